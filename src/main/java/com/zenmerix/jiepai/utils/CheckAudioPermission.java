/*
 * Asks the PackageManager whether this app's own package holds the named permission, prints the
 * result to standard output, and returns true only when it is granted.
 */
package com.zenmerix.jiepai.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查android 权限
 */
public class CheckAudioPermission {
	 public static boolean checkPermission(Context context,
	                                              String permission) {
	        PackageManager pm = context.getPackageManager();
	        String packageName=context.getPackageName();
	        if (pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED) {
	            System.out.println(packageName+"has permission : "+permission);
	            return true;
	        }
	        System.out.println(packageName+"not has permission : "+permission);
	        return false;
	    }
}
