/*
 * When the device is offline, forces the request to be served from the OkHttp cache. It also marks
 * the response cache-only with max-stale=3600, which allows data up to one hour stale. When
 * online, the request passes through unchanged.
 */
package com.zenmerix.jiepai.network;

import android.util.Log;

import com.zenmerix.jiepai.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NoNetInterceptor implements Interceptor {
     @Override
     public Response intercept(Chain chain) throws IOException {
         Log.i("","###########NoNetInterceptor");
         Request request = chain.request();
         if (!NetWorkUtils.isConnected()) {
             // FORCE_CACHE forbids network use, so a request with no cached copy gets OkHttp's 504
             // unsatisfiable response instead of a network attempt.
             request = request.newBuilder()
                     .cacheControl(CacheControl.FORCE_CACHE)
                     .build();
             Log.i("","###########无网络设置_common");
             return chain.proceed(request)
                     .newBuilder()
                     .header("Cache-Control", "public, only-if-cached, max-stale=3600")
                     .removeHeader("Pragma")
                     .build();
         }
         return chain.proceed(request);
     }
 }
