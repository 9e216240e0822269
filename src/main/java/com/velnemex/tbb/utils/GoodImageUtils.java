/*
 * A lazily created singleton ImageUtils whose one change is the placeholder image, a mipmap
 * resource that setPlaceHolder returns for use while an image loads.
 */
package com.velnemex.tbb.utils;

import com.torririx.quickutils.utils.ImageUtils;
import com.velnemex.tbb.R;

public class GoodImageUtils extends ImageUtils {
    public static GoodImageUtils instance;

    private GoodImageUtils() {

    }

    /**
     * Synchronized, so concurrent first calls still create only one instance and every caller
     * shares the same placeholder setting.
     */
    public synchronized static GoodImageUtils getInstance() {
        if (instance == null) {
            instance = new GoodImageUtils();
        }

        return instance;
    }

    @Override
    protected int setPlaceHolder() {
        return R.mipmap.pic_good;
    }
}
