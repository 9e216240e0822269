/*
 * Builds a popup list entirely in code: a vertical LinearLayout of centred white TextViews on a
 * rounded translucent background, placed in a focusable PopupWindow. Each item's click closes the
 * window and then reports the item's index and text. The list is measured before showing, so its
 * size is known for centring it above the anchor.
 */
package com.torririx.quickutils.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torririx.quickutils.views.overscroll.DensityUtil;

/**
 * Small dark list popped up just above a view, centred on it; a tap on an item reports it and
 * closes the list, a tap elsewhere only closes it.
 */
public class PopMenu {

    public static void showListPop(Activity activity, final String[] items, View anchor, final OnItemClickListener listener) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(DensityUtil.dpToPx(activity, 4f));
        ViewCompat.setBackground(list, background);
        // The true flag makes the popup focusable, so it takes input focus, including the Back
        // key, while shown.
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = DensityUtil.dpToPx(activity, 10f);
        for (int i = 0; i < items.length; i++) {
            // Copies i into a final local because the anonymous listener can only capture
            // effectively final values.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(items[i]);
            item.setTextColor(Color.WHITE);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the menu is already gone when the listener runs.
                    popup.dismiss();
                    listener.onItemClick(position, items[position]);
                }
            });
            list.addView(item);
        }
        // With a background set and outside touch enabled, a tap outside dismisses the popup. A
        // transparent background leaves the list's own rounded background as the only visible one.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // UNSPECIFIED lets the list take its natural size. The measured width and height are
        // needed here because the list has not been laid out yet.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup below the anchor, and the y offset of minus (anchor
        // height + list height) lifts it above instead. Example: an anchor of 200x60 and a list of
        // 120x90 give an x offset of (200 - 120) / 2 = 40 and a y offset of -150.
        popup.showAsDropDown(anchor, (anchor.getWidth() - list.getMeasuredWidth()) / 2,
                -(anchor.getHeight() + list.getMeasuredHeight()));
    }

    public interface OnItemClickListener {

        void onItemClick(int position, String content);
    }
}
