// Stand-in for FlycoDialog's NormalDialog (library not served): an alert with a line under the
// title and buttons that share the width.
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    /** Title centred, without the line under it. */
    public static final int STYLE_TWO = 1;

    public NormalDialog(Context context) {
        super(context);
        for (View btn : mBtns) {
            btn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public NormalDialog style(int style) {
        mTvTitle.setGravity(style == STYLE_TWO ? Gravity.CENTER : Gravity.START);
        mVLineTitle.setVisibility(style == STYLE_TWO ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public NormalDialog isTitleShow(boolean isTitleShow) {
        mVLineTitle.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return super.isTitleShow(isTitleShow);
    }

    public NormalDialog titleTextColor(int color) {
        mTvTitle.setTextColor(color);
        return this;
    }

    public NormalDialog titleTextSize(float sizeSp) {
        mTvTitle.setTextSize(sizeSp);
        return this;
    }

    public NormalDialog titleLineColor(int color) {
        mVLineTitle.setBackgroundColor(color);
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        mTvContent.setGravity(gravity);
        return this;
    }

    public NormalDialog contentTextSize(float sizeSp) {
        mTvContent.setTextSize(sizeSp);
        return this;
    }

    /**
     * Radius of the dialog's corners, in dp.
     */
    public NormalDialog cornerRadius(float radiusDp) {
        mBackground.setCornerRadius(radiusDp * dp);
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        for (int i = 0; i < colors.length && i < mBtns.length; i++) {
            mBtns[i].setTextColor(colors[i]);
        }
        return this;
    }
}
