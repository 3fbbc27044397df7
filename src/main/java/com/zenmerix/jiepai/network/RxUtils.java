/*
 * Gives a transformer for compose() that runs a Flowable's work on the io pool and delivers its
 * results on the Android main thread.
 */
package com.zenmerix.jiepai.network;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {
    /**
     * 在 io 线程请求，在主线程回调
     */
    public static <T> FlowableTransformer<T, T> applyFSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
