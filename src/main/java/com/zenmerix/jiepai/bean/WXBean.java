/*
 * Read-only reply holding an access token, its lifetime as text, an openid and a unionid; the
 * field names must match the JSON keys.
 */
package com.zenmerix.jiepai.bean;

public class WXBean {
    private String access_token;
    private String expires_in;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
