/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. Pages of
 * 20 are requested through the goods data manager. On refresh the callback replaces the contents
 * of the shared withdrawRecords list, and on load more it appends to it; either way it then
 * updates the EmptyWrapper around the adapter. The pull and login callbacks advance or reset
 * pageNumber before each request, and a failed request rolls it back. The fragment registers as a
 * login listener when its view is created, unregisters when the view is destroyed, and reloads
 * from page 0 after each login.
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
import com.velnemex.tbb.goods.controler.adapter.WithdrawAdapter;
import com.velnemex.tbb.goods.model.request.WithdrawListRequestModel;
import com.velnemex.tbb.goods.model.response.WithdrawRecordBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class WithdrawListFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener, OnUserLoginListener {

    private RecyclerView recyclerView;
    private PullLayoutView pullLayout;
    private EmptyWrapper emptyWrapper;

    /**
     * Zero-based page index sent with each request; callers change it before calling
     * loadWithdrawList, which only reads it.
     */
    private Integer pageNumber = 0;


    /**
     * The adapter is built on this same list, so new rows appear by changing this list and then
     * notifying the wrapper.
     */
    private List<WithdrawRecordBean> withdrawRecords = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_withdraw_list, container, false);

        // Paired with unregister in onDestroyView, so login events stop reaching this fragment
        // once its view is gone.
        UserCenter.getInstance().getUserDataManager().register(this);
        initViews(rootView);

        // The first load uses pageNumber 0 in refresh mode, so the list starts empty.
        loadWithdrawList(true);

        return rootView;
    }

    private void initViews(View view) {

        recyclerView = view.findViewById(R.id.rv_withdraw);
        pullLayout = view.findViewById(R.id.pull_layout);

        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoRefresh(true);
        // Load more runs only when the user pulls up, which calls onLoadMore.
        pullLayout.setAutoLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        WithdrawAdapter recyclerAdapter = new WithdrawAdapter(context, withdrawRecords);
        recyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The wrapper lets the list show a separate layout when withdrawRecords holds no rows.
        emptyWrapper = new EmptyWrapper<>(recyclerAdapter);
        recyclerView.setAdapter(emptyWrapper);

    }

    private void loadWithdrawList(final boolean refresh) {
        WithdrawListRequestModel requestModel = new WithdrawListRequestModel();
        requestModel.setPage(pageNumber);
        // The page size 20 must match the threshold in handleWithdrawList that decides whether
        // more pages exist.
        requestModel.setSize(20);

        GoodsManager.getInstance().getGoodsDataManager().getWithdraw(context, requestModel, new DefaultHttpCallback() {

            @Override
            public void onSuccess(Object data) {
                // The callback's data is cast unchecked; it must be a list of WithdrawRecordBean
                // or null.
                handleWithdrawList((List<WithdrawRecordBean>) data);
            }

            public void handleWithdrawList(List<WithdrawRecordBean> withdrawRecordBeans) {
                super.onSuccess(withdrawRecordBeans);

                // On refresh, old rows are cleared only after the response arrives, so the
                // previous list stays visible while loading.
                if (refresh) {
                    // 刷新
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }

                    withdrawRecords.clear();
                } else {
                    // 加载更多
                    if (pullLayout != null) {
                        // A full page of 20 means another page may exist; a shorter or null page
                        // marks the end, e.g. 7 rows returned for a page turn further load-more
                        // off.
                        if (withdrawRecordBeans != null && withdrawRecordBeans.size() >= 20) {
                            //有更多数据
                            pullLayout.finishLoadMore();
                        } else {
                            //没有更多数据
                            pullLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                if (withdrawRecordBeans != null) {
                    // 添加数据
                    withdrawRecords.addAll(withdrawRecordBeans);
                }

                // With no rows, the empty layout is set and the wrapper is attached again so the
                // RecyclerView rebinds and shows it; otherwise a plain notify redraws the rows.
                if (withdrawRecords.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String resultNote) {
                super.onFail(resultNote);

                if (pullLayout != null) {
                    if (refresh) {
                        pullLayout.finishRefresh();
                        // Recomputes the page from the rows still held: 45 rows gives 44/20 = 2,
                        // and 0 rows gives -1/20, which Java truncates to 0.
                        pageNumber = (withdrawRecords.size() - 1) / 20;
                    } else {
                        pullLayout.finishLoadMore();
                        // Undoes the increment made in onLoadMore, so the next pull asks for the
                        // same page again.
                        pageNumber--;
                    }
                }

                // The error layout replaces the list only when it shows no rows; when rows are
                // present, a short toast appears and the rows stay visible.
                if (withdrawRecords.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(context, "加载失败");
                }
            }

            @Override
            public void onNoLogin() {
                super.onNoLogin();
            }
        });
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        // Reset before loading so the request asks for the first page.
        pageNumber = 0;
        loadWithdrawList(true);
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        // Incremented before the request; onFail rolls it back.
        pageNumber++;
        loadWithdrawList(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserCenter.getInstance().getUserDataManager().unregister(this);
    }


    @Override
    public void onUserLogin(PostLoginResponseModel data) {
        // Reloads from the first page after each login.
        pageNumber = 0;
        loadWithdrawList(true);
    }

}
