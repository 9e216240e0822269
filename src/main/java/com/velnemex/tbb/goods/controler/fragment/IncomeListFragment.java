/*
 * Shows one paged list of income records in a RecyclerView and picks its data source from the int
 * "type" argument. Types 1, 2 and 3 each call a different data manager, and any other value makes
 * loadData send no request. onCreateView registers for login events, builds the views, then loads
 * page 0. After that, the pull layout's refresh and load-more callbacks and a user login each
 * adjust pageIndex and call loadData again. Every response handler writes into the shared records
 * list that the adapter was built on, then either notifies the wrapping EmptyWrapper or swaps in
 * an empty or error layout.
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
import com.velnemex.tbb.goods.controler.adapter.IncomeListAdapter;
import com.velnemex.tbb.goods.model.request.IncomeListRequestModel;
import com.velnemex.tbb.goods.model.response.IncomeRecordBean;
import com.velnemex.tbb.jd.JdManager;
import com.velnemex.tbb.jd.model.request.JdIncomeListRequestModel;
import com.velnemex.tbb.jd.model.response.JdIncomeBean;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.model.request.TaobaoIncomeListRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoIncomeBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the pull layout for refresh and load-more gestures and to the user data manager for
 * logins; all of these paths end in loadData.
 */
public class IncomeListFragment extends TbbBaseFragment
        implements PullLayoutView.OnPullListener, OnUserLoginListener {

    private RecyclerView recyclerView;

    private PullLayoutView pullLayout;

    private EmptyWrapper emptyWrapper;

    /**
     * Zero-based page number sent with every request. onRefresh and onUserLogin reset it to 0,
     * onLoadMore advances it before loading, and a failed load-more steps it back so a retry asks
     * for the same page.
     */
    private Integer pageIndex = 0;

    private int type;//1 线下,2 淘宝,3 京东

    /**
     * The single list instance handed to IncomeListAdapter, so the handlers change rows by
     * mutating it in place and notifying the wrapper rather than building a new adapter.
     */
    private List<IncomeRecordBean> records = new ArrayList<>();

    public IncomeListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_withdraw_list, container, false);
        // Registered here and unregistered in onDestroyView, so a login only reaches onUserLogin
        // while this view exists.
        UserCenter.getInstance().getUserDataManager().register(this);
        // Read before initViews and loadData because loadData branches on it; the arguments must
        // be set, as IncomeMainFragment does for each of its tabs.
        type = getArguments().getInt("type");
        initViews(view);
        // First load: pageIndex is still 0 and isRefresh is true, so a successful response
        // replaces the list.
        loadData(true);
        return view;
    }

    /**
     * Runs before the first loadData so the response handlers find pullLayout, recyclerView and
     * emptyWrapper already assigned.
     */
    private void initViews(View view) {
        //findViewById
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_withdraw);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);
        //pullLayout
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);
        //rv
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //adapter
        IncomeListAdapter adapter = new IncomeListAdapter(context, records);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Wrapping the adapter lets the RecyclerView show a layout in place of rows when records
        // is empty; the response handlers choose which layout.
        emptyWrapper = new EmptyWrapper(adapter);
        recyclerView.setAdapter(emptyWrapper);
    }

    /**
     * isRefresh decides how a response is merged: true clears records on success and ends the
     * refresh, false appends and decides whether more pages remain. Each branch requests 20 rows
     * of page pageIndex and handles the response the same way. The branches differ only in the
     * request model, the manager called, and how each response item becomes an IncomeRecordBean.
     */
    private void loadData(boolean isRefresh) {
        if (type == 1) {
            IncomeListRequestModel incomeListRequestModel = new IncomeListRequestModel();
            incomeListRequestModel.setPage(pageIndex);
            incomeListRequestModel.setSize(20);

            GoodsManager.getInstance().getGoodsDataManager().getIncomeList(context,
                    incomeListRequestModel, new DefaultHttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The response arrives as an Object and is cast to the list type this
                            // branch expects before handleRecords merges it.
                            handleRecords((List<IncomeRecordBean>) data);
                        }

                        // Passes the list to the base onSuccess first, then merges it into
                        // records; it is called only from onSuccess above.
                        public void handleRecords(List<IncomeRecordBean> list) {
                            super.onSuccess(list);
                            if (isRefresh) {
                                if (pullLayout != null) {
                                    pullLayout.finishRefresh();
                                }
                                // Old rows are dropped only once the new page has arrived, so the
                                // previous list stays visible during a refresh and survives a
                                // failed one.
                                records.clear();
                            } else {
                                if (pullLayout != null) {
                                    // A full page of 20 means more may follow, while a shorter or
                                    // null list marks the end. For example, a load-more that
                                    // returns 13 rows calls noMoreData, but one that returns 20
                                    // keeps load-more active.
                                    if (list != null && list.size() >= 20) {
                                        pullLayout.finishLoadMore();
                                    } else {
                                        pullLayout.noMoreData();
                                    }
                                }
                            }
                            // A null list adds nothing but still goes through the empty check
                            // below.
                            if (list != null) {
                                records.addAll(list);
                            }
                            // If nothing is left after merging, for example after a refresh that
                            // returned no rows, the empty layout is set and the adapter reassigned
                            // so the RecyclerView shows it. Otherwise a plain notify redraws the
                            // rows.
                            if (records.size() == 0) {
                                emptyWrapper.setEmptyView(R.layout.view_empty);
                                recyclerView.setAdapter(emptyWrapper);
                            } else {
                                emptyWrapper.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            if (pullLayout != null) {
                                if (isRefresh) {
                                    pullLayout.finishRefresh();
                                } else {
                                    pullLayout.finishLoadMore();
                                    // Only a failed load-more rolls pageIndex back, undoing the
                                    // increment from onLoadMore; for example, 3 returns to 2.
                                    pageIndex--;
                                }
                            }
                            // With nothing on screen, the error layout replaces the list. If rows
                            // are already shown, they are kept and a short toast reports the
                            // failure.
                            if (records.size() == 0) {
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
                    }
            );
        } else if (type == 2) {
            TaobaoIncomeListRequestModel requestModel = new TaobaoIncomeListRequestModel();
            requestModel.setPage(pageIndex);
            requestModel.setSize(20);
            TaobaoManager.getInstance().getDataManager().getTaobaoIncomeList(context, requestModel, new
                    DefaultHttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleRecords((List<TaobaoIncomeBean>) data);
                        }

                        // Follows the same merge rules as the type 1 handler, except that each
                        // item is copied field by field into a new IncomeRecordBean before being
                        // added.
                        public void handleRecords(List<TaobaoIncomeBean> list) {
                            super.onSuccess(list);
                            if (isRefresh) {
                                if (pullLayout != null) {
                                    pullLayout.finishRefresh();
                                }
                                records.clear();
                            } else {
                                if (pullLayout != null) {
                                    if (list != null && list.size() >= 20) {
                                        pullLayout.finishLoadMore();
                                    } else {
                                        pullLayout.noMoreData();
                                    }
                                }
                            }
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    TaobaoIncomeBean taobaoIncomeBean = list.get(i);
                                    IncomeRecordBean rb = new IncomeRecordBean();
                                    // Rows built in this branch are tagged -1; the type 3 branch
                                    // tags its rows -2, and type 1 rows keep whatever type the
                                    // response carried.
                                    rb.setType(-1);
                                    rb.setId(taobaoIncomeBean.getId());
                                    rb.setCommission(taobaoIncomeBean.getCommission());
                                    rb.setOrderId(taobaoIncomeBean.getTbOrderId());
                                    rb.setCreateTime(taobaoIncomeBean.getCreateTime());
                                    rb.setRemark(taobaoIncomeBean.getRemark());
                                    rb.setUserId(taobaoIncomeBean.getUserId());
                                    rb.setTkStatus(taobaoIncomeBean.getTkStatus());
                                    records.add(rb);
                                }
                            }
                            if (records.size() == 0) {
                                emptyWrapper.setEmptyView(R.layout.view_empty);
                                recyclerView.setAdapter(emptyWrapper);
                            } else {
                                emptyWrapper.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            if (pullLayout != null) {
                                if (isRefresh) {
                                    pullLayout.finishRefresh();
                                } else {
                                    pullLayout.finishLoadMore();
                                    pageIndex--;
                                }
                            }
                            if (records.size() == 0) {
                                emptyWrapper.setEmptyView(R.layout.view_load_error);
                                recyclerView.setAdapter(emptyWrapper);
                            } else {
                                ToastUtil.showShort(context, "加载失败");
                            }
                        }

                    });
        } else if (type == 3) {
            // Mirrors the type 2 branch, with JdManager and its own request and bean classes.
            JdIncomeListRequestModel jdIncomeListRequestModel = new JdIncomeListRequestModel();
            jdIncomeListRequestModel.setPage(pageIndex);
            jdIncomeListRequestModel.setSize(20);

            JdManager.getInstance().getDataManager().getJdIncomeList(context, jdIncomeListRequestModel, new
                    DefaultHttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleRecords((List<JdIncomeBean>) data);
                        }

                        public void handleRecords(List<JdIncomeBean> list) {
                            super.onSuccess(list);
                            if (isRefresh) {
                                if (pullLayout != null) {
                                    pullLayout.finishRefresh();
                                }
                                records.clear();
                            } else {
                                if (pullLayout != null) {
                                    if (list != null && list.size() >= 20) {
                                        pullLayout.finishLoadMore();
                                    } else {
                                        pullLayout.noMoreData();
                                    }
                                }
                            }
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    JdIncomeBean jdIncomeBean = list.get(i);
                                    IncomeRecordBean rb = new IncomeRecordBean();
                                    // Rows from this branch are tagged -2 and carry validCode in
                                    // place of the tkStatus that the type 2 branch sets.
                                    rb.setType(-2);
                                    rb.setId(jdIncomeBean.getId());
                                    rb.setCommission(jdIncomeBean.getCommission());
                                    rb.setOrderId(jdIncomeBean.getJdOrderId());
                                    rb.setCreateTime(jdIncomeBean.getCreateTime());
                                    rb.setRemark(jdIncomeBean.getRemark());
                                    rb.setUserId(jdIncomeBean.getUserId());
                                    rb.setValidCode(jdIncomeBean.getValidCode());
                                    records.add(rb);
                                }
                            }
                            if (records.size() == 0) {
                                emptyWrapper.setEmptyView(R.layout.view_empty);
                                recyclerView.setAdapter(emptyWrapper);
                            } else {
                                emptyWrapper.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            if (pullLayout != null) {
                                if (isRefresh) {
                                    pullLayout.finishRefresh();
                                } else {
                                    pullLayout.finishLoadMore();
                                    pageIndex--;
                                }
                            }
                            if (records.size() == 0) {
                                emptyWrapper.setEmptyView(R.layout.view_load_error);
                                recyclerView.setAdapter(emptyWrapper);
                            } else {
                                ToastUtil.showShort(context, "加载失败");
                            }
                        }

                    });
        }

    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        // Pull to refresh always restarts from page 0.
        pageIndex = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        // Advanced before the request so loadData asks for the next page; the failure handler
        // undoes this step.
        pageIndex++;
        loadData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so logins after the view is destroyed no
        // longer reach this fragment.
        UserCenter.getInstance().getUserDataManager().unregister(this);
    }

    @Override
    public void onUserLogin(PostLoginResponseModel model) {
        // A login reloads from page 0 as a refresh, replacing the rows loaded before it once the
        // response arrives.
        pageIndex = 0;
        loadData(true);
    }
}
