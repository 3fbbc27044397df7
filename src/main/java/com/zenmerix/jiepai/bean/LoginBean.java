/*
 * Read-only server login reply. It has no setters and no no-argument logic, so its values arrive
 * by reflection, as with Gson matching field names to JSON keys. Renaming a field therefore breaks
 * the mapping. Every value, the expiry seconds included, is held as text.
 */
package com.zenmerix.jiepai.bean;

/**
 * 服务器登录结果：groupid 为会员等级，groupexpiry 为到期时间（秒）
 */
public class LoginBean {
    private String code;
    private String apitoken;
    private String groupid;
    private String extcredits2;
    private String groupexpiry;
    private String extcredits3;
    private String uid;

    public String getCode() {
        return code;
    }

    public String getApitoken() {
        return apitoken;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getExtcredits2() {
        return extcredits2;
    }

    public String getGroupexpiry() {
        return groupexpiry;
    }

    public String getExtcredits3() {
        return extcredits3;
    }

    public String getUid() {
        return uid;
    }
}
