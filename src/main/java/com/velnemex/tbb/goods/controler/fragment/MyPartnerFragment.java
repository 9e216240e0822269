/*
 * Shows partner records as a paged list with pull-to-refresh and pull-to-load-more. Rows do
 * nothing when tapped. onCreateView registers with the user data manager, sets up the list and
 * loads page 0. onRefresh and onUserLogin restart from page 0, while onLoadMore increments the
 * page before requesting. Responses go into partners, which the adapter was built with, and an
 * EmptyWrapper swaps in an empty or an error layout whenever the list has no rows. onDestroyView
 * removes the registration.
 */
package com.velnemex.tbb.goods.controler.fragment;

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
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.adapter.MyPartnerAdapter;
import com.velnemex.tbb.goods.model.request.PartnerListRequestModel;
import com.velnemex.tbb.goods.model.response.PartnerBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyPartnerFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener, OnUserLoginListener {
    private PullLayoutView pullLayout;
    private RecyclerView partnerRecyclerView;
    /**
     * Same object the adapter was built with; it is mutated in place and never replaced.
     */
    private List<PartnerBean> partners = new ArrayList<>();
    private EmptyWrapper emptyWrapper;
    /**
     * Boxed page counter starting at 0; the ++ and -- steps unbox it, so a null value would fail
     * there.
     */
    private Integer page = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_partner, container, false);
        UserCenter.getInstance().getUserDataManager().register(this);
        initViews(view);
        loadData(true);
        return view;
    }

    private void initViews(View view) {
        partnerRecyclerView = (RecyclerView) view.findViewById(R.id.rv_my_partner);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);

        partnerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        MyPartnerAdapter partnerAdapter = new MyPartnerAdapter(context, partners);
        partnerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // Taps on a row are ignored.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        emptyWrapper = new EmptyWrapper(partnerAdapter);
        partnerRecyclerView.setAdapter(emptyWrapper);
    }

    private void loadData(final boolean refresh) {
        PartnerListRequestModel requestModel = new PartnerListRequestModel();
        requestModel.setPage(page);
        // The page size of 20 doubles as the full-page threshold checked in onSuccess.
        requestModel.setSize(20);

        GoodsManager.getInstance().getGoodsDataManager().getPartner(context, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object data) {
                List<PartnerBean> partnerBeans = (List<PartnerBean>) data;
                // Lets the base callback handle the result before the list changes.
                super.onSuccess(partnerBeans);
                if (refresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }

                    // The refresh clears old rows first, so only the fresh first page remains.
                    partners.clear();
                } else {
                    if (pullLayout != null) {
                        // Example: 20 records keep load-more available; 5 records or null mark the
                        // end through finishNoMoreData.
                        if (partnerBeans != null && partnerBeans.size() >= 20) {
                            pullLayout.finishLoadMore();
                        } else {
                            pullLayout.finishNoMoreData();
                        }
                    }
                }

                if (partnerBeans != null) {
                    partners.addAll(partnerBeans);
                }

                // An empty result sets the empty layout and attaches the wrapper again rather than
                // just notifying it.
                if (partners.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    partnerRecyclerView.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                // The base failure handling runs first.
                super.onFail(message);
                if (pullLayout != null) {
                    if (refresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                        // Rolls back onLoadMore's increment: a failed page 1 returns the counter
                        // to 0, so the next pull retries page 1.
                        page--;
                    }
                }

                // With no rows the error layout is shown; otherwise existing rows are kept and
                // only a toast appears.
                if (partners.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    partnerRecyclerView.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(MyPartnerFragment.this.context, "加载失败");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView.
        UserCenter.getInstance().getUserDataManager().unregister(this);
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        page = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        // The increment comes first so the request asks for the next page; onFail undoes it.
        page++;
        loadData(false);
    }

    @Override
    public void onUserLogin(PostLoginResponseModel loginResponseModel) {
        // Login restarts paging from page 0 and replaces the current rows.
        page = 0;
        loadData(true);
    }
}
