/*
 * Builds the app's one shared OkHttpClient, with a 10 MiB disk cache under the app cache directory
 * and three interceptors. Each request passes first through the body-level logger, then through
 * NoNetInterceptor, which may send offline requests to the cache. NetInterceptor runs only for
 * real network exchanges and sets the response max-age. The cache fields initialise when this
 * class loads, so BaseApplication's context must already exist. cancleRequest stops every queued
 * and running call on that client.
 */
package com.zenmerix.jiepai.network;

import android.util.Log;

import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.manager.BaseApplication;
import com.zenmerix.jiepai.utils.SystemUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttp3Utils {

    private static OkHttpClient mOkHttpClient;
    private static File cacheDirectory = new File(
            BaseApplication.getContext().getCacheDir().getAbsolutePath(), "MyCache");
    /**
     * 10240 * 1024 = 10,485,760 bytes.
     */
    private static Cache cache = new Cache(cacheDirectory, 10240 * 1024);  // 缓存文件大小：10M

    static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // Each message is written twice, once to logcat and once through
                    // SystemUtil.print.
                    Log.i("RetrofitLog", "retrofitBack ================================= " + message);
                    SystemUtil.print("#################message:"+message);

                }
            });

    public static OkHttpClient getOkHttpClient() {
        // The client is built on the first call and the same instance is returned afterwards, so
        // the cache and interceptors are shared by all requests.
        if (mOkHttpClient == null) {
            // BODY level logs the headers and full bodies of every request and response through
            // the logger above.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mOkHttpClient = new OkHttpClient
                    .Builder()
                    .connectTimeout(Constant.CONNECT_TIME, TimeUnit.SECONDS)
                    .writeTimeout(Constant.WRITE_TIME, TimeUnit.SECONDS)
                    .readTimeout(Constant.READ_TIME, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .cache(cache)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new NoNetInterceptor())
                    .addNetworkInterceptor(new NetInterceptor())
                    .build();
        }
        return mOkHttpClient;

    }

    public static void cancleRequest() {
        // If no client has been built yet, there is nothing to cancel.
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
    }
}
