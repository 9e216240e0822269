package com.torririx.quickutils.views.overscroll;

import android.content.Context;

/**
 * Unit conversion for the over-scroll views.
 */
public class DensityUtil {

    /**
     * Rounded to the nearest pixel, e.g. 20dp is 60 px at density 3.0.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
