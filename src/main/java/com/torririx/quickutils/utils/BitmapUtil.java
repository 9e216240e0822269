/*
 * Captures a ScrollView as a bitmap and writes bitmaps to disk as PNG. Saving first makes sure the
 * directory exists through FileUtils, then streams the compressed image and closes the file on
 * every path.
 */
package com.torririx.quickutils.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片相关的操作
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 截取ScrollView的全部内容（包括屏幕外的部分）
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Summing the child heights gives the full scrollable extent rather than the visible
            // height.
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        // The view must already be laid out: createBitmap throws when the width or the summed
        // height is zero.
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 将图片以PNG保存为 dirPath/fileName（目录不存在时创建），已有的同名文件被覆盖
     *
     * @return true if written
     */
    public static boolean saveBitmapOnly(Bitmap bitmap, String dirPath, String fileName) {
        FileUtils.createOrExistsDir(dirPath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dirPath, fileName));
            // The quality value 100 has no effect for PNG, which is lossless.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
