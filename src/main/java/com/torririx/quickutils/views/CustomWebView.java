/*
 * Extends WebView to pass each scroll change, with new and previous offsets, to a single optional
 * listener. Setting a new listener replaces the old one, and null stops the reports.
 */
package com.torririx.quickutils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scrolling to a listener.
 */
public class CustomWebView extends WebView {

    private OnScrollChangedListener onScrollChangedListener;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is finished before the listener sees
        // the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional. With none set, scrolling behaves as in a plain WebView.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {

        /**
         * New and old scroll positions in pixels.
         */
        void onScrollChanged(CustomWebView scrollView, int x, int y, int oldx, int oldy);
    }
}
