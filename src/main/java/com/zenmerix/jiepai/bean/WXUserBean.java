/*
 * Read-only user profile reply with a nickname, an openid and a head image URL, read by field
 * name.
 */
package com.zenmerix.jiepai.bean;

public class WXUserBean {
    private String nickname;
    private String openid;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
