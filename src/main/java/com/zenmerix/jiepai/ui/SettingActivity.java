/*
 * Runs the settings screen. It steps a stored integer between 40 and 240, opens the policy,
 * agreement, feedback and account-cancel screens, and handles a WeChat login. Login starts in
 * loginWeiXin, which sends an auth request. The reply comes back as a MessageEvent over EventBus,
 * and eventMessage passes its code to the presenter. The presenter then calls back through the
 * ISettingActivityViews methods in turn: updateWXLoginInfo saves the token, updateUnion asks for a
 * server token, and updateNetToken sets the membership state and the login button. Saved
 * credentials in SharedPreferences are read again in onResume, while the static flags
 * Constant.isZx and Constant.isMember are shared with other screens.
 */
package com.zenmerix.jiepai.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.bean.MessageEvent;
import com.zenmerix.jiepai.bean.PayBean;
import com.zenmerix.jiepai.bean.WXBean;
import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.customview.CustomProgress;
import com.zenmerix.jiepai.mvp.persenter.SettingActivityPersenter;
import com.zenmerix.jiepai.mvp.views.ISettingActivityViews;
import com.zenmerix.jiepai.utils.ClipboardUtil;
import com.zenmerix.jiepai.utils.DateUtils;
import com.zenmerix.jiepai.utils.LongLightUtils;
import com.zenmerix.jiepai.utils.RandomUtils;
import com.zenmerix.jiepai.utils.SharedPreferencesUtils;
import com.zenmerix.jiepai.utils.StatusBarUtils;
import com.zenmerix.jiepai.utils.SystemUtil;
import com.zenmerix.jiepai.utils.ToastUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, ISettingActivityViews {

    /**
     * Fields below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.activity_setting_back)
    LinearLayout back;
    @BindView(R.id.activity_setting_down)
    TextView down;
    @BindView(R.id.activity_setting_up)
    TextView up;
    @BindView(R.id.activity_setting_yinsi)
    LinearLayout yinsi;
    @BindView(R.id.activity_setting_service)
    LinearLayout service;
    @BindView(R.id.activity_setting_number)
    TextView number;

    @BindView(R.id.activity_main_header)
    ImageView headerImg;
    @BindView(R.id.activity_main_name)
    TextView state;
    @BindView(R.id.activity_main_exit)
    ImageView login;
    @BindView(R.id.activity_main_login_text)
    TextView loginTxt;

    @BindView(R.id.activity_main_vip)
    ImageView vip;
    @BindView(R.id.activity_setting_zx)
    LinearLayout zx;

    /**
     * Created in initView, which runs before the first onResume, so initData always finds it set.
     */
    private SettingActivityPersenter mPersenter;

    /**
     * Only one progress dialog exists at a time; it is null whenever no dialog is showing.
     */
    private CustomProgress mDialog;
    private IWXAPI api;
    /**
     * Read when a non-login success event arrives, to look up the state of that order.
     */
    private PayBean.Data payData;


    /**
     * Login values mirrored from SharedPreferences; all three must be non-empty for the session to
     * count as logged in.
     */
    private String token;
    private String expires_in;
    private String openId;

    /**
     * State string sent with the most recent auth request; a new random UUID each time loginWeiXin
     * runs.
     */
    public static String uuid;

    /**
     * Server user id from updateNetToken; stays null or empty until login finishes, which turns
     * off the long-press copy.
     */
    private String uid;
    private String uname;

    /**
     * ButterKnife.bind must run before initView, because initView attaches listeners to the bound
     * fields. EventBus registration here is paired with the unregister call in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        LongLightUtils.keepScreenLongLight(this, true);
        StatusBarUtils.with(this).init();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_gray), false);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initWeiXin();
        initView();
        findViewById(R.id.activity_setting_feed).setOnClickListener(v -> {
            startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
        });
    }

    /**
     * Runs after onCreate and on every return to this screen, so login state is refreshed each
     * time. vip is hidden first and shown again only by updateNetToken when membership is
     * confirmed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        vip.setVisibility(View.INVISIBLE);
        // When the isZx flag is set, the saved credentials are wiped before initData runs, so no
        // cached login is reloaded. updateNetToken clears the flag after the next login.
        if (Constant.isZx) {
            headerImg.setImageResource(R.mipmap.header_default);
            state.setText("Hi,游客");
            SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.QQTOKEN, "");
            SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.EXPIRESIN, "");
            SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.OPENID, "");
            SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.NETTOKEN, "");
            updateLoginButton(1);
            Constant.isMember = false;
        }
        initData();
    }

    private void initWeiXin() {
        // The app id is registered with the WeChat SDK here so that sendReq and isWXAppInstalled
        // work later.
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.registerApp(Constant.APP_ID);
    }

    private void initData() {
        // Shows the stored value, or 120 when nothing has been saved yet.
        int sudu = SharedPreferencesUtils.getIntData(this, Constant.SUDU, 120);
        number.setText(sudu + "");

        token = SharedPreferencesUtils.getStringData(this, Constant.QQTOKEN, "");
        expires_in = SharedPreferencesUtils.getStringData(this, Constant.EXPIRESIN, "");
        openId = SharedPreferencesUtils.getStringData(this, Constant.OPENID, "");

        // Logout and the isZx reset store empty strings, so any empty value here means no session
        // and the presenter is not called.
        if ((!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openId))) {

            mPersenter.getWeiXinUserInfoFromCache(this, token, openId);
        }

    }

    private void initView() {
        mPersenter = new SettingActivityPersenter(this, this);
        back.setOnClickListener(this);
        down.setOnClickListener(this);
        up.setOnClickListener(this);
        yinsi.setOnClickListener(this);
        service.setOnClickListener(this);
        login.setOnClickListener(this);
        loginTxt.setOnClickListener(this);
        zx.setOnClickListener(this);
        // Long-pressing the avatar copies uid to the clipboard. Both paths return true to consume
        // the event, so a long press with no uid does nothing at all.
        headerImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(uid)) {
                    return true;
                }
                ClipboardUtil.copyContentToClipboard(uid, SettingActivity.this);
                ToastUtil.getlongToast(SettingActivity.this, "复制成功").show();
                return true;
            }
        });
    }

    public void showProgressDialog() {
        // Any dialog already showing is dismissed first, so repeated calls never stack dialogs.
        closeProgressDialog();

        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // If the user cancels the dialog, the field is cleared so closeProgressDialog does
                // not dismiss it a second time.
                mDialog = null;
            }
        });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Starts WeChat authorization and returns at once. The result arrives later in eventMessage
     * with login type 2.
     */
    public void loginWeiXin() {
        System.out.println("#########loginWeiXin ");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
            return;
        }

        uuid = UUID.randomUUID().toString();
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user's profile, which the later user-info calls need.
        req.scope = "snsapi_userinfo";
        req.state = uuid;

        System.out.println("#########state: " + uuid);
        api.sendReq(req);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_setting_back:
                finish();
                break;
            case R.id.activity_setting_down:
                // number only ever holds text built from an int, so parsing it does not fail. The
                // value is shown and saved in one step so the label and the stored value stay
                // equal.
                int sudu_d = Integer.parseInt(number.getText().toString());
                // Lower bound: 41 steps down to 40, and at 40 the tap does nothing.
                if (sudu_d > 40) {
                    number.setText((sudu_d - 1) + "");
                    SharedPreferencesUtils.saveIntData(SettingActivity.this, Constant.SUDU, (sudu_d - 1));
                }
                break;
            case R.id.activity_setting_up:
                int sudu_u = Integer.parseInt(number.getText().toString());
                // Upper bound: 239 steps up to 240, and at 240 the tap does nothing.
                if (sudu_u < 240) {
                    number.setText((sudu_u + 1) + "");
                    SharedPreferencesUtils.saveIntData(SettingActivity.this, Constant.SUDU, (sudu_u + 1));
                }
                break;
            case R.id.activity_setting_yinsi:
                Intent intentyinsi = new Intent(SettingActivity.this, TextWebViewActivity.class);
                intentyinsi.putExtra("url", Constant.yinSiUrl);
                intentyinsi.putExtra("type", 0);
                intentyinsi.putExtra("title", "隐私政策");
                startActivity(intentyinsi);
                break;
            case R.id.activity_setting_service:
                Intent intentService = new Intent(SettingActivity.this, TextWebViewActivity.class);
                intentService.putExtra("url", Constant.yinSiUrl);
                intentService.putExtra("type", 1);
                intentService.putExtra("title", "服务协议");
                startActivity(intentService);
                break;
            // The image bound as login starts WeChat login; updateLoginButton hides it once the
            // user is logged in.
            case R.id.activity_main_exit:
                loginWeiXin();

                break;
            case R.id.activity_main_login_text:
                // The label text doubles as the logged-in flag. updateLoginButton(0) sets it to
                // the logout label, so only a logged-in tap clears the session.
                if (loginTxt.getText().toString().equalsIgnoreCase("退出登录")) {
                    headerImg.setImageResource(R.mipmap.header_default);
                    state.setText("Hi,游客");
                    SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.QQTOKEN, "");
                    SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.EXPIRESIN, "");
                    SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.OPENID, "");
                    SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.NETTOKEN, "");
                    updateLoginButton(1);
                }
                break;
            case R.id.activity_setting_zx:
                Intent intentZhuXiao = new Intent(SettingActivity.this, YinSiActivity.class);
                intentZhuXiao.putExtra("url", Constant.zhuXiaoUrl);
                intentZhuXiao.putExtra("title", "账号注销");
                startActivity(intentZhuXiao);
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent message) {
        if (message != null) {
            String errcode = message.getState();
            SystemUtil.print("################eventMessage:" + message.getLoginType());
            // The state follows WeChat's response codes: 0 means success and -2 means the user
            // cancelled. Login type 2 is a login reply; other types are treated as payment
            // replies.
            if (errcode.equalsIgnoreCase("0")) {
                if (message.getLoginType() == 2) {
                    SystemUtil.print("################eventMessage");

                    mPersenter.getWeiXinInfo(this, message.getCode());
                } else {
                    showProgressDialog();
                    mPersenter.getPayState(payData.getOut_trade_no());
                }
            } else if (errcode.equalsIgnoreCase("-2")) {
                if (message.getLoginType() == 2) {
                    ToastUtil.getlongToast(SettingActivity.this, "登录取消").show();

                } else {
                    ToastUtil.getlongToast(SettingActivity.this, "支付取消").show();

                }
            } else {
                // Any other code is reported by type: a login reply shows authorization denied,
                // type 1 shows a parameter error, and any other type shows a payment cancel.
                if (message.getLoginType() == 2) {
                    ToastUtil.getlongToast(SettingActivity.this, "微信授权被拒绝").show();

                } else if (message.getLoginType() == 1) {
                    ToastUtil.getlongToast(SettingActivity.this, "支付参数有误").show();

                } else {
                    ToastUtil.getlongToast(SettingActivity.this, "支付取消").show();

                }
            }
        }
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        Toast.makeText(SettingActivity.this, "网络开小差,请检查网络", Toast.LENGTH_LONG).show();
    }

    @Override
    public void updatePay(PayBean.Data data) {

    }

    @Override
    public void updatePayState(String error_code) {

    }

    /**
     * First presenter callback after a successful auth. The unionid, not the openid, is saved
     * under Constant.OPENID, and initData later passes that saved value to the cache lookup. The
     * openid is used only for the user-info request made here.
     */
    @Override
    public void updateWXLoginInfo(WXBean wxBean) {
        token = wxBean.getAccess_token();
        expires_in = wxBean.getExpires_in();
        openId = wxBean.getUnionid();
        SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.QQTOKEN, token);
        SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.EXPIRESIN, expires_in);
        SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.OPENID, openId);
        // The value "2" matches the login type that eventMessage treats as WeChat login.
        SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.LOGINTYPE, "2");

        mPersenter.getWeiXinUserInfo(this, wxBean.getAccess_token(), wxBean.getOpenid());
    }

    @Override
    public void updateWXName(String name) {
        state.setText(name);
    }

    @Override
    public void updateHeaderImg(Bitmap bitmap) {
        headerImg.setImageBitmap(bitmap);
    }

    /**
     * Each call makes a fresh random name and asks the presenter for a server token. The reply
     * arrives in updateNetToken.
     */
    @Override
    public void updateUnion(String unionId) {
        uname = RandomUtils.getRandom();

        System.out.println("##########uname:" + uname);

        mPersenter.getNetToken(unionId, uname);
    }

    @Override
    public void updateNetToken(String tokenString, String color, String vip_date, String spectime, String code, String uid) {
        SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.NETTOKEN, tokenString);
        Constant.isMember = false;
        this.uid = uid;
        vip.setVisibility(View.INVISIBLE);
        String level = "普通用户";
        if (color.equalsIgnoreCase("21")) {
            level = "普通用户";
        } else if (color.equalsIgnoreCase("22")) {
            level = "会员用户";
            Constant.isMember = true;
            this.vip.setVisibility(View.VISIBLE);
        } else if (color.equalsIgnoreCase("9")) {


        } else if (color.equalsIgnoreCase("15")) {

        }


        try {
            // Appends the level and the formatted time to the name already shown, for example
            // "N(会员用户)\n时间:..." for a member named N. If the date formatting throws, setText is
            // never reached and the name stays unchanged.
            state.setText(state.getText() + "(" + level + ")" + "\n时间:" + DateUtils.timeslashData(spectime));
            System.out.println("##############vip:" + level);
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateLoginButton(0);
        // Clearing isZx stops the next onResume from wiping the session that was just saved.
        Constant.isZx = false;
    }

    /**
     * 0 shows the logged-in state: the login image is hidden and the logout label is shown. Any
     * other value shows the logged-out state and also clears the membership flag.
     */
    private void updateLoginButton(int i) {
        if (i == 0) {
            login.setVisibility(View.INVISIBLE);
            loginTxt.setText("退出登录");
        } else {
            Constant.isMember = false;
            login.setVisibility(View.VISIBLE);
            loginTxt.setText("快速登录");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
