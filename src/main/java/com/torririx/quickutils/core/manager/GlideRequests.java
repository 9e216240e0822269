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

import com.bumptech.glide.d.g;
import com.bumptech.glide.e_2;
import com.bumptech.glide.l;
import com.bumptech.glide.load.d.e.c;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.m;

import java.io.File;
import java.net.URL;

/**
 * Request manager that produces {@link GlideRequest} instances and applies
 * {@link GlideOptions} to them.
 */
public class GlideRequests extends l {
	
	/**
	 * Arguments are passed unchanged to the superclass constructor.
	 */
	public GlideRequests(@NonNull e_2 glide, @NonNull h lifecycle, @NonNull m requestTracker, @NonNull Context context) {
		super(glide, lifecycle, requestTracker, context);
	}
	
	/**
	 * Every typed request built here is a GlideRequest, which the casts in the overrides below
	 * depend on.
	 */
	@CheckResult
	@NonNull
	@Override
	public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
		return new GlideRequest<>(glide, this, resourceClass, context);
	}
	
	@NonNull
	@Override
	public GlideRequests applyDefaultRequestOptions(@NonNull g requestOptions) {
		// Narrows the return type for chaining; the cast fails at runtime if the superclass
		// returns a different manager type.
		return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
	}
	
	@NonNull
	@Override
	public GlideRequests setDefaultRequestOptions(@NonNull g requestOptions) {
		return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Bitmap> asBitmap() {
		// The cast holds only while the superclass creates its requests through as(), which this
		// class overrides.
		return (GlideRequest<Bitmap>) super.asBitmap();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<c> asGif() {
		return (GlideRequest<c>) super.asGif();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> asDrawable() {
		return (GlideRequest<Drawable>) super.asDrawable();
	}
	
	/**
	 * Each Object-returning load overload delegates to its numbered variant, which narrows the
	 * result to GlideRequest<Drawable>.
	 */
	@NonNull
	@CheckResult
	@Override
	public Object load(@Nullable Bitmap bitmap) {
		return load_2(bitmap);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load_2(@Nullable Bitmap bitmap) {
		return (GlideRequest<Drawable>) super.load_2(bitmap);
	}
	
	@NonNull
	@CheckResult
	@Override
	public Object load(@Nullable Drawable drawable) {
		return load_3(drawable);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load_3(@Nullable Drawable drawable) {
		return (GlideRequest<Drawable>) super.load_3(drawable);
	}
	
	@NonNull
	@CheckResult
	@Override
	public Object load(@Nullable String string) {
		return load_4(string);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load_4(@Nullable String string) {
		return (GlideRequest<Drawable>) super.load_4(string);
	}
	
	@NonNull
	@CheckResult
	@Override
	public Object load(@Nullable Uri uri) {
		return load_5(uri);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load_5(@Nullable Uri uri) {
		return (GlideRequest<Drawable>) super.load_5(uri);
	}
	
	@NonNull
	@CheckResult
	@Override
	public Object load(@Nullable File file) {
		return load_6(file);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load_6(@Nullable File file) {
		return (GlideRequest<Drawable>) super.load_6(file);
	}
	
	@NonNull
	@CheckResult
	@Override
	public Object load(@RawRes @DrawableRes @Nullable Integer resourceId) {
		return load_7(resourceId);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load_7(@RawRes @DrawableRes @Nullable Integer resourceId) {
		return (GlideRequest<Drawable>) super.load_7(resourceId);
	}
	
	/**
	 * Deprecated to match the overridden superclass method.
	 */
	@CheckResult
	@Deprecated
	@Override
	public Object load(@Nullable URL url) {
		return load_8(url);
	}
	
	@CheckResult
	@Deprecated
	@Override
	public GlideRequest<Drawable> load_8(@Nullable URL url) {
		return (GlideRequest<Drawable>) super.load_8(url);
	}
	
	@NonNull
	@CheckResult
	@Override
	public Object load(@Nullable byte[] model) {
		return load_9(model);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load_9(@Nullable byte[] model) {
		return (GlideRequest<Drawable>) super.load_9(model);
	}
	
	@NonNull
	@CheckResult
	@Override
	public Object load(@Nullable Object model) {
		return load_10(model);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load_10(@Nullable Object model) {
		return (GlideRequest<Drawable>) super.load_10(model);
	}
	
	/**
	 * Requests a File result instead of a decoded image.
	 */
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
	protected void setRequestOptions(@NonNull g toSet) {
		// Existing GlideOptions pass through unchanged. Any other options are copied onto a fresh
		// GlideOptions, so the stored options are always of that type.
		if (toSet instanceof GlideOptions) {
			super.setRequestOptions(toSet);
		} else {
			super.setRequestOptions(new GlideOptions().apply(toSet));
		}
	}
}
