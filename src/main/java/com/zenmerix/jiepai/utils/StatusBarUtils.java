/*
 * Fluent status bar setter: with captures the activity, setColor replaces the transparent default,
 * and init applies the color with light status bar mode off. Nothing changes until init runs.
 */
package com.zenmerix.jiepai.utils;

import android.app.Activity;
import android.graphics.Color;

import com.githang.statusbar.StatusBarCompat;

/**
 * 状态栏颜色：with(activity).setColor(color).init()
 */
public class StatusBarUtils {
    private Activity activity;
    private int color = Color.TRANSPARENT;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setColor(int color) {
        this.color = color;
        return this;
    }

    public void init() {
        StatusBarCompat.setStatusBarColor(activity, color, false);
    }
}
