package com.torririx.quickutils.core.manager;

import com.bumptech.glide.b.a;

/**
 * Glide module with manifest parsing disabled.
 */
public class MyGlideModule extends a {

  /**
   * Always false, so manifest-declared modules are not parsed.
   */
  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }

}
