/*
 * Builds the path of the primary external storage directory, ending in a separator so that a file
 * name can be appended directly.
 */
package com.torririx.quickutils.utils;

import android.os.Environment;

import java.io.File;

/**
 * SD卡相关的操作
 */
public class SDCardUtil {

    private SDCardUtil() {
    }

    /**
     * 获取SD卡路径，以分隔符结尾，例如 "/storage/emulated/0/"
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
