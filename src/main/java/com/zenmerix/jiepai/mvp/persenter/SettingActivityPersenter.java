/*
 * Drives WeChat login and account queries for a settings view, sending each result to the view.
 * getWeiXinInfo exchanges an authorization code for a WXBean. getWeiXinUserInfoFromCache takes an
 * access token and openid and uses the cached profile JSON if present, otherwise it calls
 * getWeiXinUserInfo. Profile text reaches the view at once, while the avatar is downloaded on a
 * background thread and delivered through mHandler. getNetToken signs a login request for the
 * server token, and getPayState fetches the payment state; results end in onLoadSuccess or
 * onLoadFailed.
 */
package com.zenmerix.jiepai.mvp.persenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenmerix.jiepai.bean.LoginBean;
import com.zenmerix.jiepai.bean.PayStateBean;
import com.zenmerix.jiepai.bean.WXBean;
import com.zenmerix.jiepai.bean.WXUserBean;
import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.mvp.model.SettingActivityModel;
import com.zenmerix.jiepai.mvp.views.ISettingActivityViews;
import com.zenmerix.jiepai.network.CommonSubscriber;
import com.zenmerix.jiepai.network.NetWorks;
import com.zenmerix.jiepai.utils.HttpUtils;
import com.zenmerix.jiepai.utils.Md5Utils;
import com.zenmerix.jiepai.utils.SharedPreferencesUtils;
import com.zenmerix.jiepai.utils.SystemUtil;
import com.zenmerix.jiepai.utils.Util;

import java.util.HashMap;

public class SettingActivityPersenter {
    private ISettingActivityViews views;
    private Context mContext;
    /**
     * Its builders share one map, so each request's parameters must be sent before the next
     * builder runs.
     */
    private SettingActivityModel model;

    public SettingActivityPersenter(Context mContext, ISettingActivityViews views) {
        this.mContext = mContext;
        this.views = views;
        model = new SettingActivityModel();
    }

