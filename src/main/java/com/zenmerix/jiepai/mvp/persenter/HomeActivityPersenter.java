/*
 * Asks the server whether ads should be shown and turns the reply into a yes or no for the view.
 * getShowAd is the only entry point, and both a result and an error end in a showAd call.
 */
package com.zenmerix.jiepai.mvp.persenter;

import android.content.Context;

import com.zenmerix.jiepai.bean.ShowAdBean;
import com.zenmerix.jiepai.mvp.views.IHomeActivityViews;
import com.zenmerix.jiepai.network.CommonSubscriber;
import com.zenmerix.jiepai.network.NetWorks;

public class HomeActivityPersenter {
    private Context mContext;
    private IHomeActivityViews views;

    public HomeActivityPersenter(Context mContext, IHomeActivityViews views) {
        this.mContext = mContext;
        this.views = views;
    }

    public void getShowAd() {
        NetWorks.getShowAd(new CommonSubscriber<ShowAdBean>() {
            @Override
            public void onError(Throwable t) {
                // A failed request hides ads rather than leaving the view without an answer.
                views.showAd(false);
            }

            @Override
            public void onNext(ShowAdBean showAdBean) {
                // Ads show only when code is 1 and kaiqi is the string "1"; a null bean, any other
                // code, or a null or other kaiqi gives false.
                if (showAdBean != null && showAdBean.getCode() == 1) {
                    if (showAdBean.getKaiqi()!=null && showAdBean.getKaiqi().equals("1")) {
                        views.showAd(true);
                    } else {
                        views.showAd(false);
                    }
                } else {
                    views.showAd(false);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
