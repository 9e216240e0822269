/*
 * Lets upload and download code report results from any thread by posting coded messages to a
 * Handler on the main looper. The handler processes them in order on the UI thread. Each public
 * method sends one message, except downloadComplete, which may send two.
 */
package com.velnemex.tbb.utils.aliyun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * 实时更新ui
 */

public class UIDisplayer {

    private Activity activity;
    /**
     * Message codes carried in msg.what. All are distinct, and the handler switches on them.
     */
    private final static int DOWNLOAD_OK = 1;
    private final static int DOWNLOAD_FAIL = 2;
    private final static int UPLOAD_OK = 3;
    private final static int UPLOAD_FAIL = 4;
    private final static int UPDATE_PROGRESS = 5;
    private final static int DISPLAY_IMAGE = 6;
    private final static int DISPLAY_INFO = 7;

    private final static int SETTING_OK = 88;

    private Handler handler;

    /**
     * A non-null image is queued as DISPLAY_IMAGE before DOWNLOAD_OK. Both go to the same handler,
     * so they are handled in that order.
     */
    public void downloadComplete(Bitmap image) {
        if (image != null) {
            displayImage(image);
        }
        handler.obtainMessage(DOWNLOAD_OK).sendToTarget();
    }

    public void settingOK() {
        handler.obtainMessage(SETTING_OK).sendToTarget();
    }

    public void downloadFail(String errpr) {
        handler.obtainMessage(DOWNLOAD_FAIL, errpr).sendToTarget();
    }

    public void uploadComplete() {
        handler.obtainMessage(UPLOAD_OK).sendToTarget();
    }

    public void uploadFail(String error) {
        handler.obtainMessage(UPLOAD_FAIL, error).sendToTarget();
    }

    /**
     * Clamps the value to the range 0 to 100, so 130 becomes 100 and -5 becomes 0. The value is
     * then stored in both obj and arg1.
     */
    public void updateProgress(int percentage) {
        if (percentage > 100) {
            percentage = 100;
        } else if (percentage < 0) {
            percentage = 0;
        }
        Message msg = handler.obtainMessage(UPDATE_PROGRESS, percentage);
        msg.arg1 = percentage;
        msg.sendToTarget();
    }

    public void displayImage(Bitmap image) {
        handler.obtainMessage(DISPLAY_IMAGE, image).sendToTarget();
    }

    public void displayInfo(String info) {
        handler.obtainMessage(DISPLAY_INFO, info).sendToTarget();
    }

    public UIDisplayer(Activity activity) {
        this.activity = activity;
        // Bound to the main looper rather than the calling thread's, so even if this object is
        // built on a background thread, messages are still handled on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(final Message msg) {
                // Only UPDATE_PROGRESS has a visible effect, logging arg1. Codes with no case
                // here, such as DOWNLOAD_OK and UPLOAD_OK, pass through without effect.
                switch (msg.what) {
                    case UPLOAD_FAIL:
                        String message = (String) msg.obj;
                        break;
                    case DISPLAY_IMAGE:
                        Bitmap image = (Bitmap) msg.obj;
                        break;
                    case DISPLAY_INFO:
                        String info = (String) msg.obj;
                        break;
                    case UPDATE_PROGRESS:
                        Log.d("UpdateProgress", String.valueOf(msg.arg1));
                        break;
                    case DOWNLOAD_FAIL:
                        String error = (String) msg.obj;
                        break;
                    case SETTING_OK:
                        break;
                }
            }
        };
    }

}
