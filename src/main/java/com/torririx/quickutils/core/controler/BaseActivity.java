package com.torririx.quickutils.core.controler;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.torririx.quickutils.utils.WActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity: runtime permission requests, a progress dialog, and registration with
 * WActivityManager while alive.
 */
public class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_PERMISSIONS = 100;

    private PermissionCallback permissionCallback;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        WActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Asks for the permissions not granted yet. permissionAllow is called when all of them are
     * granted (at once if they already are), permissionForbid when any is refused.
     *
     * @param permissions groups of Manifest.permission names, e.g. PermissionEnum.CAMERA.permission()
     */
    public void checkHasSelfPermissions(PermissionCallback callback, String[]... permissions) {
        List<String> missing = new ArrayList<>();
        for (String[] group : permissions) {
            for (String permission : group) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.permissionAllow();
        } else {
            permissionCallback = callback;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        // an interrupted request comes back with no results
        boolean allowed = grantResults.length > 0;
        for (int result : grantResults) {
            allowed &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (allowed) {
            callback.permissionAllow();
        } else {
            callback.permissionForbid();
        }
    }

    /**
     * 显示加载中对话框（不可取消）
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载中对话框
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Result of checkHasSelfPermissions.
     */
    public interface PermissionCallback {
        void permissionAllow();

        void permissionForbid();
    }

    /**
     * Same as PermissionCallback (the name used by fragments).
     */
    public interface OnPermissionListener extends PermissionCallback {
    }

    /**
     * Same as PermissionCallback.
     */
    public interface PermissionListener extends PermissionCallback {
    }
}
