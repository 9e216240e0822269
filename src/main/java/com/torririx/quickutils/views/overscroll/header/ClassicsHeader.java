/*
 * Builds a pull-to-refresh header view for OverScrollLayout: a centred column with a title and a
 * last-update line, and a 20dp icon slot to its left shared by a down arrow and a spinner. The
 * layout drives it through the RefreshHeader callbacks: pulling shows the arrow and the pull text,
 * reaching the release point rotates the arrow, refreshing swaps in the spinner, and finishing
 * stops the spinner and stamps the update time. The prompt texts are static, so changing them
 * affects every header from its next state change on.
 */
package com.torririx.quickutils.views.overscroll.header;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torririx.quickutils.R;
import com.torririx.quickutils.views.overscroll.DensityUtil;
import com.torririx.quickutils.views.overscroll.NestedRelativeLayout;
import com.torririx.quickutils.views.overscroll.OverScrollLayout;
import com.torririx.quickutils.views.overscroll.drawable.SpinnerDrawable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClassicsHeader extends NestedRelativeLayout implements OverScrollLayout.RefreshHeader {

    /**
     * Shared by all instances and read at each state change, so titleView only shows a new value
     * on the next callback.
     */
    public static String pullText = "下拉可以刷新";
    public static String refreshingText = "正在刷新...";
    public static String releaseText = "释放立即刷新";
    public static String finishText = "刷新完成";
    public static String failedText = "刷新失败";
    protected SpinnerDrawable progressDrawable;
    protected TextView titleView;
    protected TextView timeView;
    protected ImageView arrowView;
    protected ImageView progressView;
    private Date lastUpdateTime;
    /**
     * Letters outside the pattern alphabet are copied literally, so the prefix is kept and the
     * rest prints month-day without zero padding and a 24-hour time with hour and minute padded to
     * two digits.
     */
    private DateFormat dateFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);
    private OverScrollLayout overScrollLayout;

    public ClassicsHeader(OverScrollLayout overScrollLayout) {
        super(overScrollLayout.getContext());
        this.overScrollLayout = overScrollLayout;
        init(overScrollLayout.getContext(), null);
    }

    /**
     * Has to run before any state callback, since every other method uses the views created here.
     */
    protected void init(Context context, AttributeSet attrs) {
        //组件和布局设置

        setMinimumHeight(DensityUtil.dpToPx(getContext(), 80f));

        LinearLayout textLayout = new LinearLayout(context);
        // The fixed id lets the icon views be placed with LEFT_OF relative to the text column.
        textLayout.setId(android.R.id.widget_frame);
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setText(pullText);
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setTextSize(16);

        timeView = new TextView(context);
        timeView.setTextColor(Color.parseColor("#666666"));
        timeView.setTextSize(12);

        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayout.addView(titleView, titleLp);

        LinearLayout.LayoutParams timeLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayout.addView(timeView, timeLp);


        RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpText.addRule(CENTER_IN_PARENT);
        addView(textLayout, lpText);
        //进度条

        progressView = new ImageView(context);
        progressView.animate().setInterpolator(new LinearInterpolator());
        RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(getContext(), 20f),
                DensityUtil.dpToPx(getContext(), 20f));
        lpProgress.rightMargin = DensityUtil.dpToPx(getContext(), 20f);
        lpProgress.addRule(CENTER_VERTICAL);
        lpProgress.addRule(LEFT_OF, android.R.id.widget_frame);
        addView(progressView, lpProgress);

        arrowView = new ImageView(context);
        // Reuses lpProgress, so the arrow takes exactly the same slot as the spinner and the two
        // are switched by visibility.
        addView(arrowView, lpProgress);

        //仿真预览

        if (isInEditMode()) {
            // In the layout editor the refreshing state is previewed; at runtime the header starts
            // on the arrow with the spinner hidden.
            arrowView.setVisibility(GONE);
            titleView.setText(refreshingText);
        } else {
            progressView.setVisibility(GONE);
        }
        arrowView.setImageResource(R.mipmap.rl_arrow_down);
        progressDrawable = new SpinnerDrawable();
        progressDrawable.setColor(Color.parseColor("#666666"));
        progressView.setImageDrawable(progressDrawable);

        // Both outcomes set the update time to now; a failure while querying fragments is only
        // printed.
        try {
            if (context instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                if (manager != null) {
                    List<Fragment> fragments = manager.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        setLastUpdateTime(new Date());
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        setLastUpdateTime(new Date(System.currentTimeMillis()));
    }

    /**
     * Returns this so calls can be chained, and updates the visible time line at once.
     */
    public ClassicsHeader setLastUpdateTime(Date time) {
        lastUpdateTime = time;
        timeView.setText(dateFormat.format(time));
        return this;
    }

    @Override
    public void onReleaseToRefresh() {
        titleView.setText(releaseText);
        // Animates the arrow half a turn from its resting 0° so it points the other way.
        arrowView.animate().rotation(180);
    }

    @Override
    public void onPullToRefresh() {
        titleView.setText(pullText);
        arrowView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        // Rotating back to 0 undoes the turn from onReleaseToRefresh if the user pulls back before
        // releasing.
        arrowView.animate().rotation(0);
    }

    @Override
    public void onRefreshing() {
        Log.e("onPullHolding", "onPullHolding: ");
        titleView.setText(refreshingText);
        progressView.setVisibility(VISIBLE);
        arrowView.setVisibility(GONE);
        if (progressDrawable != null) {
            progressDrawable.start();
        } else {
            // Fallback without a drawable: 36000° over 100000 ms is 100 turns at one turn per
            // second.
            progressView.animate().rotation(36000).setDuration(100000);
        }
    }

    @Override
    public void onPullOffset(float percent) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the spinner so it does not keep animating after the header leaves the window.
        if (progressDrawable != null) {
            progressDrawable.stop();
        }
    }

    public void setTextAndIconColor(int color) {
        titleView.setTextColor(color);
        timeView.setTextColor(color);
        arrowView.setColorFilter(color);
        progressView.setColorFilter(color);
    }

    @Override
    public void onRefreshFinish() {
        Log.e("onPullFinish", "onPullFinish: ");
        if (progressDrawable != null) {
            progressDrawable.stop();
        } else {
            progressView.animate().rotation(0).setDuration(300);
        }
        // Leaves a failure message in place; any other title becomes the finish text.
        if(!titleView.getText().toString().equals(failedText))
            titleView.setText(ClassicsHeader.finishText);
        progressView.setVisibility(GONE);
        // The time is stamped at finish, so the time line shows when the last refresh ended.
        setLastUpdateTime(new Date());
    }

    @Override
    public void onPullReset() {
        Log.e("onPullReset", "onPullReset: ");
        // Resetting reuses the pull state, which also shows the arrow and hides the spinner.
        onPullToRefresh();
    }

    @Override
    public void onRefreshEnabled(boolean enable) {
    }

    @Override
    public void setNoMore(boolean noMore) {
    }
}
