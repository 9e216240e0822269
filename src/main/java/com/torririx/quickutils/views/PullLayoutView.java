package com.torririx.quickutils.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.torririx.quickutils.views.overscroll.DensityUtil;
import com.torririx.quickutils.views.overscroll.OverScrollLayout;
import com.torririx.quickutils.views.overscroll.header.ClassicsHeader;

/**
 * Pull-to-refresh and pull-up-to-load container around one content view (its child in the
 * layout). Pulling down past the header refreshes, pulling up past the footer loads more; the
 * listener is told, and the screen ends each with finishRefresh or finishLoadMore.
 */
public class PullLayoutView extends OverScrollLayout {

    private OnPullListener onPullListener;

    public PullLayoutView(Context context) {
        this(context, null);
    }

    public PullLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullEnabled = true;
        setHeaderView(new ClassicsHeader(this));
        footerView = new FooterView(context);
        addView(footerView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 50f), Gravity.BOTTOM));
        // Once out of sight, header and footer go back to their pull state for the next pull.
        callback = new Callback() {
            @Override
            public void onHeaderHidden() {
                ((RefreshHeader) headerView).onPullReset();
            }

            @Override
            public void onFooterHidden() {
                ((RefreshHeader) footerView).onPullReset();
            }
        };
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    @Override
    protected void notifyRefresh() {
        if (onPullListener != null) {
            onPullListener.onRefresh(this);
        }
    }

    @Override
    protected void notifyLoadMore() {
        if (onPullListener != null) {
            onPullListener.onLoadMore(this);
        }
    }

    public void setPullLayoutRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        headerView.setVisibility(enable ? VISIBLE : GONE);
        ((RefreshHeader) headerView).onRefreshEnabled(enable);
    }

    public void setPullLayoutLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
        ((RefreshHeader) footerView).onRefreshEnabled(enable);
    }

    /**
     * With auto refresh, a pull down that reaches the trigger distance refreshes at once instead
     * of on release.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * With auto load-more, a pull up that reaches the trigger distance loads at once instead of on
     * release.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * Longest pull down in pixels; 0 turns pulling down off.
     */
    public void setPullDownMaxDistance(int distance) {
        pullDownMaxDistance = distance;
    }

    /**
     * Longest pull up in pixels; 0 turns pulling up off.
     */
    public void setPullUpMaxDistance(int distance) {
        pullUpMaxDistance = distance;
    }

    public void finishRefresh() {
        finishRefreshing();
    }

    public void finishLoadMore() {
        finishLoading(false);
    }

    /**
     * Ends the load and marks the last page: the footer says so and pulling up loads no more until
     * the next refresh.
     */
    public void finishLoadMoreWithNoMoreData() {
        finishLoading(true);
    }

    /**
     * Same as finishLoadMoreWithNoMoreData.
     */
    public void finishLoadMoreNoMoreData() {
        finishLoading(true);
    }

    /**
     * Same as finishLoadMoreWithNoMoreData.
     */
    public void finishNoMoreData() {
        finishLoading(true);
    }

    /**
     * Same as finishLoadMoreWithNoMoreData.
     */
    public void noMoreData() {
        finishLoading(true);
    }

    public interface OnPullListener {

        void onRefresh(PullLayoutView view);

        void onLoadMore(PullLayoutView view);
    }

    /**
     * One line of text below the content telling the state of the pull up.
     */
    private static class FooterView extends TextView implements RefreshHeader {

        private boolean noMore;

        FooterView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#666666"));
            setTextSize(14);
            onPullToRefresh();
        }

        @Override
        public void onPullToRefresh() {
            setText(noMore ? "没有更多数据了" : "上拉加载更多");
        }

        @Override
        public void onReleaseToRefresh() {
            setText("释放立即加载");
        }

        @Override
        public void onRefreshing() {
            setText("正在加载...");
        }

        @Override
        public void onPullOffset(float percent) {
        }

        @Override
        public void onRefreshFinish() {
            setText(noMore ? "没有更多数据了" : "加载完成");
        }

        @Override
        public void onPullReset() {
            onPullToRefresh();
        }

        @Override
        public void onRefreshEnabled(boolean enable) {
        }

        @Override
        public void setNoMore(boolean noMore) {
            this.noMore = noMore;
            onPullToRefresh();
        }
    }
}
