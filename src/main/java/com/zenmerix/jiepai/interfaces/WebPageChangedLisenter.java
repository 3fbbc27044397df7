/*
 * Listener interface for web page events: a URL change, plus a WebView page starting and finishing
 * its load.
 */
package com.zenmerix.jiepai.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * 网页打开监听器
 */

public interface WebPageChangedLisenter {
    void webPageChanged(String url);
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);
}
