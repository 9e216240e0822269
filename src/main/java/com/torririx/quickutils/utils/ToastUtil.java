/*
 * Shows toasts. One is a plain short toast with the system look. The other is large and centred,
 * built in code as a card with the icon above the text. The custom toast sizes its padding and
 * corner radius through SizeUtils.dp2px, so they scale with density.
 */
package com.torririx.quickutils.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕中间的大号提示：图标在上，文字在下，半透明深色圆角背景
     */
    public static void showCenterBigToast(Context context, String msg, int iconResId) {
        // The 20 dp padding applies on every side. The text gets half of it as top padding, which
        // separates it from the icon.
        int padding = SizeUtils.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The colour is in ARGB form: alpha 0xB3, which is about 70% opaque, over black.
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(SizeUtils.dp2px(context, 8));
        layout.setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        layout.addView(icon);

        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        // setTextSize with one argument takes sp, so the text follows the user's font scale.
        text.setTextSize(16);
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);

        Toast toast = new Toast(context);
        toast.setView(layout);
        // CENTER with zero offsets puts the toast in the middle of the screen rather than at its
        // default spot near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
