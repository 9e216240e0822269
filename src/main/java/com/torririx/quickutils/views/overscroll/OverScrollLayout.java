package com.torririx.quickutils.views.overscroll;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Vertical over-scroll container. Once the target view is at its top (or bottom) edge, a drag
 * pulls it further, with the header (or footer) following it into view, and letting go springs it
 * back. With pullEnabled, a pull past the trigger distance starts a refresh (top) or a load
 * (bottom) instead, which holds the header (footer) in view until it is finished.
 * <p>
 * A finger drag and the spring-back each run as a vertical scroll of this layout, opened by
 * onNestedScrollAccepted and closed by onStopNestedScroll; closing a finger's scroll releases the
 * pull.
 */
public class OverScrollLayout extends FrameLayout {

    /**
     * Share of the finger's travel that moves the content.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Header and footer state: 0 shown or moving, 1 header hidden, 2 footer hidden.
     */
    int animState;
    /**
     * Told when the header or footer has slid out after a refresh or a load finished.
     */
    protected Callback callback;
    /**
     * Callbacks are only sent while the layout is attached to a window.
     */
    boolean callbackEnabled = true;
    public View headerView;
    protected View footerView;
    boolean isRefreshing;
    boolean isLoading;
    boolean isReleasing;
    /**
     * Set once there is nothing more to load: the footer keeps its no-more state and a pull up
     * starts no load.
     */
    boolean keepFooter;
    int nestedScrollType = ViewCompat.TYPE_TOUCH;
    /**
     * Whether a pull past the trigger distance refreshes or loads; without it the layout only
     * springs back.
     */
    protected boolean pullEnabled;
    /**
     * The current pull has passed its trigger distance.
     */
    boolean pullTriggered;
    protected boolean refreshEnabled = true;
    protected boolean loadMoreEnabled = true;
    /**
     * A pull past the trigger starts the refresh (load) at once, without waiting for the finger.
     */
    protected boolean autoRefresh;
    protected boolean autoLoadMore;
    /**
     * Longest pull in pixels; -1 is no limit and 0 turns that direction off.
     */
    protected int pullDownMaxDistance = -1;
    protected int pullUpMaxDistance = -1;
    private int loadTriggerDistance;
    private View targetView;
    /**
     * Current pull in pixels: above 0 the content is pulled down, below 0 pulled up.
     */
    private float offset;
    private ValueAnimator animator;
    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean dragDown;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Placed above the content, out of sight until pulled. A header implementing RefreshHeader is
     * told of each state.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * The view whose edges are checked and which moves with the pull. Defaults to the first child
     * that is neither header nor footer.
     */
    public void setTargetView(View target) {
        targetView = target;
    }

    /**
     * Pull distance in pixels that triggers a refresh or a load. When not set, the header's
     * (footer's) own height is used.
     */
    public void setLoadTriggerDistance(int distance) {
        loadTriggerDistance = distance;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; targetView == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                targetView = child;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Header and footer heights are known only now, so they are placed again.
        setOffset(offset);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        callbackEnabled = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        callbackEnabled = false;
    }

    boolean isAtTop() {
        return targetView == null || !targetView.canScrollVertically(-1);
    }

    boolean isAtBottom() {
        return targetView == null || !targetView.canScrollVertically(1);
    }

    boolean isTopPullEnough() {
        return refreshEnabled && headerView != null && offset >= triggerDistance(headerView);
    }

    boolean isBottomPullEnough() {
        return loadMoreEnabled && !keepFooter && footerView != null && -offset >= triggerDistance(footerView);
    }

    private int triggerDistance(View view) {
        return loadTriggerDistance > 0 ? loadTriggerDistance : view.getHeight();
    }

    private boolean isBusy() {
        return isRefreshing || isLoading || animator != null && animator.isStarted();
    }

    private static RefreshHeader refreshView(View view) {
        return view instanceof RefreshHeader ? (RefreshHeader) view : null;
    }

    /**
     * Moves the content to the given pull and the header and footer with it. The header (footer)
     * shows again once the content is pulled down (up) while its feature is on.
     */
    private void setOffset(float value) {
        offset = value;
        if (targetView != null) {
            targetView.setTranslationY(value);
        }
        if (headerView != null) {
            if (value > 0 && refreshEnabled && headerView.getVisibility() != VISIBLE) {
                headerView.setVisibility(VISIBLE);
                animState = 0;
            }
            headerView.setTranslationY(value - headerView.getHeight());
            RefreshHeader header = refreshView(headerView);
            if (header != null && pullEnabled && value > 0 && !isRefreshing) {
                header.onPullOffset(value / triggerDistance(headerView));
            }
        }
        if (footerView != null) {
            if (value < 0 && loadMoreEnabled && footerView.getVisibility() != VISIBLE) {
                footerView.setVisibility(VISIBLE);
                animState = 0;
            }
            footerView.setTranslationY(value + footerView.getHeight());
        }
    }

