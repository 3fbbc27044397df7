/*
 * App-wide values shared through static fields: preference keys used with SharedPreferencesUtils,
 * two runtime flags for account and member state, server and API addresses, SDK ids, and network
 * timeouts. The flags and the addresses are not final, so any code can change them at run time.
 */
package com.zenmerix.jiepai.constant;

/**
 * 常量：偏好设置的键、登录与会员状态、服务器地址和各 SDK 的 id
 */
public class Constant {
    //偏好设置的键
    public static final String SUDU = "sudu";
    public static final String YINXIAO = "yinxiao";
    public static final String QQTOKEN = "qq_token";
    public static final String EXPIRESIN = "expires_in";
    public static final String OPENID = "openid";
    public static final String NETTOKEN = "net_token";
    public static final String LOGINTYPE = "login_type";
    public static final String WXUSERJSON = "wx_user_json";
    /**
     * Stored as true once storage permission is refused; on later starts the home screen stops
     * asking, as HomeTest checks.
     */
    public static final String PERMISSION_REFUSE = "permission_refuse";

    //账号注销后为true，设置页恢复时清除登录信息
    public static boolean isZx = false;
    /**
     * Global member flag that any screen can read or set; nothing here persists it across
     * restarts.
     */
    public static boolean isMember = false;

    //服务器地址：不是final，运行时可指向别的服务器
    public static String BASE_URL = "https://www.shop-site.example/";
    /**
     * This value and zhuXiaoUrl are built once when the class loads, so a later change to BASE_URL
     * does not update them.
     */
    public static String yinSiUrl = BASE_URL + "yinsi.html";
    public static String zhuXiaoUrl = BASE_URL + "zhuxiao.html";
    public static String WXUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static String WXUserUrl = "https://api.weixin.qq.com/sns/userinfo";

    //微信 appid 与 secret、签名 key、广告 appid 与广告位 id：占位值，不是真实密钥
    public static final String APP_ID = "wx0000000000000000";
    public static final String key_wet = "wechat-secret-placeholder";
    public static final String key = "sign-key-placeholder";
    public static final String appId = "1000000000";
    public static final String cPId = "2000000000000000";

    //网络超时（秒）
    public static final int CONNECT_TIME = 10;
    public static final int WRITE_TIME = 10;
    public static final int READ_TIME = 10;
}
