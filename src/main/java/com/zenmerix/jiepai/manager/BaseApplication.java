/*
 * Application subclass that keeps static references to itself and its application context, and
 * sets up the WeChat SDK and an ad SDK when asked. onCreate fills the statics, so getInstance and
 * getContext return null before it has run. initSdk must be called after that. It creates the
 * WeChat API object and registers the app id. It also registers a receiver that registers the id
 * again whenever the WeChat refresh broadcast arrives. Last, it initializes the ad SDK.
 */
package com.zenmerix.jiepai.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.utils.SystemUtil;

/**
 * BaseApplication基类
 */

public class BaseApplication extends Application {
    private WechatBroadcastReceiver receiver;
    private static BaseApplication application;
    private static Context mContext;
    private IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mContext = getApplicationContext();
    }
    public void initSdk() {
        registerReceiver();
        GDTAdSdk.init(getContext(), Constant.appId);
    }

    public static BaseApplication getInstance() {
        return application;
    }

    /**
     * Returns null until registerReceiver has run, directly or through initSdk.
     */
    public IWXAPI getApi() {
        SystemUtil.print("############api:" + api);
        return api;
    }

    public void registerReceiver() {
        api = WXAPIFactory.createWXAPI(mContext,null, true);
        api.registerApp(Constant.APP_ID);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        receiver = new WechatBroadcastReceiver();
        // This two-argument call is Context.registerReceiver, not the no-argument method it sits
        // in.
        registerReceiver(receiver, filter);
    }

    public void unRegisterReceiver() {
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
    }

    class WechatBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the outer api field, which registerReceiver set before this receiver was
            // registered.
            boolean flag = api.registerApp(Constant.APP_ID);
            Log.i("","==========flag:"+flag);
        }
    }

    public static Context getContext() {
        return mContext;
    }

}
