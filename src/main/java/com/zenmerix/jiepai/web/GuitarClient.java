/*
 * Passes a WebView's page starts, finishes and url changes to one optional listener. Every
 * callback checks the listener for null, so the client also works without one.
 */
package com.zenmerix.jiepai.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmerix.jiepai.interfaces.WebPageChangedLisenter;

/**
 * 把网页的开始、结束和跳转交给监听器
 */
public class GuitarClient extends WebViewClient {
    private WebPageChangedLisenter listener;

    public void setOnWebPageChangedLisenter(WebPageChangedLisenter listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener != null) {
            listener.webPageChanged(url);
        }
        // Returning false lets the WebView load the url itself; the listener is only told about
        // the change.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The super call runs before the listener, which keeps the default handling in place.
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }
}
