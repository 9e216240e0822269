package com.torririx.quickutils.utils;

import android.Manifest;

/**
 * Groups of runtime permissions, as asked for by BaseActivity.checkHasSelfPermissions.
 */
public enum PermissionEnum {
    CAMERA(Manifest.permission.CAMERA),
    EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    PHONE(Manifest.permission.READ_PHONE_STATE);

    private final String[] permissions;

    PermissionEnum(String... permissions) {
        this.permissions = permissions;
    }

    /**
     * The Manifest.permission names of this group.
     */
    public String[] permission() {
        return permissions;
    }
}
