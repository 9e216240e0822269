package com.torririx.quickutils.core.manager;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request options kept by {@link GlideRequests} (what Glide's annotation processor generates for
 * {@link MyGlideModule}).
 */
public final class GlideOptions extends RequestOptions {
}
