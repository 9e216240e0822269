/*
 * Shows a paged list of bargains filtered by the current city, and by a category when one is
 * given, with pull-to-refresh and load-more; tapping a row opens its detail screen. onCreateView
 * builds the list and loads the first page. onRefresh and onLoadMore set the page counter before
 * calling loadData, whose callback either replaces or appends to the bargains list the adapter was
 * built with. A load-more page shorter than the page size tells the pull layout that there is no
 * more data.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.city.model.bean.CityCodeBean;
import com.velnemex.tbb.city.utils.CityUtil;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.BargainDetailActivity;
import com.velnemex.tbb.goods.controler.adapter.BargainAdapter;
import com.velnemex.tbb.goods.model.request.BargainListRequestModel;
import com.velnemex.tbb.goods.model.response.BargainBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class BargainListFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener {

    private List<BargainBean> bargains = new ArrayList<>();
    /**
     * Zero-based page index. It is reset to 0 on refresh and incremented before a load-more. A
     * failed load-more steps it back, but only inside the pullLayout null check in onFail.
     */
    private int page = 0;
    private RecyclerView recyclerView;
    private PullLayoutView pullLayout;
    private EmptyWrapper emptyWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bargain_list, container, false);

        initView(view);
        loadData(true);
        return view;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_bargin);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);

        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BargainAdapter adapter = new BargainAdapter(context, bargains);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, BargainDetailActivity.class);
                // Opens the detail screen with the bargain's id.
                intent.putExtra("bargain_id", bargains.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper is what the RecyclerView holds, so notifications and empty-view changes are
        // made on it.
        emptyWrapper = new EmptyWrapper(adapter);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void loadData(final boolean refresh) {
        // CityUtil must already hold a city code bean, because the province, city and district ids
        // are all read from it without a null check.
        CityCodeBean cityCodeBean = CityUtil.getInstance().getCityCodeBean();
        BargainListRequestModel requestModel = new BargainListRequestModel();
        requestModel.setPage(page);
        requestModel.setSize(20);
        requestModel.setProvinceId(cityCodeBean.getProvinceId());
        requestModel.setCityId(cityCodeBean.getCityId());
        requestModel.setDistrictId(cityCodeBean.getDistrictId());
        // The fragment must be created with arguments. A category_id of -1 means no category
        // filter. Bundle.getLong returns 0 for a missing key, so an absent category_id sends a
        // filter of 0 rather than none.
        if (getArguments().getLong("category_id") != -1) {
            requestModel.setOneCategoryId(getArguments().getLong("category_id"));
        }
        GoodsManager.getInstance().getGoodsDataManager().getBargainList(context, requestModel, new DefaultHttpCallback<List<BargainBean>>() {
            @Override
            public void onSuccess(List<BargainBean> bargainBeanList) {
                handleBargains(bargainBeanList);
            }

            private void handleBargains(List<BargainBean> bargainBeanList) {
                // On a refresh the old rows are cleared only once a response arrives, so they stay
                // visible while the request is pending.
                if (refresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }
                    bargains.clear();
                } else {
                    // Example with a page size of 20: a load-more that returns 13 rows ends
                    // paging. One that returns exactly 20 leaves paging open, even if the
                    // following page turns out to be empty.
                    if (pullLayout != null) {
                        // A page shorter than the page size means there is nothing more to load
                        if (bargainBeanList == null || bargainBeanList.size() < 20) {
                            pullLayout.finishLoadMoreNoMoreData();
                        } else {
                            pullLayout.finishLoadMore();
                        }
                    }
                }

                if (bargainBeanList != null) {
                    bargains.addAll(bargainBeanList);
                }
                // When nothing is left to show, view_empty is set and the wrapper is reattached so
                // the empty layout is drawn.
                if (bargains.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errMsg) {
                if (pullLayout != null) {
                    if (refresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                        // Undoes the increment from onLoadMore so the same page is requested
                        // again, for example 4 back to 3.
                        page--;
                    }
                }

                // With an empty list the error layout replaces it; otherwise the rows already
                // shown stay and a short toast reports the failure.
                if (bargains.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(context, "加载失败");
                }
            }
        });
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        page = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        page++;
        loadData(false);
    }
}
