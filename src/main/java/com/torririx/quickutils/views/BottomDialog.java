package com.torririx.quickutils.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Sheet along the bottom of the screen, full width, sliding up when shown. Touching outside
 * closes it.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sets the sheet's content; its own height decides the sheet's.
     */
    public void setContentLayout(View view) {
        setContentView(view);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    /**
     * Same as setContentLayout.
     */
    public void setCustomView(View view) {
        setContentLayout(view);
    }

    /**
     * Same as setContentLayout.
     */
    public void setView(View view) {
        setContentLayout(view);
    }
}
