package com.torririx.quickutils.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Untitled dialog whose transparent window fills the screen; the layout places its content over
 * the dimmed screen behind.
 */
public abstract class BaseFullScreenDialog extends Dialog {

    public BaseFullScreenDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    protected abstract int getLayoutId();

    /**
     * Runs once, after the layout is set, so findViewById finds its views.
     */
    protected abstract void initView();
}
