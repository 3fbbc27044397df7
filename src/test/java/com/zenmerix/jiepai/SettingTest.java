/*
 * Drives SettingActivity through tempo stepping, the policy rows, WeChat sign-in and its failures,
 * logout, member state and account cancellation. No WeChat client takes part: answer() builds the
 * SendAuth.Resp the SDK would deliver and passes it to a freshly built WXEntryActivity. The app
 * then talks to the server held by TestBaseApplication, whose URL, member flag and call count the
 * tests read or change. Results that arrive later are awaited with idleUntil on visible text or a
 * toast, not a fixed delay. Preferences and static fields such as SettingActivity.uuid,
 * Constant.WXUrl and Constant.isMember are shared across activities, so a later open() sees what
 * an earlier step stored.
 */
package com.zenmerix.jiepai;

import static com.zenmerix.jiepai.TestSupport.idleUntil;
import static com.zenmerix.jiepai.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.manager.TestBaseApplication;
import com.zenmerix.jiepai.ui.MainActivity;
import com.zenmerix.jiepai.ui.SettingActivity;
import com.zenmerix.jiepai.ui.TextWebViewActivity;
import com.zenmerix.jiepai.ui.YinSiActivity;
import com.zenmerix.jiepai.utils.AssetUtil;
import com.zenmerix.jiepai.utils.SharedPreferencesUtils;
import com.zenmerix.jiepai.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Settings: tempo, policy rows, WeChat login through the stand-in server, logout, cancellation. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Kept so the cancellation test can pause and resume the same activity.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity setting;

    /**
     * Each call builds a new activity and repoints setting at it; earlier instances are not torn
     * down.
     */
    private void open() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        setting = controller.get();
    }

    private String text(int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        setting.findViewById(id).performClick();
    }

    /** WeChat answers: the test does the SDK's part and hands the response to WXEntryActivity. */
    private void answer(int errCode, String code) {
        // The static uuid and resp.state are set to the same value, as when a reply answers the
        // request the app sent.
        SettingActivity.uuid = "state-" + code;
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = SettingActivity.uuid;
        resp.code = code;
        // The code is echoed back by the server: code c1 yields the name with "c1" and the token
        // "token-c1".
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    private void login(String code) {
        open();
        answer(0, code);
        // Sign-in counts as done once the name label shows the expiry line.
        idleUntil(() -> text(R.id.activity_main_name).contains("时间:"));
    }

    @Test
    public void tempoRowStepsByOneWithinBounds() {
        open();
        // Starts at 120; each button press moves the value by one and saves it under
        // Constant.SUDU.
        assertEquals("120", text(R.id.activity_setting_number));
        click(R.id.activity_setting_up);
        assertEquals("121", text(R.id.activity_setting_number));
        click(R.id.activity_setting_down);
        click(R.id.activity_setting_down);
        assertEquals("119", text(R.id.activity_setting_number));
        assertEquals(119, SharedPreferencesUtils.getIntData(setting, Constant.SUDU, 0));

        // At the lower bound 40, down changes nothing; at the upper bound 240, up changes nothing
        // and 240 stays saved.
        SharedPreferencesUtils.saveIntData(setting, Constant.SUDU, 40);
        open();
        click(R.id.activity_setting_down);
        assertEquals("40", text(R.id.activity_setting_number));
        SharedPreferencesUtils.saveIntData(setting, Constant.SUDU, 240);
        open();
        click(R.id.activity_setting_up);
        assertEquals("240", text(R.id.activity_setting_number));
        assertEquals(240, SharedPreferencesUtils.getIntData(setting, Constant.SUDU, 0));
    }

    @Test
    public void policyRowsOpenPagesAndBackCloses() {
        open();
        int[] rows = {R.id.activity_setting_yinsi, R.id.activity_setting_service};
        // Each row opens TextWebViewActivity with this title and the full text of this asset file.
        String[][] pages = {{"隐私政策", "ysxy.txt"}, {"服务协议", "yhxy.txt"}};
        for (int i = 0; i < 2; i++) {
            click(rows[i]);
            TextWebViewActivity page = next(setting, TextWebViewActivity.class);
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.activity_text_title)).getText().toString());
            assertEquals(AssetUtil.getString(pages[i][1], page),
                    ((TextView) page.findViewById(R.id.activity_text_web)).getText().toString());
        }
        click(R.id.activity_setting_back);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void wechatLoginShowsUserAndExpiry() {
        open();
        // Before any reply, the login button reports that no WeChat client is installed, since
        // none is present in the Robolectric environment.
        click(R.id.activity_main_exit);
        assertEquals("未安装微信客户端，请先下载", ShadowToast.getTextOfLatestToast());

        answer(0, "c1");
        idleUntil(() -> text(R.id.activity_main_name).contains("时间:"));
        // The expiry shown is 30 days from now in yyyy/MM/dd, computed here from the same clock.
        String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        assertEquals("用户c1(普通用户)\n时间:" + day, text(R.id.activity_main_name));
        // After sign-in, the login button and the member badge are hidden and the bottom row
        // offers logout.
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.activity_main_exit).getVisibility());
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.activity_main_vip).getVisibility());
        assertEquals("退出登录", text(R.id.activity_main_login_text));
        assertEquals("token-c1", SharedPreferencesUtils.getStringData(setting, Constant.QQTOKEN, ""));
        ImageView header = setting.findViewById(R.id.activity_main_header);
        // The avatar arrives later; a bitmap 16 pixels wide is the image the server serves.
        idleUntil(() -> header.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == 16);
    }

    @Test
    public void cancelledDeniedAndFailedLoginsSayWhy() {
        open();
        // errCode -2 and -4 each give their own toast at once, with no network call.
        answer(-2, null);
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        answer(-4, null);
        assertEquals("微信授权被拒绝", ShadowToast.getTextOfLatestToast());
        // Pointing Constant.WXUrl at a missing path makes the code exchange fail: the network
        // toast appears and the row still offers login.
        Constant.WXUrl = TestBaseApplication.server.url() + "missing";
        answer(0, "c2");
        idleUntil(() -> "网络开小差,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("快速登录", text(R.id.activity_main_login_text));

        // A stored login whose token has expired: the error reply is not kept as the profile.
        String[][] stored = {{Constant.QQTOKEN, "old-token"}, {Constant.EXPIRESIN, "7200"}, {Constant.OPENID, "union-c8"}};
        // Seeding token, expiry and openid makes the next open() try to load the profile for this
        // stored login.
        for (String[] pref : stored) {
            SharedPreferencesUtils.saveStringData(setting, pref[0], pref[1]);
        }
        // Reset so the wait below matches a toast raised by this open(), not the earlier failure.
        ShadowToast.reset();
        open();
        idleUntil(() -> "网络开小差,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SharedPreferencesUtils.getStringData(setting, Constant.WXUSERJSON, ""));
        assertEquals("快速登录", text(R.id.activity_main_login_text));
    }

    @Test
    public void reopenedSettingsUsesTheCachedUser() {
        login("c3");
        // The call count is taken after sign-in, so reopening must show the stored user without
        // another user-info request.
        int calls = TestBaseApplication.server.userInfoCalls();
        open();
        assertTrue(text(R.id.activity_main_name).startsWith("用户c3"));
        idleUntil(() -> text(R.id.activity_main_name).contains("时间:"));
        assertEquals("退出登录", text(R.id.activity_main_login_text));
        assertEquals(calls, TestBaseApplication.server.userInfoCalls());
    }

    @Test
    public void longPressOnAvatarCopiesUidOnlyAfterLogin() {
        open();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Before sign-in, a long press copies nothing and shows no toast.
        setting.findViewById(R.id.activity_main_header).performLongClick();
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getTextOfLatestToast());

        login("c4");
        setting.findViewById(R.id.activity_main_header).performLongClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copied uid is recomputed as the absolute hashCode of "openid-c4" followed by the
        // package string, modulo 100000.
        String uid = String.valueOf(Math.abs("openid-c4com.xiaoluaiyue.erhu".hashCode()) % 100000);
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void logoutClearsTheStoredLogin() {
        login("c5");
        // Once signed in, the login text acts as logout; the four keys below must read back empty
        // afterwards.
        click(R.id.activity_main_login_text);
        assertEquals("Hi,游客", text(R.id.activity_main_name));
        assertEquals("快速登录", text(R.id.activity_main_login_text));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.activity_main_exit).getVisibility());
        for (String key : new String[]{Constant.QQTOKEN, Constant.EXPIRESIN, Constant.OPENID, Constant.NETTOKEN}) {
            assertEquals("", SharedPreferencesUtils.getStringData(setting, key, "x"));
        }
    }

    @Test
    public void memberLoginShowsMemberAndBadge() {
        // setMember(true) makes the server report membership, which shows in the name suffix, the
        // badge and the static Constant.isMember.
        TestBaseApplication.server.setMember(true);
        login("c6");
        assertTrue(text(R.id.activity_main_name).startsWith("用户c6(会员用户)"));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.activity_main_vip).getVisibility());
        assertTrue(Constant.isMember);
    }

    @Test
    public void accountCancellationWipesTheLogin() {
        open();
        // Without sign-in, the cancellation page hides its confirm button.
        click(R.id.activity_setting_zx);
        YinSiActivity page = next(setting, YinSiActivity.class);
        assertEquals(View.GONE, page.findViewById(R.id.activity_yin_si_zx).getVisibility());

        login("c7");
        click(R.id.activity_setting_zx);
        page = next(setting, YinSiActivity.class);
        assertEquals("账号注销", ((TextView) page.findViewById(R.id.activity_yin_si_title)).getText().toString());
        WebView web = page.findViewById(R.id.activity_yin_si_webview);
        // Signed in, the page loads Constant.zhuXiaoUrl with mixed content never allowed, and
        // shows the confirm button.
        assertEquals(Constant.zhuXiaoUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_yin_si_zx).getVisibility());
        page.findViewById(R.id.activity_yin_si_zx).performClick();
        assertTrue(page.isFinishing());
        // pause().resume() lets settings redraw its login row, as on returning from the page.
        controller.pause().resume();
        assertEquals("Hi,游客", text(R.id.activity_main_name));
        assertEquals("快速登录", text(R.id.activity_main_login_text));
        assertEquals("", SharedPreferencesUtils.getStringData(setting, Constant.NETTOKEN, "x"));

        click(R.id.activity_setting_zx);
        page = next(setting, YinSiActivity.class);
        // Agree starts MainActivity and closes the page; back simply closes it.
        page.findViewById(R.id.activity_yin_si_agree).performClick();
        next(page, MainActivity.class);
        assertTrue(page.isFinishing());
        click(R.id.activity_setting_zx);
        page = next(setting, YinSiActivity.class);
        page.findViewById(R.id.activity_yin_si_back).performClick();
        assertTrue(page.isFinishing());
    }
}
