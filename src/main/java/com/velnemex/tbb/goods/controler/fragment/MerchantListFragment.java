/*
 * Lists merchants for the selected city and current location in pages of twenty, optionally
 * filtered by category ids from the fragment arguments and by a search keyword. Sort buttons, pull
 * gestures and the first view creation all go through loadMerchants. It builds a request from the
 * shared page, sort and filter fields, then replaces or appends to the merchants list the adapter
 * renders. A checkbox switches between a one-column list and a two-column grid through
 * switchLayout, which also retags every item with the matching view type.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.city.model.bean.CityCodeBean;
import com.velnemex.tbb.city.utils.CityUtil;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.MerchantDetailActivity;
import com.velnemex.tbb.goods.controler.adapter.MerchantAdapter;
import com.velnemex.tbb.goods.model.request.MerchantListRequestModel;
import com.velnemex.tbb.goods.model.response.MerchantBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表页
 */

public class MerchantListFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener {
    private RecyclerView recyclerView;
    private PullLayoutView pullLayout;
    private LinearLayoutManager layoutManager;
    private String searchKeyword;
    private EmptyWrapper emptyWrapper;
    /**
     * Current display mode, 1 for the list and 2 for the grid; items are tagged with it after each
     * load.
     */
    private int viewType = 1;
    /**
     * Handed by reference to the adapter, so it is only changed in place, never reassigned.
     */
    private List<MerchantBean> merchants = new ArrayList<>();
    /**
     * Zero-based page, reset to 0 on refresh and on every sort change, and incremented before a
     * load-more.
     */
    private int page = 0;
    /**
     * The default order, grade descending, matches the comprehensive sort button.
     */
    private String sortField = "grade";
    private String sortOrder = "desc";
    Unbinder unbinder;
    private CheckBox typeChangeBox;

    /**
     * A value of -1 for either id equals the default read back in loadMerchants, so that filter is
     * left off the request.
     */
    public static MerchantListFragment newInstance(int oneCategoryId, int categoryId) {
        MerchantListFragment fragment = new MerchantListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("oneCategoryId", oneCategoryId);
        bundle.putInt("categoryId", categoryId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        initViews(view);
        // The first load passes false, so it takes the load-more branch of the callback: rows are
        // appended to the empty list, and a first page of fewer than 20 merchants marks the pull
        // layout as having no more data.
        loadMerchants(false);
        return view;
    }

    private void initViews(View view) {
        typeChangeBox = (CheckBox) view.findViewById(R.id.cb_type_change);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_merchant);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);

