/*
 * Lets the user crop the image file passed in and returns the saved crop. onCreate decodes the
 * file at reduced size and builds the views in code. It hands the bitmap to CropImageView for
 * display and, once the view is laid out, to CropController. The controller's 2000/2001 handler
 * messages show and hide the centred progress bar. The bitmap is published through ImageDisplay's
 * static field until onDestroy, and the confirm button saves the controller's cropped bitmap and
 * returns its path.
 */
package com.velnemex.tbb.utils.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torririx.quickutils.utils.ToastUtil;
import com.velnemex.tbb.utils.AppHelper;

import java.io.File;

/**
 * 裁剪头像：读入 extra "path" 的图片，用户调整裁剪框后把裁好的图片存成文件，文件路径以 extra
 * "path" 返回（RESULT_OK）。取消时不返回数据。
 */
public class CropImageActivity extends Activity {

    /**
     * Larger images are scaled down on loading to keep the bitmap small.
     */
    private static final int MAX_SIDE = 1024;

    private CropController cropController;
    private ProgressBar progressBar;

    /**
     * CropController sends 2000 when background work starts and 2001 when it ends.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored; progressBar is already set because
            // createContentView runs before the controller that sends these messages is created.
            if (msg.what == 2000) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (msg.what == 2001) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bitmap bitmap = decode(getIntent().getStringExtra("path"));
        // A missing or undecodable file closes the activity before any view or controller exists,
        // so onDestroy only has to clear ImageDisplay.
        if (bitmap == null) {
            ToastUtil.showShort(this, "图片读取失败");
            finish();
            return;
        }
        CropImageView cropImageView = new CropImageView(this, null);
        setContentView(createContentView(cropImageView));
        cropController = new CropController(this, cropImageView, handler);
        ImageDisplay.setImage(bitmap);
        // Passing true discards any earlier zoom and pan; if the view has no width yet, the call
        // waits for its first layout.
        cropImageView.setBaseBitmap(bitmap, true);
        // Runs after the first layout, so the image matrix is in place when the crop box is made.
        cropImageView.post(new Runnable() {
            @Override
            public void run() {
                cropController.setBitmap(bitmap);
            }
        });
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the longer side divided by MAX_SIDE, and at least 1. A 3000x2000
        // image gives 2 and decodes to 1500x1000, while a longer side under 2048 decodes at full
        // size. BitmapFactory rounds down to a power of two, so 3500 gives 3 but decodes as 2.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The image over the whole screen, a bar with 取消 / 旋转 / 确定 at the bottom, and a progress
     * indicator in the middle.
     */
    private View createContentView(CropImageView cropImageView) {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(cropImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.addView(createButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        bar.addView(createButton("旋转", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropController.rotate(90F);
            }
        }));
        bar.addView(createButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        }));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    private TextView createButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // This converts 16 dp to pixels, so at density 2.0 the padding is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        // Zero width with weight 1 splits the bar into three equal buttons.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(listener);
        return button;
    }

    private void saveAndFinish() {
        Bitmap cropped = cropController.getCroppedBitmap();
        // The save folder is created before the controller writes into it, and the result of
        // mkdirs is not checked.
        new File(AppHelper.getInstance().getTbbFolderPath()).mkdirs();
        String path = cropController.saveBitmap(cropped);
        // Without setResult the caller gets RESULT_CANCELED and no data, just as for 取消.
        if (path == null) {
            ToastUtil.showShort(this, "图片保存失败");
        } else {
            Intent data = new Intent();
            data.putExtra("path", path);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops the static reference so the bitmap is not kept after the screen closes.
        ImageDisplay.setImage(null);
    }
}
