/*
 * Lists coupon records in one of three modes taken from the "type" argument. Modes 0 and 1 fetch
 * pages of 20 through GoodsManager, with pull-to-refresh and load-more. Mode 2 makes no request:
 * it shows a list passed in the arguments, checks the record matching the "id" argument, and
 * returns a tapped record to the calling activity as its result. The page counter and the records
 * list are shared by the load callbacks and the pull and login listeners. The login listener is
 * registered in onCreateView and removed in onDestroyView.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torririx.quickutils.core.controler.BaseBarActivity;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.MerchantDetailActivity;
import com.velnemex.tbb.goods.controler.adapter.CouponsRecordAdapter;
import com.velnemex.tbb.goods.model.request.CouponsRecordListRequestModel;
import com.velnemex.tbb.goods.model.response.CouponsRecordBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponsRecordListFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener, OnUserLoginListener {

    private PullLayoutView pullLayout;
    private RecyclerView couponsView;
    private EmptyWrapper emptyAdapter;
    /**
     * Zero-based page index sent with each request. onLoadMore advances it before loading, and a
     * failed load-more steps it back.
     */
    private int page = 0;
    /**
     * The adapter holds this same list instance, so it is only ever changed in place with clear
     * and addAll, never replaced.
     */
    private List<CouponsRecordBean> records = new ArrayList<>();
    // 0-有效 1-无效 2-选择优惠券
    private int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons_record_list, container, false);
        UserCenter.getInstance().getUserDataManager().register(this);
        // Bundle.getInt returns 0 when the key is absent, so a missing "type" selects mode 0.
        type = getArguments().getInt("type");
        setupViews(view);
        // Must run after setupViews, because loadData uses pullLayout, couponsView and
        // emptyAdapter.
        loadData(true);
        return view;
    }

    private void setupViews(View view) {
        couponsView = (RecyclerView) view.findViewById(R.id.rv_coupons);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);
        couponsView.setLayoutManager(new LinearLayoutManager(context));
        // The third flag is true for modes 0 and 2, and the fourth is true only for mode 2.
        CouponsRecordAdapter adapter = new CouponsRecordAdapter(context, records, type != 1, type == 2);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps in mode 1 do nothing.
                if (type == 0) {
                    Intent intent = new Intent(context, MerchantDetailActivity.class);
                    intent.putExtra("merchant_id", records.get(position).getMerchantId());
                    startActivity(intent);
                } else if (type == 2) {
                    Intent data = new Intent();
                    // Putting the record into the Intent as Serializable requires
                    // CouponsRecordBean to implement Serializable; otherwise the cast throws.
                    data.putExtra("data", (Serializable) records.get(position));
                    ((BaseBarActivity)context).setResult(Activity.RESULT_OK, data);
                    ((BaseBarActivity)context).finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Wrapping the adapter in EmptyWrapper lets the load callbacks attach an empty or error
        // layout later without rebuilding the adapter.
        emptyAdapter = new EmptyWrapper<>(adapter);
        couponsView.setAdapter(emptyAdapter);
    }

    private void loadData(final boolean refresh) {
        // Mode 2 shows only the list passed in, so pulling is switched off and no request is made.
        if (type == 2) {
            // 选择优惠券
            pullLayout.setPullLayoutLoadMoreEnable(false);
            pullLayout.setPullLayoutRefreshEnable(false);
            pullLayout.setAutoRefresh(false);
            List<CouponsRecordBean> checkRecords = (List<CouponsRecordBean>)getArguments().getSerializable("data");
            records.clear();
            if (checkRecords != null) {
                records.addAll(checkRecords);
            }
            // Marks the record whose id equals the passed id as checked and unchecks all the
            // others. For example, id 7 over records with ids 3, 7 and 9 checks only the second.
            Long checkId = getArguments().getLong("id");
            if (checkId != null) {
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getId() == checkId.longValue()) {
                        records.get(i).setCheck(true);
                    } else {
                        records.get(i).setCheck(false);
                    }
                }
            }
        } else {
            // 有效或者无效优惠券
            CouponsRecordListRequestModel requestModel = new CouponsRecordListRequestModel();
            requestModel.setPage(page);
            // The page size of 20 must match the < 20 check in handleRecords that detects the last
            // page.
            requestModel.setSize(20);
            requestModel.setUsed(false);
            // Mode 0 asks for valid coupons; any other mode reaching this branch (mode 1) asks for
            // invalid ones.
            if (type == 0) {
                requestModel.setValid(true);
            } else {
                requestModel.setValid(false);
            }
            GoodsManager.getInstance().getGoodsDataManager().getCouponseRecordList(context, requestModel, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleRecords((List<CouponsRecordBean>) data);
                }


                // A refresh clears the list before adding the new page, while a load-more appends
                // to it.
                public void handleRecords(List<CouponsRecordBean> data) {
                    if (refresh) {
                        if (pullLayout != null) {
                            pullLayout.finishRefresh();
                        }
                        records.clear();
                    } else {
                        if (pullLayout != null) {
                            // A short or null page ends paging. For example, 13 records stops
                            // load-more, while exactly 20 allows another request.
                            if (data == null || data.size() < 20) {
                                pullLayout.finishLoadMoreNoMoreData();
                            } else {
                                pullLayout.finishLoadMore();
                            }
                        }
                    }
                    if (data != null) {
                        records.addAll(data);
                    }
                    if (records.size() == 0) {
                        // The adapter is set again after the empty layout is installed so the
                        // RecyclerView picks up the wrapper's new empty state.
                        emptyAdapter.setEmptyView(R.layout.view_empty);
                        couponsView.setAdapter(emptyAdapter);
                    } else {
                        emptyAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (pullLayout != null) {
                        if (refresh) {
                            pullLayout.finishRefresh();
                        } else {
                            pullLayout.finishLoadMore();
                            // The decrement sits inside the null check, so it only happens while
                            // pullLayout is set.
                            page--;
                        }
                    }
                    // The error layout is used only when nothing is shown yet; otherwise the
                    // current list is kept and only a toast is shown.
                    if (records.size() == 0) {
                        emptyAdapter.setEmptyView(R.layout.view_load_error);
                        couponsView.setAdapter(emptyAdapter);
                    } else {
                        ToastUtil.showShort(context, "加载失败");
                    }
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView so the user data manager stops calling back
        // into a destroyed view.
        UserCenter.getInstance().getUserDataManager().unregister(this);
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        // A refresh always restarts from page 0.
        page = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        page++;
        loadData(false);
    }

    @Override
    public void onUserLogin(PostLoginResponseModel bean) {
        // After a login the list is reloaded from page 0, as a refresh would.
        page = 0;
        loadData(true);
    }
}
