/*
 * Runs a metronome screen with a grid of beat patterns, a tempo wheel popup, a sound list popup,
 * and a slider and mute toggle for the device media volume. Each beat is message 0 on mHandler.
 * Its handler asks mPersenter to redraw the beat display for the current position and plays the
 * accented or the plain sample. The next message is posted only from updateDianData, and only
 * while the play button is selected, so that selected state decides whether beats keep coming.
 * Tempo and chosen sound are saved in shared preferences and read back in onCreate.
 */
package com.zenmerix.jiepai.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.adapter.JpAdapter;
import com.zenmerix.jiepai.adapter.MusicAdapter;
import com.zenmerix.jiepai.bean.DianBean;
import com.zenmerix.jiepai.bean.ModelBean;
import com.zenmerix.jiepai.bean.MusicBean;
import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.customview.CircleView;
import com.zenmerix.jiepai.customview.CustomPopupWindow;
import com.zenmerix.jiepai.customview.wheelview.WheelView;
import com.zenmerix.jiepai.mvp.persenter.MainActivityPersenter;
import com.zenmerix.jiepai.mvp.views.IMainActivityViews;
import com.zenmerix.jiepai.utils.AudioUtil;
import com.zenmerix.jiepai.utils.LongLightUtils;
import com.zenmerix.jiepai.utils.PermissionUtils;
import com.zenmerix.jiepai.utils.PhoneUtils;
import com.zenmerix.jiepai.utils.SharedPreferencesUtils;
import com.zenmerix.jiepai.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends AppCompatActivity implements IMainActivityViews, AdapterView.OnItemClickListener, View.OnClickListener {

    //截拍按钮
    @BindView(R.id.activity_main_jiepai)
    GridView jpGrid;

    //表示点的图
    @BindView(R.id.activity_main_dian)
    CircleView dianGrid;

    //速度
    @BindView(R.id.activity_main_andate)
    TextView andate;

    //音量
    @BindView(R.id.activity_main_volume)
    TextView volume;

    //设置速度图标
    @BindView(R.id.activity_main_speed)
    ImageView speed;

    //静音
    @BindView(R.id.activity_main_mute)
    ImageView mute;

    //播放
    @BindView(R.id.activity_main_play)
    ImageView play;

    @BindView(R.id.activity_main_seekbar_volume)
    SeekBar seekBarvolume;

    //更多
    @BindView(R.id.activity_main_more_app)
    ImageView setting;

    //音效图标
    @BindView(R.id.activity_main_music_icon)
    ImageView musicIcon;

    //设置节拍速度LinearLayout
    @BindView(R.id.activity_main_sudu)
    LinearLayout sudu;

    /**
     * Created in initView; every later setup step in onCreate calls into it, so initView must run
     * first.
     */
    private MainActivityPersenter mPersenter;

    //截拍adapter
    private JpAdapter jpAdapter;

    //音效popupWindow
    private CustomPopupWindow musicPopup;

    //popupWindow
    private CustomPopupWindow popupWindow;

    /**
     * Holds the tempo choices; its selected item is parsed as an int when the tempo popup is
     * confirmed.
     */
    private WheelView wheel_view_wv;

    /**
     * Patterns last delivered through updateJpData; onItemClick indexes it by grid position, so it
     * must line up with the items shown by jpAdapter.
     */
    private List<ModelBean> beans = new ArrayList<>();

    /**
     * Plays the two samples of the current sound; built in initSoundPool and released in
     * onDestroy.
     */
    private SoundPool mSoundPool;

    /**
     * Sounds loaded into mSoundPool by mPersenter; soundPosition and the value saved under YINXIAO
     * are indexes into this list.
     */
    private List<MusicBean> musicBeans;

    /**
     * Set by the first load-complete callback; until then beats still redraw and advance but make
     * no sound.
     */
    private boolean loadComplete = false;

    private ListView musicListView;
    //音效列表adapter
    private MusicAdapter musicAdapter;

    /**
     * Beats per bar; dianPosition wraps at this value, so it must be above zero. The default 4
     * matches initDian(4) in onCreate.
     */
    private int numCount = 4;

    /**
     * Next beat in the bar, from 0 to numCount - 1; beat 0 gets the high sample.
     */
    private int dianPosition = 0;

    //返回键点击时间之差
    private long mBackPressed;
    /**
     * Milliseconds within which a second back press closes the activity.
     */
    private static final int TIME_INTERVAL = 2000;

    /**
     * Sound last picked in the list; it is saved only when the sound popup is confirmed.
     */
    private int soundPosition = 0;
    //硬件提供的最大音量
    private int maxVolume;

    /**
     * Milliseconds between beats, 60000 / tempo; the default 500 is 120 beats per minute, the same
     * as the default tempo initData reads.
     */
    private long intervalTime = 500L;
    /**
     * Time of the last beat, written in handleMessage and reset to 0 when playback, pattern or
     * tempo changes.
     */
    private long preIntervalTime = 0L;
    /**
     * Set to the same value as intervalTime whenever the tempo is applied.
     */
    private long realIntervalTime = 0L;

    /**
     * 高音
     */
    private int mHId;

    /**
     * 低音
     */
    private int mLId;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one sent; each one is a single beat.
            if (msg.what == 0) {
                long current = System.currentTimeMillis();
                // Redraws for the beat about to sound. This method never posts the next message
                // itself; that happens in updateDianData.
                mPersenter.initDianData(numCount, dianPosition);
                preIntervalTime = current;
                if (loadComplete) {
                    // Pauses any click still sounding so a long sample does not overlap the new
                    // one.
                    mSoundPool.autoPause();
                    // The same value is used for left and right volume; priority 0, loop 0 plays
                    // once, and rate 1.0 is normal speed.
                    float volumeBFB = mPersenter.getVolumeBFB();
                    //第一拍用高音
                    if (dianPosition == 0) {
                        mSoundPool.play(mHId, volumeBFB, volumeBFB, 0, 0, 1.0F);
                    } else {
                        mSoundPool.play(mLId, volumeBFB, volumeBFB, 0, 0, 1.0F);
                    }
                }
                // Wraps the position, e.g. with numCount 3 it runs 0, 1, 2, 0. It advances even
                // before the samples load, so the display keeps counting.
                dianPosition = (dianPosition + 1) % numCount;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LongLightUtils.keepScreenLongLight(this, true);
        ButterKnife.bind(this);
        StatusBarUtils.with(this)
                .setColor(Color.parseColor("#EEEEEE"))
                .init();
        // Order matters: initView creates mPersenter, initedMusicPop creates musicAdapter, which
        // initSoundPool fills, and initData runs last to read saved volume and tempo and clear any
        // pending beat.
        initView();
        initedPopwindow();
        initedMusicPop();
        stopOther();
        initPermission();
        initSoundPool();
        initDian(4);
        initData();
    }

    private void initedMusicPop() {

        // Inflated with no parent because the popup supplies its own window.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_music, null);

        musicListView = view.findViewById(R.id.pop_music_list);

        musicPopup = new CustomPopupWindow
                .Builder(this)
                .view(view)
                .isFullScreen(true)
                .isFocusable(true)
                .addViewOnclick(R.id.pop_music_cancle, this)
                .addViewOnclick(R.id.pop_music_confirm, this)
                .build();

        // With clipping off, the full-screen popup may extend past the screen bounds, under the
        // system bars.
        musicPopup.setClippingEnabled(false);

        musicAdapter = new MusicAdapter(this);
        musicListView.setAdapter(musicAdapter);

        musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // musicBeans is set in initSoundPool, which runs before any tap can reach this
                // list.
                if (musicBeans.get(position).isPlay()) {
                    musicAdapter.setData(mPersenter.setData(musicBeans, -1));
                    play.setSelected(false);
                    mHandler.removeMessages(0);
                } else {
                    musicAdapter.setData(mPersenter.setData(musicBeans, position));
                    soundPosition = position;
                    mHId = musicBeans.get(position).gethId();
                    mLId = musicBeans.get(position).getlId();
                    if (!play.isSelected()) {
                        play.setSelected(true);
                        // The first beat comes one full interval after the tap.
                        mHandler.sendEmptyMessageDelayed(0, intervalTime);
                    }
                }
            }
        });

        initBottom();
    }

    private void initBottom() {
        //获取虚拟键的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) musicListView.getLayoutParams();
        // Keeps the last rows of the list above the navigation bar in the full-screen popup.
        params.bottomMargin = PhoneUtils.getNavigationBarHeight(this);
        musicListView.setLayoutParams(params);
    }

    private void initDian(int count) {
        // Passes -1 in place of a beat position, whereas handleMessage passes 0 to numCount - 1.
        mPersenter.initDianData(count, -1);
    }

    private void initedPopwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        popupWindow = new CustomPopupWindow
                .Builder(this)
                .view(view)
                .isFullScreen(true)
                .addViewOnclick(R.id.pop_window_cancle, this)
                .addViewOnclick(R.id.pop_window_confirm, this)
                .isFocusable(true)
                .build();
        popupWindow.setClippingEnabled(false);
        wheel_view_wv = view.findViewById(R.id.pop_window_wheel);
        // Needs mPersenter, so this must run after initView.
        wheel_view_wv.setItems(mPersenter.getNumbers(), mPersenter.getNumbersPosition());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 200 is the one onRequestPermissionsResult matches.
            new PermissionUtils(this);
            PermissionUtils.needPermission(200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:

                // Only the first result is checked. A grant stores first_enter as false, and a
                // denial is only logged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferencesUtils.saveBooleanData(this, "first_enter", false);
                } else {
                    Log.i("用户不同意权限", "user denied the permission!");
                }
        }
    }

    @Override
    public void onBackPressed() {
        // mBackPressed starts at 0, so the first press always shows the toast; a second press
        // within 2000 ms finishes the activity.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finish();
            return;
        } else {
            Toast.makeText(getBaseContext(), "再次点击返回键退出", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }

    private void initSoundPool() {
        AudioAttributes aa = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .setLegacyStreamType(AudioManager.STREAM_ALARM)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();

        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(aa)
                .build();

        musicBeans = mPersenter.initMusic(mSoundPool);

        // The saved index defaults to 0 and must be a valid index into musicBeans, or get throws.
        int position = SharedPreferencesUtils.getIntData(this, Constant.YINXIAO, 0);

        mHId = musicBeans.get(position).gethId();
        mLId = musicBeans.get(position).getlId();

        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadComplete = true;
            }
        });

        // Fills the list adapter that initedMusicPop created.
        musicAdapter.setData(musicBeans);
    }

    private void initData() {
        // Starts stopped, with no beat pending.
        mHandler.removeMessages(0);
        play.setSelected(false);
        maxVolume = AudioUtil.getInstance(this).getMediaMaxVolume();
        System.out.println("############maxVolume:" + maxVolume);
        // Converts the device step to a percent, e.g. 7 of 15 gives 700 / 15 = 46 after integer
        // division.
        int pro = AudioUtil.getInstance(this).getMediaVolume() * 100 / maxVolume;
        volume.setText(pro + " % ");
        // A progress set from code reaches the listener with fromUser false, so only the label
        // changes.
        seekBarvolume.setProgress(pro);
        if (AudioUtil.getInstance(this).isMute()) {
            mute.setImageResource(R.mipmap.gray_checkbox_mute);
        } else {
            mute.setImageResource(R.mipmap.gray_checkbox_talk);
        }
        // The saved tempo defaults to 120 and must be non-zero; 60000 / 120 = 500 ms.
        int tempo = SharedPreferencesUtils.getIntData(this, Constant.SUDU, 120);
        intervalTime = 60000 / tempo;
        realIntervalTime = 60000 / tempo;
        andate.setText(" ♪ = " + tempo);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys are only logged; the volume is read before super handles the key, so it is
        // the value before the change. Every path returns super, so the keys still act normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    int volumeUp = AudioUtil.getInstance(this).getMediaVolume();
                    System.out.println("#######################KEYCODE_VOLUME_UP:" + volumeUp);
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    int volumeDown = AudioUtil.getInstance(this).getMediaVolume();
                    System.out.println("#######################KEYCODE_VOLUME_DOWN:" + volumeDown);
                    break;
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void initView() {
        mPersenter = new MainActivityPersenter(this, this);
        // The thumb is scaled to 250 by 250 pixels.
        BitmapDrawable drawable = getNewDrawable(this, R.mipmap.gray_seekbar_thumb, 250, 250);

        seekBarvolume.setThumb(drawable);

        jpAdapter = new JpAdapter(this);
        jpGrid.setNumColumns(3);
        jpGrid.setAdapter(jpAdapter);
        // Requests pattern data with 2 as the position, the same call onItemClick makes for a
        // tapped position.
        mPersenter.initJpData(2);
        jpGrid.setOnItemClickListener(this);
        speed.setOnClickListener(this);

        seekBarvolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volume.setText(progress + " % ");
                System.out.println("##########seekBarvolume:" + maxVolume * progress / 100);
                // Maps the 0–100 percent back to a device volume step, e.g. 50 of max 15 gives 7.
                // Integer division rounds down, so only the user's own moves set the volume; the
                // percent shown at start must not lower it.
                if (fromUser) {
                    AudioUtil.getInstance(MainActivity.this).setMediaVolume(progress * maxVolume / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mute.setOnClickListener(this);
        play.setOnClickListener(this);
        setting.setOnClickListener(this);
        sudu.setOnClickListener(this);
        musicIcon.setOnClickListener(this);
    }

    @Override
    public void updateJpData(List<ModelBean> beans) {
        // Kept so onItemClick can read the beat count of the tapped pattern.
        this.beans = beans;
        jpAdapter.setData(beans);
    }

    @Override
    public void updateDianData(List<DianBean> list) {
        // Requests a redraw of the beat display with the new list.
        dianGrid.setBeans(list);
        dianGrid.postInvalidate();
        //播放中则安排下一拍
        if (play.isSelected()) {
            // This is what keeps the beats going: each redraw during playback posts the next beat
            // one interval later. Once play is deselected, the chain ends.
            mHandler.sendEmptyMessageDelayed(0, intervalTime);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cancels the pending beat and restarts at beat 0; the play state is left as it was.
        mHandler.removeMessages(0);
        dianPosition = 0;
        preIntervalTime = 0L;
        mPersenter.initJpData(position);
        numCount = beans.get(position).getCount();
        initDian(beans.get(position).getCount());
    }

    /**
     * 缩放得到一个新的图片
     *
     * @param activity
     * @param resource  图片资源
     * @param newWidth  新的宽度
     * @param newHeight 新的高度
     * @return 缩放后的图片
     */
    public BitmapDrawable getNewDrawable(Activity activity, int resource, int newWidth, int newHeight) {
        // Decodes the full resource, then scales it with filtering to the exact pixel size given.
        Bitmap newBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), resource), newWidth, newHeight, true);

        BitmapDrawable db = new BitmapDrawable(newBitmap);
        // 利用resources才能得到density
        if (db.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
            db.setTargetDensity(activity.getResources().getDisplayMetrics());
        }
        return db;
    }

    @Override
    public void onClick(View v) {
        // The speed icon and the tempo row both open the same tempo popup. The cancel and confirm
        // buttons of both popups also arrive here through addViewOnclick.
        switch (v.getId()) {
            case R.id.activity_main_more_app:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_main_speed:

                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(jpGrid, Gravity.CENTER, 0, 0);//居中显示
                }
                break;
            case R.id.activity_main_music_icon:
                if (!musicPopup.isShowing()) {
                    musicPopup.showAtLocation(jpGrid, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.activity_main_mute:
                //静音
                if (!AudioUtil.getInstance(this).isMute()) {
                    AudioUtil.getInstance(this).setMute();
                    mute.setImageResource(R.mipmap.gray_checkbox_mute);
                } else {
                    AudioUtil.getInstance(this).cancleMute();
                    mute.setImageResource(R.mipmap.gray_checkbox_talk);
                }
                break;
            case R.id.activity_main_play:
                // The selected state is the running flag. Starting resets to beat 0 and waits one
                // interval before the first beat.
                play.setSelected(!play.isSelected());
                if (play.isSelected()) {
                    dianPosition = 0;
                    preIntervalTime = 0L;
                    mHandler.sendEmptyMessageDelayed(0, intervalTime);
                } else {
                    mHandler.removeMessages(0);
                }
                break;
            case R.id.activity_main_sudu:
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(jpGrid, Gravity.CENTER, 0, 0);//居中显示
                }
                break;
            case R.id.pop_window_cancle:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_window_confirm:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The new interval applies from the next message posted, because a beat already
                // queued keeps its old delay. The tempo is saved under SUDU for initData on the
                // next start.
                int numbers = Integer.parseInt(wheel_view_wv.getSelectedItem());
                //节拍速度
                andate.setText(" ♪ = " + numbers);
                preIntervalTime = 0L;
                intervalTime = 60000 / numbers;
                realIntervalTime = 60000 / numbers;
                SharedPreferencesUtils.saveIntData(this, Constant.SUDU, numbers);
                break;
            case R.id.pop_music_cancle:
                if (musicPopup.isShowing()) {
                    musicPopup.dismiss();
                }
                break;
            case R.id.pop_music_confirm:
                if (musicPopup.isShowing()) {
                    musicPopup.dismiss();
                }
                // Persists the sound index chosen in the list so initSoundPool restores it on
                // next launch.
                SharedPreferencesUtils.saveIntData(this, Constant.YINXIAO, soundPosition);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes whichever popup is open when the activity leaves the foreground.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (musicPopup.isShowing()) {
            musicPopup.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending beats stops the handler from calling into a destroyed activity; the
        // sounds and the audio focus taken in onCreate are given back.
        mHandler.removeMessages(0);
        play.setSelected(false);
        mSoundPool.release();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }

    /**
     * 关闭其它应用播放
     */
    private void stopOther() {
        // Asks for transient audio focus with no listener, so other players are told to pause. Any
        // exception is printed and startup goes on.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (null != mAudioManager) {
            try {
                mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
