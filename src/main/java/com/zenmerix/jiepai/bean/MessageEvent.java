/*
 * Plain mutable message carrying a login state, a login type and a code to the settings screen;
 * the sender fills it through setters before posting it.
 */
package com.zenmerix.jiepai.bean;

/**
 * 微信回调经 EventBus 发给设置页的消息
 */
public class MessageEvent {
    private String state;
    private int loginType;
    private String code;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
