/*
 * Shows a guide over an activity. show works out the target's window rectangle, grown by the
 * padding. It then adds one child per component, in builder order, to a full-window MaskView on
 * the decor view. MaskView lets each child be at most its own size and places it around that
 * rectangle. It draws the dimmed layer with the target's shape left open and turns touches into
 * dismiss. dismiss removes the overlay at once, or after the exit animation. The listener hears
 * onShown after attaching and onDismiss after removal.
 */
package com.torririx.quickutils.views.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * A dark overlay over the whole window with the target view cut out of it and the components
 * placed around the target. A touch dismisses it.
 */
public class Guide {

    private final GuideBuilder builder;
    private boolean shouldCheckLocInWindow = true;
    /**
     * In window coordinates; with no target it stays all zeros, so components are placed around
     * the top left corner.
     */
    private final Rect targetRect = new Rect();
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * When true (the default), show does nothing while the target is not visible in the window.
     */
    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        this.shouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    public void show(Activity activity) {
        View target = builder.targetView;
        // getGlobalVisibleRect returns false when no part of the target is on screen; the
        // rectangle it fills is thrown away.
        if (shouldCheckLocInWindow && target != null && !target.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (target != null) {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            // E.g. 8dp at density 2 is 16 px; a 50x40 target at (100, 200) gives (84, 184, 166,
            // 256).
            int padding = dp(activity, builder.highTargetPadding);
            targetRect.set(location[0] - padding, location[1] - padding,
                    location[0] + target.getWidth() + padding, location[1] + target.getHeight() + padding);
        }
        maskView = new MaskView(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component component : builder.components) {
            // onLayout pairs child i with component i, so children must be added in exactly this
            // order.
            maskView.addView(component.getView(inflater));
        }
        // The decor view spans the window, so window coordinates place the cut-out.
        ((ViewGroup) activity.getWindow().getDecorView()).addView(maskView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onShown();
        }
    }

    /**
     * Removes the overlay, after the exit animation if one is set, then tells the listener.
     */
    private void dismiss() {
        final MaskView mask = maskView;
        if (mask == null) {
            return;
        }
        // Cleared before anything else, so touches during the exit animation return early and
        // onDismiss runs only once.
        maskView = null;
        final ViewGroup parent = (ViewGroup) mask.getParent();
        if (builder.exitAnimationId == -1) {
            parent.removeView(mask);
            onDismissed();
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(mask.getContext(), builder.exitAnimationId);
        // Keeps the animation's last frame on screen until the view is removed, so the overlay
        // does not jump back to full view in between.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed on the next frame: a view must not leave its parent while it draws.
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(mask);
                        onDismissed();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mask.startAnimation(animation);
    }

    private void onDismissed() {
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onDismiss();
        }
    }

    private static int dp(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5dp at density 1.5 is 7.5
        // + 0.5, which gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Start of a view of the given size lined up along the span from start to end.
     */
    private static int fit(int start, int end, int size, int fitPosition) {
        if (fitPosition == Component.FIT_START) {
            return start;
        } else if (fitPosition == Component.FIT_END) {
            return end - size;
        }
        // FIT_CENTER and any other value centre the view: start 84, end 166, size 40 gives (84 +
        // 166 - 40) / 2 = 105.
        return (start + end - size) / 2;
    }

    private class MaskView extends ViewGroup {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // AT_MOST lets each child wrap its content, but no wider or taller than the overlay.
            measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            Rect rect = targetRect;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = builder.components.get(i);
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int left;
                int top;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        left = rect.left - width;
                        top = fit(rect.top, rect.bottom, height, component.getFitPosition());
                        break;
                    case Component.ANCHOR_RIGHT:
                        left = rect.right;
                        top = fit(rect.top, rect.bottom, height, component.getFitPosition());
                        break;
                    case Component.ANCHOR_TOP:
                        left = fit(rect.left, rect.right, width, component.getFitPosition());
                        top = rect.top - height;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        left = fit(rect.left, rect.right, width, component.getFitPosition());
                        top = rect.bottom;
                        break;
                    // ANCHOR_OVER and any unknown anchor centre the child on the target; fit
                    // position is ignored.
                    default:
                        left = rect.centerX() - width / 2;
                        top = rect.centerY() - height / 2;
                        break;
                }
                // The dp offsets are added after the anchor and fit step, so they shift the child
                // from its anchored spot.
                left += dp(getContext(), component.getXOffset());
                top += dp(getContext(), component.getYOffset());
                child.layout(left, top, left + width, top + height);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (builder.targetView != null && !builder.overlayTarget) {
                // Style 1 uses a circle whose diameter is the larger side, so the whole rectangle
                // lies inside it; any other style gets a rounded rectangle.
                if (builder.highTargetGraphStyle == 1) {
                    path.addCircle(targetRect.exactCenterX(), targetRect.exactCenterY(),
                            Math.max(targetRect.width(), targetRect.height()) / 2f, Path.Direction.CW);
                } else {
                    float corner = dp(getContext(), builder.highTargetCorner);
                    path.addRoundRect(new RectF(targetRect), corner, corner, Path.Direction.CW);
                }
            }
            // Even-odd filling leaves the target's shape uncovered.
            path.setFillType(Path.FillType.EVEN_ODD);
            // The builder's alpha defaults to 0, which draws a fully transparent overlay.
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (builder.outsideTouchable) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                // Returning false on ACTION_DOWN means this view gets no more of the gesture, and
                // dispatch goes on to the views beneath it.
                return false;
            }
            // Otherwise the overlay takes every touch and closes when the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
