/*
 * Builds the key-value maps for the WeChat code exchange, user-info and union lookups, the server
 * login and the payment request. Every method clears the one shared map, refills it and returns
 * that same instance. The next call therefore overwrites what an earlier caller holds, so a map
 * must be used or copied before another builder runs.
 */
package com.zenmerix.jiepai.mvp.model;

import com.zenmerix.jiepai.constant.Constant;

import java.util.HashMap;

public class GujiFragmentModel {

    /**
     * Holds only the keys of the most recent builder call.
     */
    private HashMap<String, String> params = new HashMap<>();//网络请求的参数

    //获取微信登录需要的参数key-value
    public HashMap<String, String> getWXLoginParam(String code) {
        // Clearing first drops keys left by other builders, such as unionid from getUnionParam.
        params.clear();
        params.put("grant_type", "authorization_code");
        params.put("appid", Constant.APP_ID);
        params.put("secret", Constant.key_wet);
        params.put("code", code);
        return params;
    }

    //根据微信信息提取用户信息
    public HashMap<String, String> getWXUserParam(String access, String openid) {
        params.clear();
        params.put("access_token", access);
        params.put("openid", openid);
        return params;
    }

    public HashMap<String, String> getUnionParam(String access, String union) {
        params.clear();
        params.put("access_token", access);
        params.put("unionid", union);
        return params;
    }

    public HashMap<String, String> getLoginParam(String api, String action, String unionid,
                                                 String timestamp, String uname, String sign) {
        // The sign value arrives already computed; this method only places the values under their
        // keys.
        params.clear();
        params.put("api", api);
        params.put("action", action);
        params.put("unionid", unionid);
        params.put("timestamp", timestamp);
        params.put("uname", uname);
        params.put("sign", sign);
        return params;
    }


    public HashMap<String, String> getPayParams(String token, String total_fee,
                                                String id, String desc) {
        params.clear();
        params.put("apitoken", token);
        params.put("total_fee", total_fee);
        params.put("buyid", id);
        params.put("desc", desc);
        return params;
    }
}
