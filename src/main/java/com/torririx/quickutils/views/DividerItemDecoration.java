/*
 * Reserves room for dividers in getItemOffsets and paints them in onDraw. Both ask hasBottom and
 * hasRight for each child, so the space reserved and the strips painted always agree. One Paint,
 * set up in the constructor, is reused for every strip.
 */
package com.torririx.quickutils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid dividers of a given thickness and colour between RecyclerView items.
 * Orientation 0 puts one right of each item, 1 one below each item, and 2 both, the right one
 * left out after the last column (so a plain vertical list gets only the lines below).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerSize;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasBottom() {
        return orientation != 0;
    }

    private boolean hasRight(RecyclerView parent, View child) {
        // For orientations 0 and 1 the answer is fixed. Any other value except 2 gets no right
        // divider, yet hasBottom still gives it a bottom one.
        if (orientation != 2) {
            return orientation == 0;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager counts as one column. With spanCount 1
        // the modulo is always 0, so no right divider is drawn.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // With 3 spans, positions 0 and 1 give 1 % 3 and 2 % 3, both non-zero, so they get a right
        // divider. Position 2 gives 3 % 3 = 0 and gets none. A child without an adapter position
        // (-1) gives 0 and also gets none.
        return (parent.getChildAdapterPosition(child) + 1) % spanCount != 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is added only on the right and the bottom, so the first row and column stay
        // against the list's edges.
        outRect.set(0, 0, hasRight(parent, view) ? dividerSize : 0, hasBottom() ? dividerSize : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bounds include the child's margins, so each strip starts exactly where the space
            // reserved by getItemOffsets begins.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            boolean hasRight = hasRight(parent, child);
            if (hasBottom()) {
                // When there is a right divider, the bottom strip is widened by dividerSize so the
                // corner where the two strips meet is filled.
                c.drawRect(left, bottom, right + (hasRight ? dividerSize : 0), bottom + dividerSize, paint);
            }
            if (hasRight) {
                c.drawRect(right, top, right + dividerSize, bottom, paint);
            }
        }
    }
}
