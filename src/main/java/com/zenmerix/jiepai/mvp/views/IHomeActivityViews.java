/*
 * The single callback a presenter uses to tell the home screen whether to show an ad.
 */
package com.zenmerix.jiepai.mvp.views;

public interface IHomeActivityViews {
    void showAd(boolean isShow);
}