    public void getWeiXinInfo(Context mContext, String code) {
        HashMap<String, String> params = model.getWXLoginParam(code);
        SystemUtil.print("################getWeiXinInfo11111");
        // The mContext argument shadows the field here; when offline, no request is sent and the
        // view gets onLoadFailed.
        if (HttpUtils.isNetWorkConnected(mContext)) {
            HttpUtils.doHttpRequest("GET", Constant.WXUrl, params, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    // 返回内容含访问令牌，不写入日志
                    SystemUtil.print("##########getWeiXinInfo");
                    WXBean bean = gson.fromJson(result, WXBean.class);
                    // The parsed bean reaches the view before onLoadSuccess is reported.
                    views.updateWXLoginInfo(bean);
                    views.onLoadSuccess();
                }

                @Override
                public void onFailure(int errCode, Exception e) {
                    views.onLoadFailed();
                }
            });
        } else {
            views.onLoadFailed();
        }
    }

    /**
     * 先优先从缓存提取微信个人信息
     *
     * @param mContext
     * @param access
     * @param openid
     */
    public void getWeiXinUserInfoFromCache(Context mContext, String access, String openid) {
        String json = SharedPreferencesUtils.getStringData(mContext, Constant.WXUSERJSON, "");
        // The empty default means no cached profile, which falls back to the network lookup.
        if (TextUtils.isEmpty(json)) {
            getWeiXinUserInfo(mContext, access, openid);
        } else {
            Gson gson = new Gson();
            SystemUtil.print("##########getWeiXinUserInfoFromCache:" + json);
            WXUserBean bean = gson.fromJson(json, WXUserBean.class);
            views.updateWXName(bean.getNickname());
            // The view's union value is filled from the cached openid.
            views.updateUnion(bean.getOpenid());
            final String url = bean.getHeadimgurl();
            // The avatar download runs off the calling thread; its bitmap is posted to mHandler so
            // updateHeaderImg runs on the handler's thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = Util.getbitmap(url);
                        Message message = new Message();
                        message.obj = bitmap;
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        // A failed download is only printed, so the header image stays as it was.
                        e.printStackTrace();
                    }
                }
            }.start();
            // Success is reported before the avatar arrives, not after it.
            views.onLoadSuccess();
        }

    }

    /**
     * 根据微信openid 和accsee_token获取微信更多的个人信息
     *
     * @param mContext
     * @param access
     * @param openid
     */
    public void getWeiXinUserInfo(final Context mContext, String access, String openid) {
        SystemUtil.print("##########getWeiXinUserInfo22222222");
        HashMap<String, String> params = model.getWXUserParam(access, openid);
        if (HttpUtils.isNetWorkConnected(mContext)) {
            HttpUtils.doHttpRequest("GET", Constant.WXUserUrl, params, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    SystemUtil.print("##########getWeiXinUserInfo:" + result);
                    WXUserBean bean = gson.fromJson(result, WXUserBean.class);
                    // 出错的应答（如令牌过期）没有 openid：不缓存，按失败处理
                    if (TextUtils.isEmpty(bean.getOpenid())) {
                        views.onLoadFailed();
                        return;
                    }
                    // Only a reply that passed the openid check is cached, stored raw so the cache
                    // path parses the same JSON.
                    SharedPreferencesUtils.saveStringData(mContext, Constant.WXUSERJSON, result);
                    views.updateWXName(bean.getNickname());
                    views.updateUnion(bean.getOpenid());
                    final String url = bean.getHeadimgurl();
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = Util.getbitmap(url);
                                Message message = new Message();
                                message.obj = bitmap;
                                message.what = 1;
                                mHandler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    views.onLoadSuccess();
                }

                @Override
                public void onFailure(int errCode, Exception e) {
                    views.onLoadFailed();
                }
            });
        } else {
            views.onLoadFailed();
        }
    }

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the presenter,
     * which must have a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 is the only message kind handled, and it carries the avatar bitmap.
            if (msg.what == 1) {
                Bitmap bitmap = (Bitmap) msg.obj;
                views.updateHeaderImg(bitmap);
            }
        }
    };

    /**
     * 获取支付状态
     */
    public void getPayState(String uid) {
        NetWorks.getPayState(new CommonSubscriber<PayStateBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PayStateBean payState) {
                // Success needs a non-null bean whose code equals "1" ignoring case; the message
                // text goes to the view as the pay state.
                if (payState != null && payState.getCode().equalsIgnoreCase("1")) {
                    views.updatePayState(payState.getMessage());
                    views.onLoadSuccess();
                } else {
                    views.onLoadFailed();
                }
            }
        }, uid);
    }

    /**
     * 获取用户所需token
     */
    public void getNetToken(String unionid, String uname) {
        SystemUtil.print("##########getNetToken:");
        // The millisecond timestamp is both signed and sent, so both must use this one value.
        long currentTime = System.currentTimeMillis();
        // The suffixed id, not the raw one, is what gets signed and sent as unionid.
        unionid = unionid + "com.xiaoluaiyue.erhu";
        // Signature input joins id, timestamp and secret key in that order, e.g. the suffixed id
        // then "1000" then the key for time 1000.
        String signStr = unionid + currentTime + Constant.key;
        String sign = Md5Utils.getMd5Code(signStr);
        // api "1" and action "login" are fixed for this request.
        HashMap<String, String> params = model.getLoginParam("1", "login", unionid,
                currentTime + "", uname, sign);
        NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean != null && loginBean.getCode().equalsIgnoreCase("1")) {
                    // On code "1", token, group, credits, expiry and uid all reach the view in one
                    // call.
                    views.updateNetToken(loginBean.getApitoken(), loginBean.getGroupid(),
                            loginBean.getExtcredits2(), loginBean.getGroupexpiry(),
                            loginBean.getExtcredits3(), loginBean.getUid());
                    views.onLoadSuccess();
                } else {
                    views.onLoadFailed();
                }
            }
        }, params);
    }


}