    private void animateOffset(float to, long delay, Animator.AnimatorListener listener) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(300);
        animator.setStartDelay(delay);
        animator.setInterpolator(new QuinticOutInterpolator(this));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((float) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev);
                } else {
                    dragBy(ev.getY() - lastY);
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onStopNestedScroll(null);
                }
                break;
        }
        return true;
    }

    /**
     * A vertical drag past the touch slop becomes a pull when the content is at that edge and the
     * direction is not turned off.
     */
    private void startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (isEnabled() && !isBusy() && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)
                && (dy > 0 ? isAtTop() && pullDownMaxDistance != 0 : isAtBottom() && pullUpMaxDistance != 0)) {
            dragging = true;
            dragDown = dy > 0;
            lastY = ev.getY();
            nestedScrollType = ViewCompat.TYPE_TOUCH;
            onNestedScrollAccepted(null, null, ViewCompat.SCROLL_AXIS_VERTICAL);
        }
    }

    private void dragBy(float dy) {
        float next = offset + dy * DRAG_RATE;
        // A pull never crosses over to the other edge within one drag.
        next = dragDown ? Math.max(0, next) : Math.min(0, next);
        if (dragDown && pullDownMaxDistance > 0) {
            next = Math.min(next, pullDownMaxDistance);
        } else if (!dragDown && pullUpMaxDistance > 0) {
            next = Math.max(next, -pullUpMaxDistance);
        }
        setOffset(next);
        if (!pullEnabled) {
            return;
        }
        boolean enough = dragDown ? isTopPullEnough() : isBottomPullEnough();
        if (enough && (dragDown ? autoRefresh : autoLoadMore)) {
            // The pull goes on without the finger: settled at the trigger distance, then released.
            dragging = false;
            nestedScrollType = ViewCompat.TYPE_NON_TOUCH;
            onStopNestedScroll(null);
            if (dragDown) {
                animateOffset(triggerDistance(headerView), 0, new TopPullAnimatorListener(this));
            } else {
                animateOffset(-triggerDistance(footerView), 0, new BottomPullAnimatorListener(this));
            }
        } else if (enough != pullTriggered) {
            pullTriggered = enough;
            RefreshHeader view = refreshView(dragDown ? headerView : footerView);
            if (view != null) {
                if (enough) {
                    view.onReleaseToRefresh();
                } else {
                    view.onPullToRefresh();
                }
            }
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        // Only the end of a finger scroll releases the pull; animations finish their own.
        if (nestedScrollType == ViewCompat.TYPE_TOUCH && !isReleasing) {
            if (offset > 0) {
                onTopRelease();
            } else if (offset < 0) {
                onBottomRelease();
            }
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    /**
     * A triggered pull down starts refreshing with the header held in view; any other springs
     * back.
     */
    void onTopRelease() {
        if (pullTriggered && !isRefreshing) {
            isRefreshing = true;
            RefreshHeader header = refreshView(headerView);
            if (header != null) {
                header.onRefreshing();
            }
            animateOffset(headerView.getHeight(), 0, null);
            notifyRefresh();
        } else {
            release();
        }
    }

    /**
     * A triggered pull up starts loading with the footer held in view; any other springs back.
     */
    void onBottomRelease() {
        if (pullTriggered && !isLoading) {
            isLoading = true;
            RefreshHeader footer = refreshView(footerView);
            if (footer != null) {
                footer.onRefreshing();
            }
            animateOffset(-footerView.getHeight(), 0, null);
            notifyLoadMore();
        } else {
            release();
        }
    }

    private void release() {
        isReleasing = true;
        nestedScrollType = ViewCompat.TYPE_NON_TOUCH;
        animateOffset(0, 0, new ReleaseAnimatorListener(this));
    }

    /**
     * Back at rest after a release: no pull, header and footer in their pull state.
     */
    void resetScrollState() {
        pullTriggered = false;
        setOffset(0);
        RefreshHeader header = refreshView(headerView);
        if (header != null) {
            header.onPullReset();
        }
        RefreshHeader footer = refreshView(footerView);
        if (footer != null) {
            footer.onPullReset();
        }
    }

    /**
     * Ends a refresh: the header shows its finish state for a moment, then slides out. A refresh
     * also starts paging over, so the footer leaves its no-more state.
     */
    protected void finishRefreshing() {
        if (!isRefreshing) {
            return;
        }
        isRefreshing = false;
        pullTriggered = false;
        keepFooter = false;
        RefreshHeader footer = refreshView(footerView);
        if (footer != null) {
            footer.setNoMore(false);
        }
        RefreshHeader header = refreshView(headerView);
        if (header != null) {
            header.onRefreshFinish();
        }
        animState = 0;
        animateOffset(0, 300, new HeaderHideAnimatorListener(this));
    }

    /**
     * Ends a load; with noMore the footer keeps saying so and pulling up loads no more.
     */
    protected void finishLoading(boolean noMore) {
        keepFooter = noMore;
        RefreshHeader footer = refreshView(footerView);
        if (footer != null) {
            footer.setNoMore(noMore);
        }
        if (!isLoading) {
            return;
        }
        isLoading = false;
        pullTriggered = false;
        if (footer != null) {
            footer.onRefreshFinish();
        }
        animState = 0;
        animateOffset(0, 0, new FooterHideAnimatorListener(this));
    }

    /**
     * Called when a refresh starts.
     */
    protected void notifyRefresh() {
    }

    /**
     * Called when a load starts.
     */
    protected void notifyLoadMore() {
    }

    /**
     * A header (or footer) that shows the state of the pull.
     */
    public interface RefreshHeader {

        void onPullToRefresh();

        void onReleaseToRefresh();

        void onRefreshing();

        /**
         * Pull as a share of the trigger distance; 1 is just enough.
         */
        void onPullOffset(float percent);

        void onRefreshFinish();

        void onPullReset();

        void onRefreshEnabled(boolean enable);

        void setNoMore(boolean noMore);
    }

    public interface Callback {

        void onHeaderHidden();

        void onFooterHidden();
    }

    /**
     * Animator listener whose end runs onPrepare and then onFinish, so a subclass can settle its
     * state in the first and act on it in the second. A cancelled animation runs neither.
     */
    class SimpleAnimatorListener implements Animator.AnimatorListener {

        private boolean cancelled;

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!cancelled) {
                onPrepare();
                onFinish();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        protected void onPrepare() {
        }

        protected void onFinish() {
        }
    }
}
