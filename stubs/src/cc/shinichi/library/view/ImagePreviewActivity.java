// Stand-in for ImagePreview's ImagePreviewActivity (cc.shinichi.library, library not served): pages
// through the images set on ImagePreview, from its index, with an "n/N" indicator and the close
// and download buttons it asks for.
package cc.shinichi.library.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Each page is a plain ImageView that Glide fills, loading the full image over its thumbnail, so
 * it cannot be pinch-zoomed or dragged away to close, unlike the library's viewer, which zooms and
 * can close on a drag; the list, start index and button choices are read from the ImagePreview
 * singleton when the screen is created.
 */
public class ImagePreviewActivity extends Activity {
    private final ImagePreview preview = ImagePreview.getInstance();
    private List<ImageInfo> images;
    private ViewPager pager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = preview.getImageInfoList();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePreviewActivity.this);
                ImageInfo info = images.get(position);
                Glide.with(ImagePreviewActivity.this).load(info.getOriginUrl())
                        .thumbnail(Glide.with(ImagePreviewActivity.this).load(info.getThumbnailUrl())).into(iv);
                if (preview.isEnableClickClose()) {
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        root.addView(pager);
        indicator = new TextView(this);
        indicator.setTextColor(0xFFFFFFFF);
        indicator.setVisibility(preview.isShowIndicator() ? View.VISIBLE : View.GONE);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addButton(root, preview.isShowCloseButton(), preview.getCloseIconResId(), Gravity.TOP | Gravity.START).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addButton(root, preview.isShowDownButton(), preview.getDownIconResId(), Gravity.BOTTOM | Gravity.END).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(images.get(pager.getCurrentItem()).getOriginUrl());
            }
        });
        setContentView(root);
        pager.setCurrentItem(preview.getIndex());
        indicator.setText((preview.getIndex() + 1) + "/" + images.size());
    }

    private View addButton(FrameLayout root, boolean show, int iconResId, int gravity) {
        ImageView button = new ImageView(this);
        button.setImageResource(iconResId);
        button.setVisibility(show ? View.VISIBLE : View.GONE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        root.addView(button, new FrameLayout.LayoutParams(-2, -2, gravity));
        return button;
    }

    /**
     * Copies the image from Glide's cache into Pictures/folderName, off the main thread.
     */
    private void download(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File source = Glide.with(ImagePreviewActivity.this).downloadOnly().load(url).submit().get();
                    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            preview.getFolderName());
                    dir.mkdirs();
                    File target = new File(dir, System.currentTimeMillis() + ".jpg");
                    InputStream in = new FileInputStream(source);
                    OutputStream out = new FileOutputStream(target);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                    message = "已保存到 " + target.getPath();
                } catch (Exception e) {
                    message = "保存失败";
                }
                final String text = message;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ImagePreviewActivity.this, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
