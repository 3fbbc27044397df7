package com.zenmerix.jiepai.network;

import android.util.Log;

import com.zenmerix.jiepai.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.i("","###########NetInterceptor");
        Request request = chain.request();
        if (NetWorkUtils.isConnected()) {
            int cacheTime = 0;
            String cacheHeader = request.header("cache");
            Log.i("","#######cacheTime:"+cacheHeader);
            // A missing header means zero seconds, so the response is not kept fresh at all.
            if (cacheHeader==null)
                cacheHeader="0";
            try {
                // A non-numeric header is logged and cacheTime stays 0.
                cacheTime = Integer.parseInt(cacheHeader);
            } catch (Exception e) {
                Log.i("","#######cacheTime 时间设置不对");
            }
            Response.Builder builder = chain.proceed(request).newBuilder();
            return builder
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + cacheTime)//重新构建响应头
                    .build();
        }
        return  chain.proceed(request);
    }
}
