/*
 * Glide request manager whose requests are all GlideRequest objects. as() builds them, and each
 * asX, load and download override calls the base method, which ends up in as(), then casts the
 * result to the narrower type. setRequestOptions keeps the default options as GlideOptions, and
 * the option setters return this manager, cast, so calls can be chained.
 */
package com.torririx.quickutils.core.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Request manager that produces {@link GlideRequest} instances and applies
 * {@link GlideOptions} to them.
 */
public class GlideRequests extends RequestManager {
	
	/**
	 * The arguments pass unchanged to the base RequestManager, which holds the glide and context
	 * fields that as() reads.
	 */
	public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
		super(glide, lifecycle, treeNode, context);
	}
	
	@CheckResult
	@NonNull
	@Override
	public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
		// This is the only place requests are created. The casts below depend on it returning a
		// GlideRequest, so changing the type here makes them throw ClassCastException.
		return new GlideRequest<>(glide, this, resourceClass, context);
	}
	
	@NonNull
	@Override
	public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
		// The base call returns this manager, so the cast always holds.
		return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
	}
	
	@NonNull
	@Override
	public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
		return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Bitmap> asBitmap() {
		// The base asBitmap calls as(Bitmap.class) and then applies bitmap options, so the object
		// is the GlideRequest built above.
		return (GlideRequest<Bitmap>) super.asBitmap();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<GifDrawable> asGif() {
		return (GlideRequest<GifDrawable>) super.asGif();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> asDrawable() {
		return (GlideRequest<Drawable>) super.asDrawable();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
		// Each load overload starts from asDrawable(), so every model type yields a Drawable
		// request.
		return (GlideRequest<Drawable>) super.load(bitmap);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
		return (GlideRequest<Drawable>) super.load(drawable);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable String string) {
		return (GlideRequest<Drawable>) super.load(string);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Uri uri) {
		return (GlideRequest<Drawable>) super.load(uri);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable File file) {
		return (GlideRequest<Drawable>) super.load(file);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
		return (GlideRequest<Drawable>) super.load(resourceId);
	}
	
	@CheckResult
	@Deprecated
	@Override
	public GlideRequest<Drawable> load(@Nullable URL url) {
		return (GlideRequest<Drawable>) super.load(url);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable byte[] model) {
		return (GlideRequest<Drawable>) super.load(model);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Object model) {
		// Catch-all for model types that have no overload of their own, such as a custom model
		// object.
		return (GlideRequest<Drawable>) super.load(model);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> downloadOnly() {
		return (GlideRequest<File>) super.downloadOnly();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> download(@Nullable Object model) {
		// Works like downloadOnly() followed by load(model), so the result is a File rather than a
		// decoded image.
		return (GlideRequest<File>) super.download(model);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> asFile() {
		return (GlideRequest<File>) super.asFile();
	}
	
	/**
	 * Wraps options that are not already {@link GlideOptions} before applying them.
	 */
	@Override
	protected void setRequestOptions(@NonNull RequestOptions toSet) {
		// A GlideOptions is stored as is. Any other RequestOptions is merged into a fresh
		// GlideOptions with apply, so the stored defaults are always GlideOptions.
		if (toSet instanceof GlideOptions) {
			super.setRequestOptions(toSet);
		} else {
			super.setRequestOptions(new GlideOptions().apply(toSet));
		}
	}
}
