package com.torririx.quickutils.core.manager;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point to Glide whose request managers are {@link GlideRequests} (what Glide's annotation
 * processor generates for {@link MyGlideModule}). The casts hold once Glide builds its request
 * managers as GlideRequests, i.e. with the generated module in place.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
