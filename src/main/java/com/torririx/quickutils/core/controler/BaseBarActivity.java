/*
 * Wraps each layout a subclass sets in a root built in code: a RelativeLayout holding a content
 * FrameLayout and, added after it, a vertical bar made of a 48dp row and a 1px line. initBar runs
 * in onCreate and creates every view that setContentView and the setters reach into, so those
 * calls only work after onCreate. The row shows either the default RelativeLayout (back text,
 * centred title, right-button strip) or one custom view on top of the hidden default. Background
 * colour and alpha are stored apart and merged again on each change. dispatchTouchEvent watches
 * each gesture for the edge swipe before passing it on.
 */
package com.torririx.quickutils.core.controler;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.torririx.quickutils.utils.SizeUtils;

/**
 * Activity with a title bar built in code. setContentView(layout) puts the layout below the bar
 * (or under it, see setAutoAdjustTopInsideToVisible). The bar shows either the default row (back
 * button, centred title, right buttons) or a custom view, over a background of settable colour
 * and alpha, with a thin bottom line. A swipe from the left edge to the right finishes the
 * activity unless switched off with setSwipeBackEnable(false).
 */
public class BaseBarActivity extends BaseActivity {

    /**
     * Dark grey shared by the title and by text buttons added without a colour.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.rgb(51, 51, 51);

    /**
     * Only obtained here; this class never configures or applies it.
     */
    public ImmersionBar mImmersionBar;

    private RelativeLayout rootView;
    private LinearLayout toolBarBackground;
    private FrameLayout barRow;
    private RelativeLayout defaultBar;
    private TextView backView;
    private TextView titleView;
    private LinearLayout rightButtons;
    private View customBar;
    private View bottomLine;
    private FrameLayout contentContainer;

    /**
     * Colour and alpha are kept apart so either setter can be called first; applyToolbarBackground
     * merges them on every change.
     */
    private int toolbarColor = Color.WHITE;
    private int toolbarAlpha = 255;

