package com.zenmerix.jiepai.bean;

/**
 * 是否显示广告：code 为 1 且 kaiqi 为 "1" 时显示
 */
public class ShowAdBean {
    private int code;
    /**
     * code is a number but kaiqi is text, so compare kaiqi with "1", not 1.
     */
    private String kaiqi;

    public int getCode() {
        return code;
    }

    public String getKaiqi() {
        return kaiqi;
    }
}
