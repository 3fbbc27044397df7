/*
 * Callback interface for two separate click events, one per method.
 */
package com.zenmerix.jiepai.interfaces;

public interface SpannerListener {
    void onYinSiClick();
    void onServiceClick();
}
