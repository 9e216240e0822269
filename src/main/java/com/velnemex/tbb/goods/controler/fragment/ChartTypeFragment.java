/*
 * Shows commission statistics for one source chosen by the integer "type" argument: 1 queries
 * GoodsManager, 2 TaobaoManager and 3 JdManager. Creating the view binds the fields, registers for
 * user and goods events and calls loadMonthCommission, which always chains loadTypeCommission, so
 * each load fetches the last and this month totals and then the totals for the selected date
 * range. The date radio buttons change dateType and refetch only the range totals, while login,
 * pay-finish and chart-refresh events refetch both. Responses arrive asynchronously and check a
 * bound view before writing, because onDestroyView unbinds and nulls those fields.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.DataCenterActivity;
import com.velnemex.tbb.goods.impl.OnChartFragmentRefreshListener;
import com.velnemex.tbb.goods.model.request.StatisticsCommissionCountByTypeRequestModel;
import com.velnemex.tbb.goods.model.request.StatisticsCommissionCountMonthRequestModel;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionCountByTypeBean;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionCountMonthBean;
import com.velnemex.tbb.jd.JdManager;
import com.velnemex.tbb.jd.model.request.JdStatisticsCommissionCountByTypeRequestModel;
import com.velnemex.tbb.jd.model.request.JdStatisticsCommissionCountMonthRequestModel;
import com.velnemex.tbb.pay.impl.OnPayFinishListener;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.model.request.TaobaoStatisticsCommissionCountByTypeRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoStatisticsCommissionCountMonthRequestModel;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;

public class ChartTypeFragment extends TbbBaseFragment implements OnChartFragmentRefreshListener, OnPayFinishListener, OnUserLoginListener {
    @BindView(R.id.tv_estimated_income_last_month)
    TextView tvEstimatedIncomeLastMonth;
    @BindView(R.id.tv_estimated_income_this_month)
    TextView tvEstimatedIncomeThisMonth;
    @BindView(R.id.rb_today)
    RadioButton rbToday;
    @BindView(R.id.rb_yestory)
    RadioButton rbYestory;
    @BindView(R.id.rb_seven_days)
    RadioButton rbSevenDays;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.tv_estimated_income)
    TextView tvEstimatedIncome;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.tv_more_data)
    TextView tvMoreData;
    @BindView(R.id.tv_last_month_order_num)
    TextView tvLastMonthOrderNum;
    @BindView(R.id.tv_this_month_order_num)
    TextView tvThisMonthOrderNum;
    @BindView(R.id.pull_layout)
    PullLayoutView pullLayout;

    /**
     * Range code sent with the by-type request: 1 for rb_today (the default), 2 for rb_yestory, 3
     * for rb_seven_days, 4 for rb_month. It persists across reloads, so an event-driven refresh
     * keeps the range the user last picked.
     */
    private int dateType = 1;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Read once from the arguments; any value other than 1, 2 or 3 makes both loaders send no
     * request.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_type, container, false);
        // Binding has to come before registration and loading, since events and request callbacks
        // write to these fields.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister calls in onDestroyView, so refresh events stop reloading once
        // the view is gone.
        UserCenter.getInstance().getUserDataManager().register(this);
        GoodsManager.getInstance().register(this);
        // getArguments() must be non-null here; a missing "type" key yields 0, which matches no
        // branch in the loaders.
        type = getArguments().getInt("type");
        // Caps the pull-down distance at 0; reloads are driven by the listener callbacks and the
        // date buttons instead.
        pullLayout.setPullDownMaxDistance(0);
        loadMonthCommission();
        return view;
    }

    /**
     * Requests the month totals for the current type, then calls loadTypeCommission without
     * waiting, so both requests are in flight together and their callbacks may finish in either
     * order.
     */
    private void loadMonthCommission() {
        if (type == 1) {
            StatisticsCommissionCountMonthRequestModel model = new StatisticsCommissionCountMonthRequestModel();
            GoodsManager.getInstance().getGoodsDataManager().getCommissionCountMonth(context, model, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The cast expects the data manager to deliver a
                    // StatisticsCommissionCountMonthBean; any other object would throw
                    // ClassCastException here.
                    handleMonthData((StatisticsCommissionCountMonthBean) object);
                }

                public void handleMonthData(StatisticsCommissionCountMonthBean monthBean) {
                    // Forwards the bean to the base callback's onSuccess before updating the
                    // views.
                    super.onSuccess(monthBean);
                    // pullLayout doubles as the check that the view is still bound, because unbind
                    // sets it to null when the reply arrives after onDestroyView; a null bean
                    // leaves the previous figures and refresh state untouched.
                    if (monthBean != null && pullLayout != null) {
                        pullLayout.finishRefresh();
                        // Amounts pass through AppHelper.formatDouble, while order counts are
                        // appended as they are after the fixed label.
                        tvEstimatedIncomeLastMonth.setText(AppHelper.formatDouble(monthBean.getLastMonthCommission()));
                        tvEstimatedIncomeThisMonth.setText(AppHelper.formatDouble(monthBean.getThisMonthCommission()));
                        tvLastMonthOrderNum.setText("有效订单量 " + monthBean.getLastMonthOrderNum());
                        tvThisMonthOrderNum.setText("有效订单量 " + monthBean.getThisMonthOrderNum());
                    }
                }
            });
        } else if (type == 2) {
            // Same handling as the type 1 branch; all three sources yield the shared
            // StatisticsCommissionCountMonthBean, so only the request model and manager differ.
            TaobaoStatisticsCommissionCountMonthRequestModel model = new TaobaoStatisticsCommissionCountMonthRequestModel();
            TaobaoManager.getInstance().getDataManager().getTaobaoCommissionCountMonth(context, model, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleMonthData((StatisticsCommissionCountMonthBean) object);
                }

                public void handleMonthData(StatisticsCommissionCountMonthBean monthBean) {
                    super.onSuccess(monthBean);
                    if (monthBean != null && pullLayout != null) {
                        pullLayout.finishRefresh();
                        tvEstimatedIncomeLastMonth.setText(AppHelper.formatDouble(monthBean.getLastMonthCommission()));
                        tvEstimatedIncomeThisMonth.setText(AppHelper.formatDouble(monthBean.getThisMonthCommission()));
                        tvLastMonthOrderNum.setText("有效订单量 " + monthBean.getLastMonthOrderNum());
                        tvThisMonthOrderNum.setText("有效订单量 " + monthBean.getThisMonthOrderNum());
                    }
                }
            });
        } else if (type == 3) {
            JdStatisticsCommissionCountMonthRequestModel model = new JdStatisticsCommissionCountMonthRequestModel();
            JdManager.getInstance().getDataManager().getJdCommissionCountMonth(context, model, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleMonthData((StatisticsCommissionCountMonthBean) object);
                }

                public void handleMonthData(StatisticsCommissionCountMonthBean monthBean) {
                    super.onSuccess(monthBean);
                    if (monthBean != null && pullLayout != null) {
                        pullLayout.finishRefresh();
                        tvEstimatedIncomeLastMonth.setText(AppHelper.formatDouble(monthBean.getLastMonthCommission()));
                        tvEstimatedIncomeThisMonth.setText(AppHelper.formatDouble(monthBean.getThisMonthCommission()));
                        tvLastMonthOrderNum.setText("有效订单量 " + monthBean.getLastMonthOrderNum());
                        tvThisMonthOrderNum.setText("有效订单量 " + monthBean.getThisMonthOrderNum());
                    }
                }
            });
        }
        // Chained here so every month reload also refreshes the range totals for the current
        // dateType.
        loadTypeCommission();
    }

    /**
     * Fetches commission and order count for the range in dateType from the source picked by type;
     * the month figures are not touched.
     */
    private void loadTypeCommission() {
        if (type == 1) {
            StatisticsCommissionCountByTypeRequestModel typeRequestModel = new StatisticsCommissionCountByTypeRequestModel();
            // Example: after a tap on rb_seven_days, dateType is 3 and that code goes into this
            // request.
            typeRequestModel.setDateType(dateType);
            GoodsManager.getInstance().getGoodsDataManager().getCommissionCountByType(context, typeRequestModel, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleTypeData((StatisticsCommissionCountByTypeBean) object);
                }

                public void handleTypeData(StatisticsCommissionCountByTypeBean typeBean) {
                    super.onSuccess(typeBean);
                    // A null tvEstimatedIncome means the view was unbound before the reply came
                    // back, so the update is skipped.
                    if (typeBean != null && tvEstimatedIncome != null) {
                        tvEstimatedIncome.setText(AppHelper.formatDouble(typeBean.getCommission()));
                        // Concatenating with an empty string turns the count into text; an int
                        // passed straight to setText would be read as a string resource id.
                        tvOrderCount.setText(typeBean.getOrderNum() + "");
                    }
                }
            });
        } else if (type == 2) {
            // TaobaoManager variant with the same response type and display as the type 1 branch.
            TaobaoStatisticsCommissionCountByTypeRequestModel typeRequestModel = new TaobaoStatisticsCommissionCountByTypeRequestModel();
            typeRequestModel.setDateType(dateType);
            TaobaoManager.getInstance().getDataManager().getTaobaoCommissionCountByType(context, typeRequestModel, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleTypeData((StatisticsCommissionCountByTypeBean) object);
                }

                public void handleTypeData(StatisticsCommissionCountByTypeBean typeBean) {
                    super.onSuccess(typeBean);
                    if (typeBean != null && tvEstimatedIncome != null) {
                        tvEstimatedIncome.setText(AppHelper.formatDouble(typeBean.getCommission()));
                        tvOrderCount.setText(typeBean.getOrderNum() + "");
                    }
                }
            });
        } else if (type == 3) {
            JdStatisticsCommissionCountByTypeRequestModel typeRequestModel = new JdStatisticsCommissionCountByTypeRequestModel();
            typeRequestModel.setDateType(dateType);
            JdManager.getInstance().getDataManager().getJdCommissionCountByType(context, typeRequestModel, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleTypeData((StatisticsCommissionCountByTypeBean) object);
                }

                public void handleTypeData(StatisticsCommissionCountByTypeBean typeBean) {
                    super.onSuccess(typeBean);
                    if (typeBean != null && tvEstimatedIncome != null) {
                        tvEstimatedIncome.setText(AppHelper.formatDouble(typeBean.getCommission()));
                        tvOrderCount.setText(typeBean.getOrderNum() + "");
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which the pending callbacks' null checks rely on;
        // a second unbind would throw.
        unbinder.unbind();
        // Unregisters from both managers so login and refresh events no longer reload data for a
        // destroyed view.
        UserCenter.getInstance().getUserDataManager().unregister(this);
        GoodsManager.getInstance().unregister(this);
    }

    @OnClick({R.id.rb_today, R.id.rb_yestory, R.id.rb_seven_days, R.id.rb_month, R.id.tv_more_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_data:
                // Passes the same type along so DataCenterActivity can work with the matching
                // source.
                Intent intent = new Intent(context, DataCenterActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            // Each date button stores its range code and refetches only the by-type totals; the
            // month totals stay as loaded.
            case R.id.rb_today:
                dateType = 1;
                loadTypeCommission();
                break;
            case R.id.rb_yestory:
                dateType = 2;
                loadTypeCommission();
                break;
            case R.id.rb_seven_days:
                dateType = 3;
                loadTypeCommission();
                break;
            case R.id.rb_month:
                dateType = 4;
                loadTypeCommission();
                break;
        }
    }

    /**
     * Login, payment completion and chart refresh all reload both the month and the range totals,
     * using the current type and dateType.
     */
    @Override
    public void onUserLogin(PostLoginResponseModel userBean) {
        loadMonthCommission();
    }

    @Override
    public void onPayFinish() {
        loadMonthCommission();
    }

    @Override
    public void OnChartFragmentRefresh() {
        loadMonthCommission();
    }
}
