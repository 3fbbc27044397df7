/*
 * Declares the Retrofit endpoints as methods that return a Flowable. NetWorks creates the
 * implementation from the Retrofit instance in RetrofitUtils, and paths are resolved against that
 * instance's base URL. Only getToken carries the custom "cache" header.
 */
package com.zenmerix.jiepai.network;

import com.zenmerix.jiepai.bean.LoginBean;
import com.zenmerix.jiepai.bean.PayBean;
import com.zenmerix.jiepai.bean.PayStateBean;
import com.zenmerix.jiepai.bean.PriceBean;
import com.zenmerix.jiepai.bean.ShowAdBean;
import com.zenmerix.jiepai.bean.UnionBean;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class UrlManager {

    /**
     * Sent as the custom "cache" header, which NetInterceptor turns into max-age. A value of 0
     * means responses are stored with max-age=0.
     */
    private static final int cacheTime = 0;  	// 设置请求缓存时长(单位：秒)


    public interface NetService {
        @Headers({"cache:" + cacheTime})//0标识不缓存
        @GET("plugin.php?id=xinxiu_network:extend&action=send_url&url=http://www.shop-site.example/")
        Flowable<UnionBean>  getToken(@Query("token") String token);

        /**
         * QueryMap entries become URL query parameters even on these POST calls, so the values
         * travel in the URL rather than in a form body.
         */
        @POST("?")
        Flowable<LoginBean> getLoginDetail(@QueryMap HashMap<String,String> map);

        @POST("plugin.php?id=jnpar_pay:gujipay")
        Flowable<PayBean> getPay(@QueryMap HashMap<String,String> map);

        @POST("plugin.php?id=jnpar_pay:query1")
        Flowable<PayStateBean> getPayState(@Query("out_trade_no")String out_trade_no);

        @GET("source/plugin/jnpar_pay/tiaoyinqianshu2.php")
        Flowable<PriceBean> getPrice();

        @GET("mp3/jiepaiqi1.php")
        Flowable<ShowAdBean> getShowAd();
    }
}
