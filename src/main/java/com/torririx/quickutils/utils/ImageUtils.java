/*
 * Every public display method builds fresh RequestOptions that use the subclass drawable both
 * while loading and on error. It then adds one crop or transform choice and hands the url, options
 * and target view to Glide. The rounded variants centre-crop first, then round all corners with
 * Glide's RoundedCorners or only the top two with the nested TopRoundedCorners, after converting
 * the dp radius to pixels. TopRoundedCorners builds equals, hashCode and its disk cache key from
 * its radius, so Glide keeps cached results of different radii apart.
 */
package com.torririx.quickutils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Loads images into ImageViews through Glide. Subclasses give the drawable shown while loading
 * and when loading fails.
 */
public abstract class ImageUtils {

    /**
     * @return 占位图（加载中及加载失败时显示）
     */
    protected abstract int setPlaceHolder();

    private RequestOptions placeholderOptions() {
        // setPlaceHolder runs once for each of the two options, so a subclass is asked twice per
        // request.
        return new RequestOptions().placeholder(setPlaceHolder()).error(setPlaceHolder());
    }

    private void display(Context context, ImageView imageView, String url, RequestOptions options) {
        // Loading into the ImageView replaces any earlier Glide request on that same view.
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 显示图片，裁剪填满控件
     */
    public void displayImage(Context context, ImageView imageView, String url) {
        display(context, imageView, url, placeholderOptions().centerCrop());
    }

    /**
     * 列表中的图片：裁剪填满控件，不做渐显动画
     */
    public void displayImageForList(Context context, ImageView imageView, String url) {
        display(context, imageView, url, placeholderOptions().centerCrop().dontAnimate());
    }

    /**
     * 头像/图标（如CircleImageView，它不支持渐显动画）
     */
    public void displayImageIcon(Context context, ImageView imageView, String url) {
        display(context, imageView, url, placeholderOptions().dontAnimate());
    }

    /**
     * 不裁剪，按原图比例显示
     */
    public void displayImageNocut(Context context, ImageView imageView, String url) {
        // dontTransform also stops Glide from adding a transformation that matches the ImageView's
        // scale type.
        display(context, imageView, url, placeholderOptions().dontTransform());
    }

    /**
     * 圆角图片
     *
     * @param radius 圆角半径（dp）
     */
    public void displayRoundedCornersImage(Context context, ImageView imageView, String url, int radius) {
        // Crop comes before rounding so the corners are cut on the final visible frame; in the
        // other order the crop could trim the rounded corners away.
        display(context, imageView, url, placeholderOptions().transform(new MultiTransformation<>(
                new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(context, radius)))));
    }

    /**
     * 上半部圆角（上方两角为圆角，下方两角为直角）
     *
     * @param radius 圆角半径（dp）
     */
    public void displayHalfRoundedCornersImage(Context context, ImageView imageView, String url, int radius) {
        display(context, imageView, url, placeholderOptions().transform(new MultiTransformation<>(
                new CenterCrop(), new TopRoundedCorners(SizeUtils.dp2px(context, radius)))));
    }

    /**
     * Rounds the two top corners of the bitmap.
     */
    private static class TopRoundedCorners extends BitmapTransformation {
        private static final String ID = "com.torririx.quickutils.utils.ImageUtils.TopRoundedCorners";
        private final int radius;

        TopRoundedCorners(int radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The result keeps the source's size rather than outWidth/outHeight; the pool may hand
            // back a reused bitmap of that size.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP with no shader matrix maps each source pixel onto the same coordinates in the
            // result.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Canvas canvas = new Canvas(result);
            // The radius is already in pixels. Example: radius 24 on a 200x100 bitmap rounds all
            // four corners, then the rectangle from y=24 to 100 repaints the bottom part square.
            // When the height is below the radius, min makes that rectangle empty.
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            // squares the bottom corners again
            canvas.drawRect(new RectF(0, Math.min(radius, height), width, height), paint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Equality by radius alone agrees with hashCode and the cache key, so instances with
            // the same radius share cached results.
            return o instanceof TopRoundedCorners && ((TopRoundedCorners) o).radius == radius;
        }

        @Override
        public int hashCode() {
            // Mixing in the ID hash keeps the hash apart from that of a transformation whose hash
            // is the bare radius.
            return ID.hashCode() * 31 + radius;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The ID bytes plus the radius as 4 big-endian bytes form the key; changing either
            // changes which disk cache entries match.
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
            messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
        }
    }
}
