/*
 * Static facade over the Retrofit NetService: each method starts one request and subscribes the
 * caller's CommonSubscriber to it. The service is created once, when this class loads, from
 * RetrofitUtils' Retrofit instance. Every call goes through setSubscribe, which applies
 * RxUtils.applyFSchedulers and returns the subscriber as a Disposable. Callers can dispose it to
 * stop the request or drop its result, for example when their screen closes.
 */
package com.zenmerix.jiepai.network;

import com.zenmerix.jiepai.bean.LoginBean;
import com.zenmerix.jiepai.bean.PayBean;
import com.zenmerix.jiepai.bean.PayStateBean;
import com.zenmerix.jiepai.bean.ShowAdBean;
import com.zenmerix.jiepai.bean.UnionBean;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class NetWorks extends RetrofitUtils {

    /**
     * Created during class initialisation, so the Retrofit instance and its OkHttp client are
     * built the first time any NetWorks method is used.
     */
    protected static  final UrlManager.NetService service
            = RetrofitUtils.getRetrofit().create(UrlManager.NetService.class);

    public static Disposable getToken(CommonSubscriber<UnionBean> subscriber, String token){
        return setSubscribe(service.getToken(token),subscriber);
    }
    public static Disposable getLoginDetail(CommonSubscriber<LoginBean> subscriber, HashMap<String,String> hashMap){
        return setSubscribe(service.getLoginDetail(hashMap),subscriber);
    }

    public static Disposable getPay(CommonSubscriber<PayBean> subscriber, HashMap<String,String> hashMap){
        return setSubscribe(service.getPay(hashMap),subscriber);
    }

    public static Disposable getPayState(CommonSubscriber<PayStateBean> subscriber, String num){
        return setSubscribe(service.getPayState(num),subscriber);
    }
    public static Disposable getShowAd(CommonSubscriber<ShowAdBean> subscriber){
        return setSubscribe(service.getShowAd(),subscriber);
    }
    /**
     * subscribeWith returns the same subscriber it was given. It compiles as a Disposable return,
     * so CommonSubscriber itself must be disposable.
     */
    public static <T> Disposable setSubscribe(Flowable<T> observable, CommonSubscriber<T>subscriber){
        return observable.compose(RxUtils.applyFSchedulers())
                .subscribeWith(subscriber);
    }
}
