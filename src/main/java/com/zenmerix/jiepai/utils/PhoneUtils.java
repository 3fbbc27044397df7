/*
 * Looks up the platform's navigation_bar_height dimension by name and returns it in pixels, or 0
 * when no such resource id exists.
 */
package com.zenmerix.jiepai.utils;

import android.content.Context;
import android.content.res.Resources;

public class PhoneUtils {
    /**
     * 虚拟导航栏高度（px），没有时为0
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
