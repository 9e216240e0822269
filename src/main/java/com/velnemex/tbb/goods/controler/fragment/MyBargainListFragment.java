/*
 * Shows bargain records as a paged list with pull-to-refresh and pull-to-load-more, and opens a
 * detail screen when a row is tapped. onCreateView registers the fragment with the user and goods
 * managers, builds the list and requests page 0. Refresh, login and payment-finish events reset
 * the page to 0 and reload, while load-more advances it. Each response is merged into the bargains
 * list given to the adapter, and the EmptyWrapper around that adapter shows an empty or an error
 * layout when there are no rows. onDestroyView undoes both registrations.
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
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.BargainDetailActivity;
import com.velnemex.tbb.goods.controler.adapter.MyBargainAdapter;
import com.velnemex.tbb.goods.model.request.BargainRecordListRequestModel;
import com.velnemex.tbb.goods.model.response.MyBargainRecordBean;
import com.velnemex.tbb.pay.impl.OnPayFinishListener;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyBargainListFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener, OnPayFinishListener, OnUserLoginListener {
    private PullLayoutView pullLayout;
    private RecyclerView bargainRecyclerView;
    /**
     * Page index sent with each request, starting at 0; every refresh path sets it back to 0 and
     * onLoadMore raises it before loading.
     */
    private int page = 0;
    /**
     * Rows shown by the list; the same object is given to the adapter, so loadData only clears and
     * appends to it and never reassigns it.
     */
    private List<MyBargainRecordBean> bargains = new ArrayList<>();
    private EmptyWrapper emptyWrapper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bargain_list, container, false);
        // Paired with the unregister calls in onDestroyView; between the two, onUserLogin and
        // onPayFinish can trigger reloads.
        UserCenter.getInstance().getUserDataManager().register(this);
        GoodsManager.getInstance().register(this);
        initViews(view);
        loadData(true);
        return view;
    }

    private void initViews(View view) {
        bargainRecyclerView = (RecyclerView) view.findViewById(R.id.rv_bargin);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);

        bargainRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        MyBargainAdapter bargainAdapter = new MyBargainAdapter(context, bargains);
        bargainAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, BargainDetailActivity.class);
                // The position indexes bargains directly, and that record's bargain id reaches the
                // detail screen as the bargain_id extra.
                intent.putExtra("bargain_id", bargains.get(position).getBargainId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        emptyWrapper = new EmptyWrapper(bargainAdapter);
        bargainRecyclerView.setAdapter(emptyWrapper);
    }

    private void loadData(final boolean refresh) {
        BargainRecordListRequestModel requestModel = new BargainRecordListRequestModel();
        requestModel.setPage(page);
        // Page size 20; onSuccess compares the returned count with this same 20 to decide whether
        // more pages may exist.
        requestModel.setSize(20);

        GoodsManager.getInstance().getGoodsDataManager().getMyBargainList(context, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object data) {
                List<MyBargainRecordBean> records = (List<MyBargainRecordBean>) data;

                if (refresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }

                    // A refresh replaces everything, so old rows are dropped before the first page
                    // is appended.
                    bargains.clear();
                } else {
                    if (pullLayout != null) {
                        // A full page means more may follow: 20 records keep load-more open, while
                        // 7 records or null call finishNoMoreData. A last page of exactly 20
                        // leaves it open, and the next pull returns none and then ends paging.
                        if (records != null && records.size() >= 20) {
                            pullLayout.finishLoadMore();
                        } else {
                            pullLayout.finishNoMoreData();
                        }
                    }
                }
                if (records != null) {
                    bargains.addAll(records);
                }

                // With no rows at all, the empty layout is set and the wrapper is attached again
                // instead of only being notified.
                if (bargains.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    bargainRecyclerView.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                if (pullLayout != null) {
                    if (refresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                        // Takes back the increment from onLoadMore so the next pull asks for the
                        // same page: page 2 fails, drops to 1, and the next pull requests 2 again.
                        page--;
                    }
                }

                // The error layout replaces the list only when nothing is loaded; otherwise the
                // rows stay and a toast reports the failure.
                if (bargains.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    bargainRecyclerView.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(MyBargainListFragment.this.context, "加载失败");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserCenter.getInstance().getUserDataManager().unregister(this);
        GoodsManager.getInstance().unregister(this);
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        page = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        page++;
        loadData(false);
    }

    @Override
    public void onUserLogin(PostLoginResponseModel loginResponseModel) {
        page = 0;
        loadData(true);
    }

    @Override
    public void onPayFinish() {
        // A finished payment reloads from page 0 and discards any pages loaded so far.
        page = 0;
        loadData(true);
    }
}
