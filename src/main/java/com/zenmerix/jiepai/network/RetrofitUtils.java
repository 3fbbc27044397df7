/*
 * Creates one shared Retrofit on first use and returns that same one afterwards. BASE_URL is
 * therefore read only on the first call, and later changes to it do not reach this instance.
 */
package com.zenmerix.jiepai.network;

import com.zenmerix.jiepai.constant.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 共用的 Retrofit：服务器地址、OkHttp3Utils 的 client、Gson 解析、RxJava2 回调
 */
public class RetrofitUtils {
    private static Retrofit mRetrofit;

    protected static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .client(OkHttp3Utils.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
