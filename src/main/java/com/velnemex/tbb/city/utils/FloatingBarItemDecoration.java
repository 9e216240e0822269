/*
 * Draws section headers for a RecyclerView from a map of adapter position to title. getItemOffsets
 * reserves headerHeight of space above each mapped position, and onDraw paints the header band and
 * its text into that space. onDrawOver paints a sticky header at the top for the section of the
 * first visible item. When the next item starts a different section and the first view's bottom
 * rises above headerHeight, the sticky header is shifted up so the incoming header pushes it out.
 * The constructor keeps the caller's map and every pass reads it; the layout manager must be a
 * LinearLayoutManager.
 */
package com.velnemex.tbb.city.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torririx.quickutils.utils.SizeUtils;
import com.velnemex.tbb.R;

import java.util.Map;

public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    private final String tag = FloatingBarItemDecoration.class.getSimpleName();

    private Paint textPaint, backgroundPaint;
    private Map<Integer, String> titles;
    private int textLineHeight;
    private int headerHeight;
    /**
     * Replaced in the constructor by the font's bottom metric; subtracting it lifts the baseline
     * so descenders stay inside the band.
     */
    private int descent = 3;
    private int textLeftMargin;
    private Context context;

    /**
     * @param titles key为用于标识分割线的position,即对应position的位置项与前一个项距离需要焕肤区域,value指定该高度区域要显示的文本内容
     ***/
    public FloatingBarItemDecoration(Context context, Map<Integer, String> titles) {
        this.context = context;
        this.titles = titles;
        // Band height is 20dp, converted to pixels.
        headerHeight = SizeUtils.dp2px(context, 20);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.background));


        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(SizeUtils.dp2px(context, 14));
        textPaint.setAntiAlias(true);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textLineHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        descent = (int) fontMetrics.bottom;
        textLeftMargin = SizeUtils.dp2px(context, 16);
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // Only the top edge gets space, and only for positions that are keys in the map; this is
        // the gap onDraw paints into.
        outRect.set(0, titles.containsKey(position) ? headerHeight : 0, 0, 0);
    }

    /**
     * 该方法在列表滑动或者进入页面,RecyclerView重新layout布局时被调用(多次调用)
     * */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Headers span the width between the parent's horizontal paddings.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();


            int position = params.getViewAdapterPosition();

            if (titles.containsKey(position)) {
                drawHeader(c, left, right, child, params, position);
            }
        }
    }

    private void drawHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        int childTop = child.getTop();
        // The band fills exactly the headerHeight gap that getItemOffsets reserved above the
        // child's top margin.
        c.drawRect(left, childTop - params.topMargin - headerHeight, right, childTop - params.topMargin, backgroundPaint);
        c.drawText(titles.get(position), child.getPaddingLeft() + textLeftMargin, childTop - params.topMargin - (headerHeight - textLineHeight) / 2 - descent, textPaint);
    }

    /**
     * 该方法在列表滑动或者进入页面,RecyclerView重新layout布局时被调用(多次调用)
     * */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The cast throws ClassCastException if the list uses any other layout manager.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        // The holder can be absent while the list is being laid out; in that case no sticky header
        // is drawn on this pass.
        if (parent.findViewHolderForAdapterPosition(pos) == null) {
            return;
        }

        View firstView = parent.findViewHolderForAdapterPosition(pos).itemView;
        // Title of the section that contains the first visible item, found by searching backwards
        // from it.
        String title = findTitleAtOrBefore(pos);

        // No key at or before pos means the top items belong to no section, so no sticky header is
        // drawn.
        if (title == null) {
            return;
        }


        boolean flag = false;
        int nextPos = pos + 1;
        String nextTitle = findTitleAtOrBefore(nextPos);

        // Push-up case. E.g. headerHeight 60 and a first view with top -30 and height 70: its
        // bottom is at 40 < 60, so the offset is 40 - 60 = -20 and the sticky header is drawn 20
        // px higher.
        if (nextTitle != null && !title.equals(nextTitle) && (firstView.getHeight() + firstView.getTop() < headerHeight)) {
            // save/restore confines the translation to the sticky header, so later drawing on this
            // canvas is unaffected.
            c.save();
            flag = true;
            int offset = firstView.getHeight() + firstView.getTop() - headerHeight;
            c.translate(0, offset);
        }

        // The sticky band sits at the parent's top padding and spans its width inside the
        // paddings.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + headerHeight, backgroundPaint);
        c.drawText(title, firstView.getPaddingLeft() + textLeftMargin, parent.getPaddingTop() + headerHeight - (headerHeight - textLineHeight) / 2 - descent, textPaint);

        if (flag) {
            c.restore();
        }

    }

    /**
     * Walks back one position at a time until it finds a key; returns null for a negative pos or
     * when no key lies below it.
     */
    private String findTitleAtOrBefore(int pos) {
        while (pos >= 0) {
            if (titles.containsKey(pos)) {
                return titles.get(pos);
            }
            pos--;
        }
        return null;
    }
}
