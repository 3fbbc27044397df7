/*
 * The constructor stores the activity in a static field that needPermission reads, so an instance
 * must be created first. The request is made only when storage read permission is not yet held.
 */
package com.zenmerix.jiepai.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * 申请读取存储权限，结果回到该 Activity 的 onRequestPermissionsResult
 */
public class PermissionUtils {
    private static Activity mActivity;

    public PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    public static void needPermission(int requestCode) {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (!CheckAudioPermission.checkPermission(mActivity, permission)) {
            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, requestCode);
        }
    }
}
