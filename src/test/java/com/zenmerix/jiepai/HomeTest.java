/*
 * Robolectric tests for the home screen. They check the metronome page, the settings link, double
 * back to exit, the storage permission flow, the interstitial ad switch and the OkHttp cache. The
 * ad tests set the server's answer through TestBaseApplication.server and detect the ad by log
 * lines under its tag. One test replaces RxJava's schedulers, so the After method resets them.
 */
package com.zenmerix.jiepai;

import static com.zenmerix.jiepai.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.customview.NoScrollViewPager;
import com.zenmerix.jiepai.fragments.JpqFragment;
import com.zenmerix.jiepai.manager.TestBaseApplication;
import com.zenmerix.jiepai.network.OkHttp3Utils;
import com.zenmerix.jiepai.ui.HomeActivity;
import com.zenmerix.jiepai.ui.SettingActivity;
import com.zenmerix.jiepai.utils.SharedPreferencesUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Home: the metronome page, settings, back, the permission panel, the ad; the network cache. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs after each test, so scheduler handlers set by one test cannot make another test run
     * synchronously.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static HomeActivity open() {
        // setup drives the activity through creation and resume, so its start-up requests and
        // permission check have already run when this returns.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static boolean adShown() {
        // The ad counts as shown once anything is logged under this tag.
        return ShadowLog.getLogsForTag("UnifiedInterstitialAD").size() > 0;
    }

    @Test
    public void homeShowsMetronomeOpensSettingsAndClosesOnDoubleBack() {
        HomeActivity home = open();
        NoScrollViewPager pager = home.findViewById(R.id.activity_home_view_pager);
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof JpqFragment);
        long now = SystemClock.uptimeMillis();
        // Both touch handlers must refuse the event, so a swipe cannot turn the page.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0)));
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        home.findViewById(R.id.activity_home_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The first back only shows a warning toast; the second back finishes the activity.
        home.onBackPressed();
        assertEquals("再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Robolectric's PackageManager reports every permission of the app itself as granted; this
     * makes it answer with the runtime grant state, as a device does.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class RuntimeGrantPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        protected int checkPermission(String permName, String pkgName) {
            // Answers with the app's own grant state, which denyPermissions and grantPermissions
            // below change.
            return RuntimeEnvironment.getApplication().checkSelfPermission(permName);
        }
    }

    @Test
    @Config(shadows = RuntimeGrantPackageManager.class)
    public void missingPermissionIsAskedOncePanelOpensAppSettings() {
        // The permission is denied before the activity opens, so the start-up check finds it
        // missing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = open();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        View panel = home.findViewById(R.id.activity_home_permission_all);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Simulates the user refusing with the same request code; the refusal flag must then be
        // stored.
        home.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(SharedPreferencesUtils.getBooleanData(home, Constant.PERMISSION_REFUSE, false));

        home.findViewById(R.id.activity_home_permission_start).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.zenmerix.jiepai", settings.getDataString());

        // A new activity reads the stored refusal, so it asks no more but still shows the panel.
        home = open();
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_home_permission_all).getVisibility());

        // Once the permission is granted, the next start hides the panel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home = open();
        assertEquals(View.GONE, home.findViewById(R.id.activity_home_permission_all).getVisibility());
    }

    @Test
    public void showAdFlagLoadsAndShowsTheInterstitial() {
        TestBaseApplication.server.setShowAd("{\"code\":1,\"kaiqi\":\"1\"}");
        open();
        // The request runs on the io scheduler, so the check is handed to idleUntil as a condition
        // instead of being asserted once.
        idleUntil(HomeTest::adShown);
    }

    @Test
    public void otherShowAdAnswersLoadNoAd() {
        // Trampoline schedulers run the request and its callback on the calling thread, so the ad
        // decision is final when open returns and a plain assert is enough.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Each answer breaks one half of the rule: kaiqi is not "1", code is not 1, or the body
        // cannot be parsed.
        for (String answer : new String[]{"{\"code\":1,\"kaiqi\":\"0\"}", "{\"code\":0,\"kaiqi\":\"1\"}", "not json"}) {
            TestBaseApplication.server.setShowAd(answer);
            open();
            assertFalse(answer, adShown());
        }
        // The showing answer on the same synchronous path must log the ad, which shows the
        // negatives above are not caused by timing.
        TestBaseApplication.server.setShowAd("{\"code\":1,\"kaiqi\":\"1\"}");
        open();
        assertTrue(adShown());
    }

    @Test
    public void cacheHeaderSetsMaxAgeAndOfflineAnswersFromCache() throws Exception {
        OkHttpClient client = OkHttp3Utils.getOkHttpClient();
        // 10 * 1024 * 1024 is a 10 MiB disk cache.
        assertEquals(10 * 1024 * 1024, client.cache().maxSize());
        String url = Constant.BASE_URL + "mp3/jiepaiqi1.php";
        // Each row pairs the cache request header with the Cache-Control expected on the network
        // response: 60 keeps max-age=60, while a missing header or non-numeric text gives
        // max-age=0.
        String[][] cases = {{"60", "public, max-age=60"}, {null, "public, max-age=0"}, {"soon", "public, max-age=0"}};
        for (String[] c : cases) {
            Request.Builder request = new Request.Builder().url(url + "?case=" + c[0]);
            // When c[0] is null the query still reads case=null, the same url that is fetched
            // offline below.
            if (c[0] != null) request.header("cache", c[0]);
            try (Response response = client.newCall(request.build()).execute()) {
                assertEquals(c[1], response.networkResponse().header("Cache-Control"));
            }
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        try (Response response = client.newCall(new Request.Builder().url(url + "?case=null").build()).execute()) {
            // A null network response shows the body came from the cache, even though it was
            // stored with max-age=0.
            assertNull(response.networkResponse());
            assertEquals("{\"code\":1,\"kaiqi\":\"0\"}", response.body().string());
        }
    }
}
