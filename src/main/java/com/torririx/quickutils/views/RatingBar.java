package com.torririx.quickutils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to the rating, a fraction filling part of a star (3.5 fills three and a
 * half). A clickable bar lets the user set a whole-star rating by touch; otherwise it only shows.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    /**
     * Gap between stars as a share of the star size.
     */
    private static final float GAP = 0.25f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int emptyColor = Color.parseColor("#DDDDDD");
    private final int fillColor = Color.parseColor("#FFB400");
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept between 0 and 5.
     */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return star;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 16dp stars unless the layout gives another size.
        float size = 16 * getResources().getDisplayMetrics().density;
        int width = (int) (size * (STAR_COUNT + GAP * (STAR_COUNT - 1))) + getPaddingLeft() + getPaddingRight();
        int height = (int) size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float starSize() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(height, width / (STAR_COUNT + GAP * (STAR_COUNT - 1)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        float radius = size / 2;
        starPath.reset();
        // Five outer points with inner corners between them, the first point straight up.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = radius + (float) (r * Math.cos(angle));
            float y = radius + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (int i = 0; i < STAR_COUNT; i++) {
            paint.setColor(emptyColor);
            canvas.drawPath(starPath, paint);
            float fill = Math.min(1, star - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(fillColor);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
            canvas.translate(size * (1 + GAP), 0);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        // The star under the finger and all before it are filled.
        float x = event.getX() - getPaddingLeft();
        setStar((float) Math.ceil(x / (starSize() * (1 + GAP))));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
