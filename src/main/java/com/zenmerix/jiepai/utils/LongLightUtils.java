/*
 * Turns the keep-screen-on window flag on or off for one activity. The flag applies only while
 * that window is shown.
 */
package com.zenmerix.jiepai.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕常亮
 */
public class LongLightUtils {
    public static void keepScreenLongLight(Activity activity, boolean isOpen) {
        if (isOpen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
