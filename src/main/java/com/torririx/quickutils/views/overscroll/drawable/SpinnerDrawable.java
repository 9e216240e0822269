/*
 * Draws a spinner of twelve round-capped spokes around the centre of its bounds, each a step
 * brighter than the one before, so the brightest spoke leads. An infinite linear ValueAnimator
 * counts 0 to 12 once a second, and each count rotates the whole ring by 30 degrees and redraws.
 * The colour's alpha sets the brightest spoke, and setAlpha rewrites that alpha.
 */
package com.torririx.quickutils.views.overscroll.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Twelve spokes fading round a circle, turning one spoke a step (one turn a second) while started.
 * Has no intrinsic size: it fills the bounds it is given.
 */
public class SpinnerDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ends at 12, not 11: step 12 rotates by 360 degrees, which looks the same as step 0, so the
     * loop turns smoothly.
     */
    private final ValueAnimator animator = ValueAnimator.ofInt(0, 12);
    private int color = Color.GRAY;
    private int step;

    public SpinnerDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, so the cast unboxes without error.
                step = (int) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        // Stroke and spoke lengths scale with the smaller side; for 120 px bounds the stroke is 10
        // and each spoke runs from radius 30 to 50.
        float stroke = size / 12;
        paint.setStrokeWidth(stroke);
        paint.setColor(color);
        int alpha = Color.alpha(color);
        canvas.save();
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        // 12 spokes at 30 degrees each fill the circle.
        canvas.rotate(step * 30);
        // The last spoke drawn is the head, fully opaque; those before it fade behind.
        for (int i = 0; i < 12; i++) {
            // Rotating before drawing puts the first spoke at (step + 1) * 30 degrees.
            canvas.rotate(30);
            // Integer maths: with alpha 255, spoke 0 gets 21 and spoke 11 gets 255.
            paint.setAlpha(alpha * (i + 1) / 12);
            // Ending a stroke short of the edge leaves room for the round cap, which reaches only
            // half a stroke past the line end.
            canvas.drawLine(0, -size / 4, 0, -size / 2 + stroke, paint);
        }
        canvas.restore();
    }

    @Override
    public void start() {
        // Restarting a started animator would jump back to step 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        // Replaces the colour's own alpha, which draw then spreads over the spokes.
        color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
