/*
 * Handles replies from the WeChat Open SDK when WeChat returns to the app. onCreate registers the
 * app ID and passes the launching intent to handleIntent, which calls back onReq or onResp on this
 * activity. onResp turns the reply into a MessageEvent, posts it on the default EventBus and
 * closes the screen.
 */
package com.zenmerix.jiepai.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.bean.MessageEvent;
import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.ui.SettingActivity;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.registerApp(Constant.APP_ID);
        // Routes the intent's payload to onReq or onResp, with this activity as the handler.
        api.handleIntent(getIntent(), this);

    }

    @Override
    public void onReq(BaseReq req) {
        System.out.println("onRep");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every outcome, including errors and cancels, is posted with its errCode as text and
        // loginType 2.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setState(baseResp.errCode + "");
        messageEvent.setLoginType(2);
        System.out.println("###########onResp");
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK://发送成功，授权成功
                System.out.println("###########成功");
                // The cast assumes that a successful reply here is an authorization response.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                //获取微信传回的code
                if (resp.state != null && resp.state.equals(SettingActivity.uuid)) {
                    System.out.println("###########code:" + resp.code);
                    // Only a success whose state matches SettingActivity.uuid carries a code;
                    // other outcomes post without one.
                    messageEvent.setCode(resp.code);
                } else {
                    // A reply to an older request is dropped, but this screen still closes.
                    finish();
                    return;
                }
                break;
            case BaseResp.ErrCode.ERR_COMM://签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://发送取消、分享过程中取消

                System.out.println("#########quxiao");
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED://发送被拒绝
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT://不支持错误
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://认证被否决
                break;
        }
        // Reached by every errCode except a successful reply with a mismatched state, including
        // codes not listed in the switch.
        EventBus.getDefault().post(messageEvent);
        finish();

    }
}
