/*
 * Detects and measures the navigation bar by comparing the full physical display size with the
 * area the app may use. The difference between the two sizes is taken to be the bar.
 */
package com.zenmerix.jiepai.utils;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class StstusUtil {
	
	/**
	 * 
	 * 判断Android是否显示虚拟按键
	 * 
	 */
	public static boolean isNavigationBarShow(WindowManager mWm) {
		Display display = mWm.getDefaultDisplay();
		DisplayMetrics dm2 = new DisplayMetrics();
		display.getRealMetrics(dm2);
		int realWidth = dm2.widthPixels;
		int realHeight = dm2.heightPixels;

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		// Either axis counts, because in landscape the bar can take width instead of height.
		return realWidth - width > 0 || realHeight - height > 0;
	}

	/**
	 * 真实屏幕高度与可用高度之差，即虚拟按键高度
	 */
	public static int getNavigationBarHeight(WindowManager mWm) {
		Display display = mWm.getDefaultDisplay();
		DisplayMetrics dm2 = new DisplayMetrics();
		display.getRealMetrics(dm2);
		int realHeight = dm2.heightPixels;

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int height = dm.heightPixels;
		// For a real height of 2340 and a usable height of 2200, this returns 140. A bar on the
		// side reduces width, so this returns 0 then.
		return realHeight - height;
	}
		
}
