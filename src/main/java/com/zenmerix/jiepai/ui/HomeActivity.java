/*
 * Hosts the main screen: a NoScrollViewPager holding one JpqFragment, a settings button, and a
 * panel that prompts for storage permission. onCreate binds the views, builds the pager and
 * presenter, asks the presenter whether to show an ad, and may request permissions. The presenter
 * answers through showAd. A true answer builds a fresh interstitial, sets its video options and
 * loads it, and the SDK's onRenderSuccess callback then displays it. A refusal is saved in shared
 * preferences, which stops later prompts, while onResume re-checks the permission every time to
 * toggle the panel.
 */
package com.zenmerix.jiepai.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.adapter.HomePagerAdapter;
import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.customview.NoScrollViewPager;
import com.zenmerix.jiepai.fragments.JpqFragment;
import com.zenmerix.jiepai.mvp.persenter.HomeActivityPersenter;
import com.zenmerix.jiepai.mvp.views.IHomeActivityViews;
import com.zenmerix.jiepai.utils.AudioUtil;
import com.zenmerix.jiepai.utils.CheckAudioPermission;
import com.zenmerix.jiepai.utils.DemoUtil;
import com.zenmerix.jiepai.utils.LongLightUtils;
import com.zenmerix.jiepai.utils.PermissionUtils;
import com.zenmerix.jiepai.utils.SharedPreferencesUtils;
import com.zenmerix.jiepai.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener,
        UnifiedInterstitialADListener,IHomeActivityViews {
    @BindView(R.id.activity_home_gj)
    TextView gj;
    @BindView(R.id.activity_home_jpq)
    TextView jpq;
    @BindView(R.id.activity_home_tutorial)
    TextView tutorial;
    @BindView(R.id.activity_home_view_pager)
    NoScrollViewPager mPager;
    @BindView(R.id.activity_home_setting)
    ImageView setting;
    @BindView(R.id.activity_home_permission_all)
    LinearLayout permissionAll;
    @BindView(R.id.activity_home_permission_start)
    TextView start;
    private JpqFragment jpqFragment;
    private HomePagerAdapter mAdapter;
    private List<Fragment> fragments;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It is 0 until the
     * first press, so the first press never exits.
     */
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    /**
     * The current interstitial. It stays null until the presenter first asks for an ad, is
     * replaced on each loadAd, and is destroyed in onDestroy.
     */
    private UnifiedInterstitialAD iad;
    private HomeActivityPersenter homeActivityPersenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        LongLightUtils.keepScreenLongLight(this,true);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.common_light_red),false);
        // ButterKnife.bind must run before initView, which reads the bound setting, start and
        // mPager fields. initView must run before initData, because it creates the presenter that
        // initData uses.
        ButterKnife.bind(this);
        initView();
        initData();
        // Runs after the pager is set up. The answer to the permission dialog arrives later, in
        // onRequestPermissionsResult.
        initPermission();
    }

    /**
     * 加载插屏广告
     */
    protected void loadAd() {
        System.out.println("@@@@@@@@@@@@@@@loadAd");

        // getIAD also assigns iad itself, so setVideoOption below already works on the new
        // instance. Loading finishes asynchronously, and the SDK reports back through this
        // activity's listener methods.
        iad = getIAD();
        setVideoOption();
        iad.loadAD();
    }

    /**
     * 设置视频广告的相关属性
     */
    private void setVideoOption() {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true) // 用于设置在自动播放场景下的视频声音静音
                .setAutoPlayPolicy(1) // 用于设置自动播放场景，设置自动播放的网络条件
                .setDetailPageMuted(true) // 用于设置在详情页的视频声音静音
                .build();
        iad.setVideoOption(option);

        //插屏广告视频最大最小时长设置
        iad.setMinVideoDuration(10);
        iad.setMaxVideoDuration(60);
    }

    private UnifiedInterstitialAD getIAD() {
        // An ad left over from an earlier showAd(true) is closed and destroyed before it is
        // replaced, so repeated calls leave only one live instance.
        if (iad != null) {
            iad.close();
            iad.destroy();
        }
        // This activity is passed in as the UnifiedInterstitialADListener, which is how
        // onRenderSuccess below receives the render result and shows the ad.
        iad = new UnifiedInterstitialAD(this, Constant.cPId, this);
        iad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
            }
        });
        // The media callbacks only log; none of them changes any state.
        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                Log.i("","@@@@@@@@@@@@@onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                Log.i("","@@@@@@@@@@@@onVideoLoading");

            }

            @Override
            public void onVideoReady(long duration) {
                Log.i("","@@@@@@@@@@@@@@onVideoReady");

            }

            @Override
            public void onVideoStart() {
                Log.i("","@@@@@@@@@@@@@onVideoStart");


            }

            @Override
            public void onVideoPause() {
                Log.i("","@@@@@@@@@@@@onVideoPause");


            }

            @Override
            public void onVideoComplete() {
                Log.i("","@@@@@@@@@@@@@@@onVideoComplete");

            }

            @Override
            public void onVideoError(AdError adError) {
                Log.i("","@@@@@@@@@@@onVideoError");

            }

            @Override
            public void onVideoPageOpen() {
                Log.i("","@@@@@@@@@@@@@onVideoPageOpen");

            }

            @Override
            public void onVideoPageClose() {
                Log.i("","@@@@@@@@@@@@@@@@@onVideoPageClose");

            }
        });
        iad.setLoadAdParams(DemoUtil.getLoadAdParams("interstitial"));
        return iad;
    }

    public boolean getMedia() {
       // Returns whether READ_EXTERNAL_STORAGE is granted, according to CheckAudioPermission.
       // onResume uses the result to hide or show the permission panel.
       return CheckAudioPermission.checkPermission(this,"android.permission.READ_EXTERNAL_STORAGE");
    }

    private void initPermission() {
        // Skipped entirely once a refusal has been stored. The default is false, so the first
        // launch prompts. Below API 23 (M), permissions are granted at install time, so no runtime
        // request is made.
        if (!SharedPreferencesUtils.getBooleanData(this,Constant.PERMISSION_REFUSE,false)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new PermissionUtils(this);
                // Request code 200 here must match the case in onRequestPermissionsResult;
                // changing one means changing the other.
                PermissionUtils.needPermission(200);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                // Only the first result is checked, so when several permissions are requested, the
                // outcome follows whichever is listed first. An empty array, as from an
                // interrupted dialog, counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant, the "first_enter" flag is stored as false; the refusal flag is
                    // left as it is.
                    SharedPreferencesUtils.saveBooleanData(HomeActivity.this,"first_enter",false);
                } else {
                    // Stored refusal suppresses future prompts in initPermission.
                    SharedPreferencesUtils.saveBooleanData(HomeActivity.this,Constant.PERMISSION_REFUSE,true);
                    Log.i("用户不同意权限", "user denied the permission!");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interstitial holds this activity as its listener.
        if (iad != null) {
            iad.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission panel shows only while the storage permission is missing.
        if (getMedia()){
            permissionAll.setVisibility(View.GONE);
        }else {
            permissionAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int currentMusicVolume = 0;
        // Volume keys are only read and printed, and only on key-down. The event always goes on to
        // super, so the system still changes the volume as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    currentMusicVolume = AudioUtil.getInstance(HomeActivity.this).getMediaVolume();
                    System.out.println("#######################KEYCODE_VOLUME_UP:"+currentMusicVolume);
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    currentMusicVolume = AudioUtil.getInstance(HomeActivity.this).getMediaVolume();
                    System.out.println("#######################KEYCODE_VOLUME_DOWN:"+currentMusicVolume);
                    break;
                default:
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // For example, a first press at t=10000 shows the toast and records 10000. A second press
        // at t=11500 exits, since 12000 > 11500. A second press at t=12500 would instead show the
        // toast again and restart the window.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finish();
            return;
        } else {
            Toast.makeText(getBaseContext(), "再次点击返回键退出", Toast.LENGTH_SHORT).show();

        }
        // Reached only when the press did not exit, so the 2000 ms window restarts from this
        // press.
        mBackPressed = System.currentTimeMillis();
    }

    private void initView() {
        homeActivityPersenter = new HomeActivityPersenter(this,this);
        jpqFragment = new JpqFragment();
        setting.setOnClickListener(this);
        start.setOnClickListener(this);
        fragments = new ArrayList<>();
        fragments.add(jpqFragment);
        // A limit of 4 keeps up to four pages on each side alive, more than the single fragment
        // the list now holds.
        mPager.setOffscreenPageLimit(4);
        // Every page callback is empty, so page changes trigger nothing here.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mAdapter = new HomePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        // The fragment list is handed over after setAdapter, so the pager shows only jpqFragment.
        mAdapter.setData(fragments);
    }

    private void initData() {
        // The presenter replies asynchronously through showAd.
        homeActivityPersenter.getShowAd();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens this app's system settings page so the user can grant storage access by hand.
            // onResume runs again on return and hides the panel if the permission was granted.
            case R.id.activity_home_permission_start:
                Intent mIntent = new Intent();
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                mIntent.setData(uri);
                startActivity(mIntent);
                break;

            case R.id.activity_home_setting:
                startActivity(new Intent(this,SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * All the interstitial listener callbacks except onRenderSuccess are left empty, so load
     * failures and closes have no effect here.
     */
    @Override
    public void onADReceive() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onRenderSuccess() {
        // Showing waits until the ad has rendered. iad is set by then, because this listener is
        // registered only when getIAD creates the ad.
        iad.show();
    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void showAd(boolean isShow) {
        SystemUtil.print("@@@@@@@@@@@@@@@@@@showAd:"+isShow);
        // A false value does nothing, leaving any earlier ad in place.
        if (isShow){
            loadAd();
        }
    }
}
