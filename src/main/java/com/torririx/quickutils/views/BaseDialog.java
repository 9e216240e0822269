package com.torririx.quickutils.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

/**
 * Untitled dialog on a transparent window, so the layout draws its own card. A subclass names its
 * layout and wires its views once the layout is set.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }

    protected abstract int getLayoutId();

    /**
     * Runs once, after the layout is set, so findViewById finds its views.
     */
    protected abstract void initViews();
}
