/*
 * Typed get and save helpers over one private preferences file named config. Every call fetches
 * the file through the given Context, and every save uses apply.
 */
package com.zenmerix.jiepai.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写偏好设置
 */
public class SharedPreferencesUtils {
    private static final String NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getIntData(Context context, String key, int defValue) {
        // Reading a key that was stored with a different type throws ClassCastException.
        return getSp(context).getInt(key, defValue);
    }

    public static void saveIntData(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so an immediate get
        // already sees the new value.
        getSp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringData(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
