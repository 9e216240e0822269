/*
 * Shows commission statistics for one platform, chosen by the "type" argument, over the period
 * given by the "data_type" argument. loadCountData fills two summary texts, and loadTrendData
 * draws a line of commission per entry. Each sends one request to the matching platform manager.
 * The trend callback builds string labels and formatted money strings, and showTrend parses those
 * strings back to floats for the chart. showTrend also stores the labels in the dates field, which
 * the marker reads when a point is highlighted. A login reruns both loads.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.model.request.StatisticsCommissionCountByTypeRequestModel;
import com.velnemex.tbb.goods.model.request.StatisticsCommissionListRequestModel;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionBean;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionCountByTypeBean;
import com.velnemex.tbb.jd.JdManager;
import com.velnemex.tbb.jd.model.request.JdStatisticsCommissionCountByTypeRequestModel;
import com.velnemex.tbb.jd.model.request.JdStatisticsCommissionListRequestModel;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.model.request.TaobaoStatisticsCommissionCountByTypeRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoStatisticsCommissionListRequestModel;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据报表详情
 */
public class DataCenterDetailFragment extends TbbBaseFragment implements OnUserLoginListener {

    /**
     * These fields are filled by ButterKnife in onCreateView and set back to null by unbind, which
     * is why the callbacks check them for null before use.
     */
    @BindView(R.id.tv_estimated_income)
    TextView tvEstimatedIncome;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.line_chart)
    LineChart chart;

    // 1: goods, 2: taobao, 3: jd
    private int platform;
    /**
     * Labels from the most recent showTrend call. ChartMarkerView uses them for the point's date;
     * they stay null until the first trend is drawn.
     */
    private List<String> dates;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_center_detail, container, false);
        // Binding must come before setupChart, which uses the chart field at once.
        unbinder = ButterKnife.bind(this, view);
        UserCenter.getInstance().getUserDataManager().register(this);
        platform = getArguments().getInt("type");
        setupChart();
        loadCountData();
        loadTrendData();
        return view;
    }

    /**
     * A platform value other than 1, 2 or 3 sends no request and leaves the summary texts
     * untouched.
     */
    private void loadCountData() {
        if (platform == 1) {
            StatisticsCommissionCountByTypeRequestModel requestModel = new StatisticsCommissionCountByTypeRequestModel();
            requestModel.setDateType(getArguments().getInt("data_type"));
            GoodsManager.getInstance().getGoodsDataManager().getCommissionCountByType(context, requestModel, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleCountResult((StatisticsCommissionCountByTypeBean)o);
                }


                public void handleCountResult(StatisticsCommissionCountByTypeBean data) {
                    super.onSuccess(data);
                    // A null view means the view was destroyed before the response arrived, so the
                    // result is dropped. tvOrderCount is bound and unbound together with
                    // tvEstimatedIncome, so only one of them is checked.
                    if (data != null && tvEstimatedIncome != null) {
                        tvEstimatedIncome.setText(AppHelper.formatMoney(data.getCommission()));
                        tvOrderCount.setText(data.getOrderNum() + "");
                    }
                }
            });
        } else if (platform == 2) {
            TaobaoStatisticsCommissionCountByTypeRequestModel requestModel = new TaobaoStatisticsCommissionCountByTypeRequestModel();
            requestModel.setDateType(getArguments().getInt("data_type"));
            TaobaoManager.getInstance().getDataManager().getTaobaoCommissionCountByType(context, requestModel, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleCountResult((StatisticsCommissionCountByTypeBean)o);
                }


                public void handleCountResult(StatisticsCommissionCountByTypeBean data) {
                    super.onSuccess(data);
                    if (data != null && tvEstimatedIncome != null) {
                        tvEstimatedIncome.setText(AppHelper.formatMoney(data.getCommission()));
                        tvOrderCount.setText(data.getOrderNum() + "");
                    }
                }
            });
        } else if (platform == 3) {
            JdStatisticsCommissionCountByTypeRequestModel requestModel = new JdStatisticsCommissionCountByTypeRequestModel();
            requestModel.setDateType(getArguments().getInt("data_type"));
            JdManager.getInstance().getDataManager().getJdCommissionCountByType(context, requestModel, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleCountResult((StatisticsCommissionCountByTypeBean)o);
                }


                public void handleCountResult(StatisticsCommissionCountByTypeBean data) {
                    super.onSuccess(data);
                    if (data != null && tvEstimatedIncome != null) {
                        tvEstimatedIncome.setText(AppHelper.formatMoney(data.getCommission()));
                        tvOrderCount.setText(data.getOrderNum() + "");
                    }
                }
            });
        }
    }

    /**
     * The three branches differ only in the request model and manager used; each response is
     * handled the same way.
     */
    private void loadTrendData() {
        if (platform == 1) {
            StatisticsCommissionListRequestModel requestModel = new StatisticsCommissionListRequestModel();
            requestModel.setDateType(getArguments().getInt("data_type"));
            GoodsManager.getInstance().getGoodsDataManager().getCommissionList(context, requestModel, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleListResult((List<StatisticsCommissionBean>)o);
                }


                public void handleListResult(List<StatisticsCommissionBean> data) {
                    super.onSuccess(data);
                    // Skips drawing if the view was unbound while the request was pending.
                    if (chart == null) {
                        return;
                    }
                    if (data.size() > 0) {
                        List<String> dates = new ArrayList<>();
                        List<String> values = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            // The label is the characters at index 5 through 9 of the time string;
                            // a time shorter than 10 characters throws here.
                            dates.add(data.get(i).getTime().substring(5, 10));
                            // Values are kept as formatted strings and parsed back with
                            // Float.valueOf in showTrend, so formatMoney's output must parse as a
                            // float there.
                            values.add(AppHelper.formatMoney(data.get(i).getCommission()));
                        }
                        showTrend(dates, values);
                    } else {
                        // An empty result clears the chart, which then shows the "暂无数据" no-data
                        // text set in setupChart.
                        chart.clear();
                    }
                }
            });
        } else if (platform == 2) {
            TaobaoStatisticsCommissionListRequestModel requestModel = new TaobaoStatisticsCommissionListRequestModel();
            requestModel.setDateType(getArguments().getInt("data_type"));
            TaobaoManager.getInstance().getDataManager().getTaobaoCommissionList(context, requestModel, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleListResult((List<StatisticsCommissionBean>)o);
                }


                public void handleListResult(List<StatisticsCommissionBean> data) {
                    super.onSuccess(data);
                    if (chart == null) {
                        return;
                    }
                    if (data.size() > 0) {
                        List<String> dates = new ArrayList<>();
                        List<String> values = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            dates.add(data.get(i).getTime().substring(5, 10));
                            values.add(AppHelper.formatMoney(data.get(i).getCommission()));
                        }
                        showTrend(dates, values);
                    } else {
                        chart.clear();
                    }
                }
            });
        } else if (platform == 3) {
            JdStatisticsCommissionListRequestModel requestModel = new JdStatisticsCommissionListRequestModel();
            requestModel.setDateType(getArguments().getInt("data_type"));
            JdManager.getInstance().getDataManager().getJdCommissionList(context, requestModel, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleListResult((List<StatisticsCommissionBean>)o);
                }


                public void handleListResult(List<StatisticsCommissionBean> data) {
                    super.onSuccess(data);
                    if (chart == null) {
                        return;
                    }
                    if (data.size() > 0) {
                        List<String> dates = new ArrayList<>();
                        List<String> values = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            dates.add(data.get(i).getTime().substring(5, 10));
                            values.add(AppHelper.formatMoney(data.get(i).getCommission()));
                        }
                        showTrend(dates, values);
                    } else {
                        chart.clear();
                    }
                }
            });
        }
    }


    /**
     * Runs once per view, before any data, to set the chart's look and the highlight marker.
     */
    private void setupChart() {
        chart.setBackgroundColor(Color.WHITE);
        chart.setNoDataText("暂无数据");
        // no description text
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDrawGridBackground(false);
        ChartMarkerView mv = new ChartMarkerView(context, R.layout.chart_marker_view);
        // Set the marker to the chart
        mv.setChartView(chart);
        chart.setMarker(mv);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        // With pinch zoom off, the two axes scale separately.
        chart.setPinchZoom(false);

        XAxis xAxis = chart.getXAxis();
        // A space length of 0 draws the dashes with no gaps, so the grid lines look solid.
        xAxis.enableGridDashedLine(10f, 0, 0);
        xAxis.setGridColor(Color.parseColor("#EEEEEE"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = chart.getAxisLeft();
        chart.getAxisRight().setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 0, 0);
        leftAxis.setGridColor(Color.parseColor("#EEEEEE"));

    }

    /**
     * Each point's x value is its list index, so x runs 0, 1, 2 and so on, and the axis formatter
     * maps it back to a label.
     */
    private void showTrend(final List<String> dates, List<String> values) {
        this.dates = dates;
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int label = (int)value;
                // Axis positions outside the label list get an empty label. For example, with 5
                // dates, position 5 or -1 gives "".
                if (dates.size() > label && label >= 0) {
                    return dates.get(label);
                } else {
                    return "";
                }
            }
        });
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // Each entry carries its date label as data as well as its index and parsed value.
            yValues.add(new Entry(
                    i, Float.valueOf(values.get(i)),
                    dates.get(i)
            ));
        }

        // Later loads, e.g. after a login, take this branch. Only a load onto an empty chart builds
        // a new LineDataSet and calls setData.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            // The chart has a single data set, so index 0 is the commission line.
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(yValues);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(yValues, "预估佣金");
            set1.setLineWidth(2.5f);
            set1.setCircleRadius(4f);
            set1.setColor(Color.parseColor("#FF6445"));
            set1.setCircleColor(Color.parseColor("#FF6445"));

            // create a data object with the datasets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            // set data
            chart.setData(data);
        }

        // Animates both axes over 2000 ms on every load.
        chart.animateXY(2000, 2000);
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        // Runs after either branch, so chart.getData() is set by now; it hides the per-point value
        // labels and icons on every data set.
        for (ILineDataSet set : chart.getData().getDataSets()) {
            LineDataSet dataSet = (LineDataSet) set;
            dataSet.setDrawValues(false);
            dataSet.setDrawIcons(false);
        }
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        chart.invalidate();
    }

    /**
     * Inner class, so it can read the fragment's dates field for the highlighted point.
     */
    private class ChartMarkerView extends MarkerView {

        private final TextView tipsText;
        private final TextView timeText;

        public ChartMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            // Both views come from the layout passed in, which must contain txt_tips and tv_time.
            tipsText = (TextView)findViewById(R.id.txt_tips);
            timeText = (TextView)findViewById(R.id.tv_time);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Candle entries show their high value. Line entries show their y value and, once a
            // trend is drawn, the date found by using x as an index into dates.
            if (e instanceof CandleEntry) {
                CandleEntry ce = (CandleEntry) e;
                tipsText.setText("预估佣金:" + AppHelper.formatMoney(ce.getHigh()));
            } else {
                tipsText.setText("预估佣金:" + AppHelper.formatMoney(e.getY()));
                if (dates != null) {
                    timeText.setText("日期:" + dates.get((int) e.getX()));
                }
            }

            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Shifts the marker left by half its width and up by its full height, so it sits
            // centred above the point.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the pending callbacks test for.
        unbinder.unbind();
        UserCenter.getInstance().getUserDataManager().unregister(this);
    }

    @Override
    public void onUserLogin(PostLoginResponseModel bean) {
        // Reloads both the summary and the trend. showTrend then updates the existing data set
        // instead of creating a new one.
        loadCountData();
        loadTrendData();
    }
}
