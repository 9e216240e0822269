package com.torririx.quickutils.core.manager;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide module with manifest parsing disabled.
 */
public class MyGlideModule extends AppGlideModule {

  /**
   * Always false, so manifest-declared modules are not parsed.
   */
  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }

}
