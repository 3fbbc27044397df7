/*
 * Checks connectivity with the application context, so callers need no Context.
 */
package com.zenmerix.jiepai.utils;

import com.zenmerix.jiepai.manager.BaseApplication;

public class NetWorkUtils {
    public static boolean isConnected() {
        return HttpUtils.isNetWorkConnected(BaseApplication.getContext());
    }
}
