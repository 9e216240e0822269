/*
 * Singleton ImageUtils subclass, created lazily under a class lock, whose only change is returning
 * R.mipmap.pic_good from setPlaceHolder.
 */
package com.velnemex.tbb.utils;

import com.torririx.quickutils.utils.ImageUtils;
import com.velnemex.tbb.R;

public class TbbImageUtil extends ImageUtils {
    public static TbbImageUtil manager = null;


    private TbbImageUtil() {
        super();
    }


    public static synchronized TbbImageUtil getInstance() {
        if (manager == null)
            manager = new TbbImageUtil();
        return manager;
    }

    @Override
    protected int setPlaceHolder() {
        return R.mipmap.pic_good;
    }
}
