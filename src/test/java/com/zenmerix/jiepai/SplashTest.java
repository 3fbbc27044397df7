/*
 * Covers the consent screen on first start, the two policy pages reached from it and from
 * settings, and the feedback form. Each test starts SplashActivity through StartTest.launch() and
 * follows started activities with next(). Agreement is stored: the tick box keeps its state across
 * launches. Once agree is pressed with the tick set, receivers and SDKs start and later launches
 * go straight to HomeActivity.
 */
package com.zenmerix.jiepai;

import static com.zenmerix.jiepai.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmerix.jiepai.ui.FeedBackActivity;
import com.zenmerix.jiepai.ui.HomeActivity;
import com.zenmerix.jiepai.ui.SettingActivity;
import com.zenmerix.jiepai.ui.SplashActivity;
import com.zenmerix.jiepai.ui.TextWebViewActivity;
import com.zenmerix.jiepai.utils.AssetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The splash agreement, the policy pages and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartShowsPanelPolicyTextAndLiveLinks() {
        SplashActivity splash = StartTest.launch().get();
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        // The panel is three quarters of the system display height with integer arithmetic; for
        // example, 1920 px gives 1440.
        assertEquals(height * 3 / 4, splash.findViewById(R.id.activity_splash_all).getLayoutParams().height);
        assertEquals(AssetUtil.getString("ysxy.txt", splash), text(splash, R.id.activity_splash_content));
        assertTrue(text(splash, R.id.activity_splash_content).startsWith("隐私政策"));
        TextView xy = splash.findViewById(R.id.activity_splash_xy);
        // The agreement line carries exactly two clickable spans. Slicing the text at each span's
        // bounds shows the first covers the privacy title and the second the user agreement title.
        ClickableSpan[] links = ((Spanned) xy.getText()).getSpans(0, xy.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String line = xy.getText().toString();
        Spanned spanned = (Spanned) xy.getText();
        assertEquals("《隐私政策》", line.substring(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])));
        assertEquals("《用户协议》", line.substring(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])));
    }

    @Test
    public void agreeNeedsTheTickThenStartsSdksAndOpensHome() {
        SplashActivity splash = StartTest.launch().get();
        // Without the tick, agree only shows a toast and starts nothing.
        splash.findViewById(R.id.activity_splash_agree).performClick();
        assertEquals("请勾选同意协议，再次点击", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Three clicks toggle on, off, on, and a fresh launch still shows the tick set, so each
        // toggle is saved.
        splash.findViewById(R.id.activity_splash_check).performClick();
        splash.findViewById(R.id.activity_splash_check).performClick();
        splash.findViewById(R.id.activity_splash_check).performClick();
        splash = StartTest.launch().get();
        assertTrue(splash.findViewById(R.id.activity_splash_check).isSelected());

        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // No receiver matches the refresh intent before agree; afterwards one does, and the first
        // log under the checked tag mentions init.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(refresh));
        splash.findViewById(R.id.activity_splash_agree).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(refresh));
        assertTrue(ShadowLog.getLogsForTag("GDTAdSdk").get(0).msg.contains("init"));
        assertTrue(splash.isFinishing());
        next(splash, HomeActivity.class);

        // With consent stored, launch finishes at once and starts HomeActivity.
        splash = StartTest.launch().get();
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeRelabelsThenCloses() {
        SplashActivity splash = StartTest.launch().get();
        // The first click only relabels the button; the second closes the screen.
        splash.findViewById(R.id.activity_splash_no_agree).performClick();
        assertEquals("不同意并退出", text(splash, R.id.activity_splash_no_agree));
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.activity_splash_no_agree).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void linksOpenThePolicyPages() {
        SplashActivity splash = StartTest.launch().get();
        TextView xy = splash.findViewById(R.id.activity_splash_xy);
        ClickableSpan[] links = ((Spanned) xy.getText()).getSpans(0, xy.length(), ClickableSpan.class);
        String[][] pages = {{"隐私政策", "ysxy.txt"}, {"用户协议", "yhxy.txt"}};
        for (int i = 0; i < 2; i++) {
            // Each span's onClick is called directly, opening its page; that page's back button
            // closes it.
            links[i].onClick(xy);
            TextWebViewActivity page = next(splash, TextWebViewActivity.class);
            assertEquals(pages[i][0], text(page, R.id.activity_text_title));
            assertEquals(AssetUtil.getString(pages[i][1], page), text(page, R.id.activity_text_web));
            page.findViewById(R.id.activity_text_back).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void feedbackChecksBothFieldsThenCloses() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.activity_setting_feed).performClick();
        FeedBackActivity feedback = next(setting, FeedBackActivity.class);
        // Fields are checked in order: phone first, then content; with both filled the form
        // reports success and closes.
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edtPhone)).setText("13800000000");
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.ediText)).setText("节拍很准");
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // Back on the form closes it without submitting.
        setting.findViewById(R.id.activity_setting_feed).performClick();
        feedback = next(setting, FeedBackActivity.class);
        feedback.findViewById(R.id.activity_text_back).performClick();
        assertTrue(feedback.isFinishing());
    }
}
