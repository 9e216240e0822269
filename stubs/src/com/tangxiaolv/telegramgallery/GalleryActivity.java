// Stand-in for telegramgallery's GalleryActivity (library not served): there is no phone gallery
// here, so it closes at once with no result. A run hands the caller a result as the device would
// (extra PHOTOS, a list of paths).
package com.tangxiaolv.telegramgallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GalleryActivity extends Activity {
    /** Result extra: the picked photos' paths, a List<String>. */
    public static final String PHOTOS = "PHOTOS";

    /**
     * Opens the gallery for a result under requestCode. singlePhoto (one photo only) does not
     * matter here, as nothing is picked.
     */
    public static void openActivity(Activity activity, boolean singlePhoto, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GalleryActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
