package com.zenmerix.jiepai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenmerix.jiepai.fragments.JpqFragment;
import com.zenmerix.jiepai.ui.HomeActivity;
import com.zenmerix.jiepai.ui.SplashActivity;
import com.zenmerix.jiepai.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app starts as Android starts it: the launcher intent opens SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenmerix.jiepai", "com.zenmerix.jiepai.ui.SplashActivity");
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Prints each visible text on the screen, so a run shows what a user would see. */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("| " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void freshInstallShowsTheAgreementPanel() {
        SplashActivity splash = launch().get();
        View panel = splash.findViewById(R.id.activity_splash_all);
        assertEquals(View.VISIBLE, panel.getVisibility());
        System.out.println("== " + splash.getClass().getSimpleName());
        print(splash.getWindow().getDecorView());
    }

    @Test
    public void agreedInstallOpensHomeWithTheMetronomePage() {
        SplashActivity splash = launch().get();
        SharedPreferencesUtils.saveBooleanData(splash, "first_enter", false);
        splash = launch().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ViewPager pager = home.findViewById(R.id.activity_home_view_pager);
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof JpqFragment);
        assertEquals(1, pager.getAdapter().getCount());
    }
}
