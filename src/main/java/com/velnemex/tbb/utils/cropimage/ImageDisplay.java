package com.velnemex.tbb.utils.cropimage;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * The image being cropped, and the screen size the crop box is laid out in. CropImageActivity
 * sets the image while it runs and clears it when it ends.
 */
public class ImageDisplay {

    private static Bitmap image;

    public static Bitmap getImage() {
        return image;
    }

    public static void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
