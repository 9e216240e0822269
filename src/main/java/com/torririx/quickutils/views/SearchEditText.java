/*
 * Keeps the right compound drawable in step with the field: while the field has focus and any
 * text, a drawn clear button takes the slot, and otherwise the drawable the layout gave is put
 * back. Text changes and focus changes both run the same update. A finger lift over the button's
 * strip empties the text, and that text change runs the update again, which hides the button.
 */
package com.torririx.quickutils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while it has focus and text; a tap on the
 * button empties the field.
 */
public class SearchEditText extends EditText {

    private Drawable clearDrawable;
    /**
     * Right drawable from the layout, shown whenever the clear button is not.
     */
    private Drawable rightDrawable;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable (the order is left, top, right, bottom); it is read before
        // the clear button exists, so it is the layout's own drawable.
        rightDrawable = getCompoundDrawables()[2];
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearDrawable = new ClearDrawable();
        // setCompoundDrawables uses the bounds a drawable already has, and ClearDrawable has no
        // intrinsic size, so the bounds are set here: 18dp, e.g. 54 px at density 3.0.
        clearDrawable.setBounds(0, 0, size, size);
        updateClearButton();
    }

    private void updateClearButton() {
        // The text callback also runs from the super constructor, before the button exists.
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = isFocused() && length() > 0 ? clearDrawable : rightDrawable;
        // Compared by identity, so the drawables are only set again when the choice actually
        // changes, not on every keystroke.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only x is tested: the strip runs from the right padding edge inward by the button width,
        // e.g. width 300, right padding 12, button 54 gives x >= 234.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
        }
        // The touch still goes to EditText, so cursor and focus handling work as usual.
        return super.onTouchEvent(event);
    }

    /**
     * Grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float radius = bounds.width() / 2f;
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#BBBBBB"));
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            // Stroke and arm scale with the disc: radius 27 gives a 5.4 px stroke and arms of 10.8
            // px from the centre.
            paint.setStrokeWidth(radius / 5);
            paint.setColor(Color.WHITE);
            float arm = radius * 0.4f;
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only a disc is painted, so the corners of the bounds stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
