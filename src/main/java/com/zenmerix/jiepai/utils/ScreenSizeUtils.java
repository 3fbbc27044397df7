/*
 * Reads the system display metrics rather than an activity's, and returns the width and then the
 * height in pixels.
 */
package com.zenmerix.jiepai.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenSizeUtils {
    /**
     * 屏幕宽高（px）：{宽, 高}
     */
    public static int[] getScreenSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
