// Stand-in for ImmersionBar (com.gyf.barlibrary, library not served): sets the status bar icons of
// an activity's window light or dark.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class ImmersionBar {
    private final Activity mActivity;
    private boolean mDarkFont;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * statusAlpha is the real library's darkening of the bar on systems without dark status bar
     * icons (before Android 6); such systems are left as they are here.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        return this;
    }

    /**
     * Dark icons for a light bar, light icons otherwise (Android 6 and later).
     */
    public void init() {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = mActivity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