        MerchantAdapter adapter = new MerchantAdapter(context, MerchantBean.setDataType(merchants, viewType));
        // Runs before emptyWrapper is created, which is why switchLayout checks it for null; with
        // no layout manager set yet, the saved scroll position stays 0.
        switchLayout(1);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, MerchantDetailActivity.class);
                intent.putExtra("merchant_id", merchants.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);

        emptyWrapper = new EmptyWrapper<>(adapter);
        recyclerView.setAdapter(emptyWrapper);
    }

    /**
     * Takes effect on the next load only; a null or empty keyword sends no search term.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * 加载商家列表的数据
     */
    private void loadMerchants(final boolean refresh) {
        // Province, city and district come from the current city selection; the page size of 20
        // here must match the threshold checked in onSuccess.
        CityCodeBean bean = CityUtil.getInstance().getCityCodeBean();
        MerchantListRequestModel model = new MerchantListRequestModel(bean.getProvinceId(), bean.getCityId(), bean.getDistrictId(),
                sortField, sortOrder, page, 20);

        // getArguments must be non-null, so the fragment has to be created through newInstance.
        int oneCategoryId = getArguments().getInt("oneCategoryId", -1);
        int categoryId = getArguments().getInt("categoryId", -1);


        if (oneCategoryId != -1) {
            model.setOneCategoryId(oneCategoryId);
        }
        if (categoryId != -1) {
            model.setCategoryId(categoryId);
        }

        if (!StringUtils.isEmpty(searchKeyword)) {
            model.setSearch(searchKeyword);
        }

        model.setLatitude(AppHelper.getInstance().getCurrentLocation().getLat());
        model.setLongitude(AppHelper.getInstance().getCurrentLocation().getLon());
        GoodsManager.getInstance().getGoodsDataManager().getMerchantList(context, model, new DefaultHttpCallback<List<MerchantBean>>() {

            @Override
            public void onSuccess(List<MerchantBean> data) {
                if (refresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }
                    merchants.clear();
                } else {
                    if (pullLayout != null) {
                        // A full page means more may follow. A result of 20 ends the load
                        // normally, while 13 results or a null response mark the end so no further
                        // load-more is offered.
                        if (data != null && data.size() >= 20) {
                            pullLayout.finishLoadMore();
                        } else {
                            pullLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                if (data != null) {
                    merchants.addAll(data);
                    // Retags all items, including those just appended, with the current view type
                    // so they render in the active list or grid form.
                    MerchantBean.setDataType(merchants, viewType);
                }
                // An empty result installs the empty layout and reattaches the wrapper; otherwise
                // the existing wrapper is only notified.
                if (merchants.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {
                if (pullLayout != null) {
                    if (refresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                        // Steps page back after a failed load-more so a retry asks for the same
                        // page; this only happens when pullLayout is non-null.
                        page--;
                    }
                }
                // Shows the error layout when nothing is on screen; otherwise a toast appears and
                // the existing rows stay in place.
                if (merchants.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(context, "加载失败");
                }
            }
        });
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        page = 0;
        loadMerchants(true);
    }


    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        page++;
        loadMerchants(false);
    }

    /**
     * Bound through MerchantListFragment_ViewBinding, which forwards clicks on these six views
     * here.
     */
    @OnClick({R.id.rb_sort_comprehensive,
            R.id.rb_sort_distance,
            R.id.rb_sort_sale,
            R.id.rb_sort_commission,
            R.id.cb_type_change,
            R.id.fab_back_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Every sort button sets its field and order, resets to page 0, empties the list and
            // redraws at once so old rows disappear, then reloads as a refresh.
            case R.id.rb_sort_comprehensive:
                sortField = "grade";
                sortOrder = "desc";
                page = 0;
                merchants.clear();
                emptyWrapper.notifyDataSetChanged();
                loadMerchants(true);
                break;
            case R.id.rb_sort_distance:
                // Distance is the only ascending sort, which puts the nearest merchants first.
                sortField = "distance";
                sortOrder = "asc";
                page = 0;
                merchants.clear();
                emptyWrapper.notifyDataSetChanged();
                loadMerchants(true);
                break;
            case R.id.rb_sort_sale:
                sortField = "order_num";
                sortOrder = "desc";
                page = 0;
                merchants.clear();
                emptyWrapper.notifyDataSetChanged();
                loadMerchants(true);
                break;
            case R.id.rb_sort_commission:
                sortField = "max_commission";
                sortOrder = "desc";
                page = 0;
                merchants.clear();
                emptyWrapper.notifyDataSetChanged();
                loadMerchants(true);
                break;
            case R.id.cb_type_change:
                // A CheckBox toggles its checked state before its click listener runs, so
                // isChecked already shows the new choice: checked means grid, unchecked means
                // list.
                if (typeChangeBox.isChecked()) {
                    switchLayout(2);
                } else {
                    switchLayout(1);
                }
                break;
            case R.id.fab_back_top:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * 变更 merchant 列表布局方式
     *
     * @param layoutId 1 为列表，2 为两列网格
     */
    public void switchLayout(int layoutId) {
        // Position stays 0 when no layout manager exists yet. The cast also covers the grid,
        // because GridLayoutManager extends LinearLayoutManager.
        int position = 0;
        if (recyclerView.getLayoutManager() != null) {
            // Read from the old manager before it is replaced and restored with scrollToPosition,
            // so switching modes keeps the same first row in view.
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        switch (layoutId) {
            case 1:
                layoutManager = new LinearLayoutManager(context);
                MerchantBean.setDataType(merchants, 1);
                recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_2_5));
                viewType = 1;
                break;
            case 2:
                layoutManager = new GridLayoutManager(context, 2);
                layoutManager.setAutoMeasureEnabled(true);
                MerchantBean.setDataType(merchants, layoutId);
                recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_2_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_7),
                        getResources().getDimensionPixelSize(R.dimen.dp_2_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_2_5));
                viewType = 2;
                break;
            // Any other id falls back to a list but leaves the items' data type unchanged.
            default:
                layoutManager = new LinearLayoutManager(context);
                viewType = 1;
                break;
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(position);
        // Reapplies the empty layout after the manager swap when there is nothing to show; during
        // initViews emptyWrapper is still null and this is skipped.
        if (merchants.size() == 0 && emptyWrapper != null) {
            emptyWrapper.setEmptyView(R.layout.view_empty);
            recyclerView.setAdapter(emptyWrapper);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the click listeners set up by MerchantListFragment_ViewBinding; fields found
        // with findViewById are not cleared.
        unbinder.unbind();
    }
}
