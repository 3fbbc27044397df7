package com.zenmerix.jiepai.manager;

import com.zenmerix.jiepai.constant.Constant;

import java.io.IOException;

import standin.StandInServer;

/**
 * Robolectric starts this in place of BaseApplication: the same app, with the server addresses
 * pointed at the stand-in server on 127.0.0.1.
 */
public class TestBaseApplication extends BaseApplication {
    public static StandInServer server;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (server == null) {
                server = new StandInServer(Constant.key);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.setMember(false);
        server.setShowAd("{\"code\":1,\"kaiqi\":\"0\"}");
        Constant.BASE_URL = server.url();
        Constant.yinSiUrl = server.url() + "yinsi.html";
        Constant.zhuXiaoUrl = server.url() + "zhuxiao.html";
        Constant.WXUrl = server.url() + "sns/oauth2/access_token";
        Constant.WXUserUrl = server.url() + "sns/userinfo";
        Constant.isZx = false;
        Constant.isMember = false;
    }
}