    private boolean swipeBackEnable = true;
    /**
     * -1 means no swipe is being tracked: the last down was not near the left edge, or the gesture
     * has already ended.
     */
    private float swipeStartX = -1;
    private float swipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        // Runs after super.onCreate, so a subclass that calls setContentView after its own
        // super.onCreate finds the container ready.
        initBar();
    }

    private void initBar() {
        // Row height and side padding are converted from dp so the bar keeps its physical size
        // across screen densities.
        int barHeight = SizeUtils.dp2px(this, 48);
        int padding = SizeUtils.dp2px(this, 12);

        backView = new TextView(this);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(padding, 0, padding, 0);
        // Default back action; setCustomBack can replace this listener.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView = new TextView(this);
        titleView.setTextColor(DEFAULT_TEXT_COLOR);
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        rightButtons = new LinearLayout(this);
        rightButtons.setGravity(Gravity.CENTER_VERTICAL);

        defaultBar = new RelativeLayout(this);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        defaultBar.addView(backView, backParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the whole row, so its position does not move as
        // the back button is hidden or right buttons are added.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        defaultBar.addView(titleView, titleParams);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        defaultBar.addView(rightButtons, rightParams);

        barRow = new FrameLayout(this);
        // The minimum keeps the row 48dp tall when a custom view with a smaller wrapped height
        // replaces the default bar; a taller custom view can still grow it.
        barRow.setMinimumHeight(barHeight);
        barRow.addView(defaultBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        bottomLine = new View(this);
        bottomLine.setBackgroundColor(Color.rgb(229, 229, 229));

        toolBarBackground = new LinearLayout(this);
        // A generated id is needed because the content container's BELOW rule refers to the bar by
        // id.
        toolBarBackground.setId(View.generateViewId());
        toolBarBackground.setOrientation(LinearLayout.VERTICAL);
        toolBarBackground.addView(barRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The bottom line is 1 raw pixel, not 1dp, so it stays a hairline on every density.
        toolBarBackground.addView(bottomLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Paints the starting opaque white background before anything is shown.
        applyToolbarBackground();

        contentContainer = new FrameLayout(this);
        rootView = new RelativeLayout(this);
        rootView.addView(contentContainer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // added last, so the bar is drawn over the content
        rootView.addView(toolBarBackground, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Content starts below the bar by default; this call must follow the addView above,
        // because the method casts and edits the RelativeLayout params given there.
        setAutoAdjustTopInsideToVisible(true);
    }

    /**
     * The layout goes into the content area under the title bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clears the previous layout so a second call replaces the content instead of stacking
        // layouts.
        contentContainer.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentContainer, true);
        // The window receives rootView rather than the inflated layout, which sits inside
        // contentContainer.
        super.setContentView(rootView);
    }

    /**
     * 默认标题栏：返回按钮（可隐藏）+ 居中标题
     */
    public void setDefaultToolbar(String title, boolean showBack) {
        // Drops any custom view first so the default row is the one showing.
        removeCustomBar();
        defaultBar.setVisibility(View.VISIBLE);
        titleView.setText(title);
        backView.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    /**
     * 自定义标题栏：view取代默认的返回按钮、标题和右侧按钮
     */
    public void setCustomToolbar(View view) {
        removeCustomBar();
        // A view still attached to another parent cannot be added to barRow, so it is detached
        // first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Hiding the default row instead of removing it keeps its title, back button and right
        // buttons for a later setDefaultToolbar.
        defaultBar.setVisibility(View.GONE);
        barRow.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        customBar = view;
    }

    private void removeCustomBar() {
        // Only the remembered custom view is removed; the default row stays in barRow throughout.
        if (customBar != null) {
            barRow.removeView(customBar);
            customBar = null;
        }
    }

    /**
     * 标题栏背景色
     */
    public void setToolbarColor(int color) {
        toolbarColor = color;
        applyToolbarBackground();
    }

    /**
     * 标题栏背景的透明度，0（全透明）~255（不透明）；按钮和标题不受影响
     */
    public void setToolBarAlpha(int alpha) {
        toolbarAlpha = alpha;
        applyToolbarBackground();
    }

    private void applyToolbarBackground() {
        // The colour's own alpha is scaled by toolbarAlpha with integer maths: alpha 255 with
        // toolbarAlpha 128 gives 255*128/255 = 128, while alpha 128 with toolbarAlpha 128 gives
        // 64. Only the background is painted, so the bar's children keep full opacity.
        toolBarBackground.setBackgroundColor(Color.argb(Color.alpha(toolbarColor) * toolbarAlpha / 255,
                Color.red(toolbarColor), Color.green(toolbarColor), Color.blue(toolbarColor)));
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @param visible true: the content starts below the title bar; false: the content starts at
     *                the top of the window, under the bar (for a transparent bar)
     */
    public void setAutoAdjustTopInsideToVisible(boolean visible) {
        // The cast relies on contentContainer having been added to rootView with RelativeLayout
        // params in initBar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        if (visible) {
            params.addRule(RelativeLayout.BELOW, toolBarBackground.getId());
        } else {
            params.removeRule(RelativeLayout.BELOW);
        }
        // Setting the params back requests a new layout so the rule change takes effect.
        contentContainer.setLayoutParams(params);
    }

    /**
     * 返回按钮的图标和点击事件
     *
     * @param listener null: the back button calls onBackPressed
     */
    public void setCustomBack(int resId, View.OnClickListener listener) {
        // resId becomes the left drawable and the other sides are cleared; passing 0 removes the
        // icon.
        backView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        // A null listener leaves whichever listener is already set in place, default or custom.
        if (listener != null) {
            backView.setOnClickListener(listener);
        }
    }

    public TextView getBackView() {
        return backView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * The whole title bar (background, row and bottom line), e.g. to measure its height.
     */
    public View toolBarBackgroundView() {
        return toolBarBackground;
    }

    /**
     * 右侧添加图片按钮
     */
    public void addImageRightButton(int resId, View.OnClickListener listener) {
        ImageView button = new ImageView(this);
        button.setImageResource(resId);
        button.setScaleType(ImageView.ScaleType.CENTER);
        addRightButton(button, listener);
    }

    /**
     * 右侧添加文字按钮（默认文字颜色）
     */
    public void addTextRightButton(String text, View.OnClickListener listener) {
        addTextRightButton(text, DEFAULT_TEXT_COLOR, listener);
    }

    /**
     * 右侧添加文字按钮
     */
    public void addTextRightButton(String text, int textColor, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        addRightButton(button, listener);
    }

    private void addRightButton(View button, View.OnClickListener listener) {
        // Each button gets 12dp side padding and the row's full height; the strip is horizontal,
        // so buttons line up in the order added, first added leftmost.
        int padding = SizeUtils.dp2px(this, 12);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(listener);
        rightButtons.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 移除右侧全部按钮
     */
    public void clearRightButton() {
        // Only the right-side buttons go; title, back button and any custom view stay.
        rightButtons.removeAllViews();
    }

    /**
     * 是否允许从左边缘右滑关闭页面（默认允许）
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * Swipe back: a touch that starts within 20dp of the left edge and ends at least a third of
     * the screen width to the right, moving more sideways than up or down, finishes the activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Tracking starts only for a down within 20dp of the left edge; for example, if
                // 20dp is 60px, a down at x=45 is tracked and one at x=80 stores -1.
                swipeStartX = ev.getX() < SizeUtils.dp2px(this, 20) ? ev.getX() : -1;
                swipeStartY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                float dx = ev.getX() - swipeStartX;
                // Reset before the checks, so one gesture can close the page at most once and a
                // later up with no tracked down is ignored.
                swipeStartX = -1;
                // On a 1080px-wide screen the threshold is 360px: a swipe from x=10 to x=400 with
                // 100px of vertical drift closes the page (390 > 360 and 390 > 100), while the
                // same swipe ending at x=300 does not.
                if (dx > getResources().getDisplayMetrics().widthPixels / 3f
                        && dx > Math.abs(ev.getY() - swipeStartY)) {
                    finish();
                    // Returning true keeps this up event from the view hierarchy, so the child
                    // that got the down never receives the matching up.
                    return true;
                }
            }
        }
        // Moves, untracked ups, and all events while swipe-back is off pass through unchanged;
        // tracking only observes them.
        return super.dispatchTouchEvent(ev);
    }
}
