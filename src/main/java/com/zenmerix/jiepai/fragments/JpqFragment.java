/*
 * Runs a metronome screen: a grid picks the beats per bar, a wheel popup picks the tempo, and a
 * list popup picks the pair of click sounds. Each tick on message 0 of mHandler draws the current
 * dot, plays the high sample on beat zero or the low one on other beats, then advances
 * dianPosition modulo numCount. Rescheduling happens in updateDianData, which posts the next
 * message only while play is selected. Stopping therefore needs both the play flag cleared and
 * pending message 0 removed. Tempo and sound choice are saved under Constant.SUDU and
 * Constant.YINXIAO and read back on creation.
 */
package com.zenmerix.jiepai.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.zenmerix.jiepai.ui.SettingActivity;
import com.zenmerix.jiepai.utils.AudioUtil;
import com.zenmerix.jiepai.utils.PhoneUtils;
import com.zenmerix.jiepai.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Metronome screen. Ticks are driven by message 0 on mHandler: each tick redraws the dots through
 * the presenter, whose updateDianData callback posts the next tick while play is selected.
 */
public class JpqFragment extends Fragment implements View.OnClickListener, IMainActivityViews, AdapterView.OnItemClickListener {
    @BindView(R.id.activity_main_jiepai)
    GridView jpGrid;
    @BindView(R.id.activity_main_dian)
    CircleView dianGrid;
    @BindView(R.id.activity_main_andate)
    TextView andate;

    @BindView(R.id.activity_main_volume)
    TextView volume;
    @BindView(R.id.activity_main_speed)
    ImageView speed;
    @BindView(R.id.activity_main_seekbar_volume)
    SeekBar seekBarvolume;
    private JpAdapter jpAdapter;
    private MainActivityPersenter mPersenter;
    private CustomPopupWindow popupWindow;
    private WheelView wheel_view_wv;
    /**
     * Filled by updateJpData and indexed by grid position in onItemClick, so it must hold the
     * presenter's list before the first grid tap.
     */
    private List<ModelBean> beans = new ArrayList<>();
    @BindView(R.id.activity_main_mute)
    ImageView mute;
    @BindView(R.id.activity_main_play)
    ImageView play;
    private static final int TIME_INTERVAL = 2000;
    @BindView(R.id.activity_main_more_app)
    ImageView setting;
    private SoundPool soundPool;
    private boolean loadComplete = false;
    /**
     * Beats per bar and the modulus for dianPosition; a zero count would make the modulo throw.
     */
    private int numCount = 4;
    /**
     * Index of the beat the next tick draws; zero is the accented beat that plays mHId.
     */
    private int dianPosition = 0;
    /**
     * List index of the sound last picked in the music popup; it is persisted only when that popup
     * is confirmed.
     */
    private int soundPosition = 0;
    /**
     * Milliseconds between ticks, 60000 / tempo in integer math; for example, 120 bpm gives 500
     * and 90 bpm gives 666.
     */
    private long intervalTime = 500;
    private long preIntervalTime = 0;
    private long realIntervalTime = 0;
    @BindView(R.id.activity_main_sudu)
    LinearLayout sudu;
    @BindView(R.id.activity_main_music_icon)
    ImageView musicIcon;
    private CustomPopupWindow musicPopup;
    private ListView musicListView;
    private List<MusicBean> musicBeans;
    private MusicAdapter musicAdapter;
    /**
     * Stays true until the first onResume, so setUserVisibleHint leaves play alone while the views
     * may not be bound yet.
     */
    private boolean firstEnter = true;
    private long mBackPressed;
    /**
     * SoundPool sample IDs taken from the chosen MusicBean: the high one for beat zero, the low
     * one for the rest.
     */
    private int mHId;
    private int mLId;
    /**
     * Device maximum media volume; it converts between the 0–100 seek bar and the device's own
     * volume steps.
     */
    private int maxVolume;
    private Unbinder unbinder;

    /**
     * Only message 0 is handled. Ticks form a chain through updateDianData rather than a
     * fixed-rate timer, so removeMessages(0) is enough to break it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                long currentTimeMillis = System.currentTimeMillis();

                // The dot for the current index is drawn before the index moves on, so the first
                // tick after a reset shows beat zero.
                mPersenter.initDianData(numCount, dianPosition);
                preIntervalTime = currentTimeMillis;
                // loadComplete becomes true after the first sample load completes, so before that
                // the tick is drawn without sound.
                if (loadComplete) {
                    // Pauses every active stream so a long sample from the previous beat does not
                    // overlap the new click.
                    soundPool.autoPause();
                    // The same factor is used for the left and right channels; SoundPool expects a
                    // value from 0.0 to 1.0.
                    float volumeBFB = mPersenter.getVolumeBFB();
                    int streamId;
                    if (dianPosition == 0) {
                        // Priority 0, loop 0 (play once) and rate 1 (normal speed).
                        streamId = soundPool.play(mHId, volumeBFB, volumeBFB, 0, 0, 1);
                    } else {
                        streamId = soundPool.play(mLId, volumeBFB, volumeBFB, 0, 0, 1);
                    }
                    System.out.println("#####################flag:" + streamId);
                }
                // With numCount 4, the index runs 0, 1, 2, 3, 0, and each wrap to 0 gives the next
                // accent.
                ++dianPosition;
                dianPosition = dianPosition % numCount;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of these calls matters. initView creates mPersenter, which the popup, sound
        // and dot setup all use. initedMusicPop creates musicAdapter before initSoundPool fills
        // it.
        View view = inflater.inflate(R.layout.activity_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initedPopwindow();
        initedMusicPop();
        stopOther();
        initSoundPool();
        initDian(4);
        initData();
        return view;
    }

    /**
     * Builds the full-screen sound picker. Tapping the item that is already playing stops the
     * metronome. Tapping any other item makes it the selection, swaps in its samples at once, and
     * starts ticking after one interval if play was off.
     */
    private void initedMusicPop() {
        View pop_music = LayoutInflater.from(getActivity()).inflate(R.layout.pop_music, null);
        musicListView = pop_music.findViewById(R.id.pop_music_list);
        musicPopup = new CustomPopupWindow.Builder(getActivity()).view(pop_music).isFullScreen(true).isFocusable(true).addViewOnclick(R.id.pop_music_cancle, this).addViewOnclick(R.id.pop_music_confirm, this).build();
        musicPopup.setClippingEnabled(false);
        musicAdapter = new MusicAdapter(getActivity());
        musicListView.setAdapter(musicAdapter);
        musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                        // Starts the tick chain; later ticks are posted by updateDianData.
                        mHandler.sendEmptyMessageDelayed(0, intervalTime);
                    }

                }

            }
        });
        // Must run after musicListView is assigned above, because it reads that view's layout
        // params.
        initBottom();
    }

    private void initBottom() {
        // The cast requires the list's parent to be a LinearLayout. The bottom margin equals the
        // navigation bar height, so the list ends above that bar in the full-screen popup.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) musicListView.getLayoutParams();

        layoutParams.bottomMargin = PhoneUtils.getNavigationBarHeight(getActivity());
        musicListView.setLayoutParams(layoutParams);
    }

    private void initDian(int count) {
        // Passes -1 instead of a beat index, a value handleMessage never passes, to lay out count
        // dots before any tick.
        mPersenter.initDianData(count, -1);
    }

    /**
     * Builds the tempo wheel popup; its items and starting position come from the presenter, and
     * its confirm button is handled in onClick.
     */
    private void initedPopwindow() {
        View pop_view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window, null);
        popupWindow = new CustomPopupWindow.Builder(getActivity()).view(pop_view)
                .isFullScreen(true).addViewOnclick(R.id.pop_window_cancle, this)
                .addViewOnclick(R.id.pop_window_confirm, this).isFocusable(true).build();
        popupWindow.setClippingEnabled(false);
        wheel_view_wv = pop_view.findViewById(R.id.pop_window_wheel);
        wheel_view_wv.setItems(mPersenter.getNumbers(), mPersenter.getNumbersPosition());
    }

    private void initSoundPool() {
        System.out.println("###########initSoundPool");
        AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build();
        // Up to five streams may sound at once; the presenter loads the samples into this pool and
        // returns beans that carry their IDs.
        soundPool = new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(attributes).build();
        musicBeans = mPersenter.initMusic(soundPool);
        // The saved index defaults to 0 and is used directly with get, so it must stay within the
        // list that initMusic returns.
        int intData = SharedPreferencesUtils.getIntData(getActivity(), Constant.YINXIAO, 0);
        mHId = musicBeans.get(intData).gethId();
        mLId = musicBeans.get(intData).getlId();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadComplete = true;
            }
        });
        musicAdapter.setData(musicBeans);
    }

    private void initData() {
        // Puts the metronome into the stopped state every time the view is created.
        mHandler.removeMessages(0);
        play.setSelected(false);
        maxVolume = AudioUtil.getInstance(getActivity()).getMediaMaxVolume();
        System.out.println("############maxVolume:" + maxVolume);
        int mediaVolume = AudioUtil.getInstance(getActivity()).getMediaVolume();
        // For example, volume 7 of 15 gives 700 / 15 = 46, truncated, so the bar may show slightly
        // less than the device level.
        int percent = mediaVolume * 100 / maxVolume;
        volume.setText(percent + " % ");
        seekBarvolume.setProgress(percent);
        if (AudioUtil.getInstance(getActivity()).isMute()) {
            mute.setImageResource(R.mipmap.gray_checkbox_mute);
        } else {
            mute.setImageResource(R.mipmap.gray_checkbox_talk);
        }
        // Defaults to 120 bpm, which gives a 500 ms interval.
        int tempo = SharedPreferencesUtils.getIntData(getActivity(), Constant.SUDU, 120);
        intervalTime = 60 * 1000 / tempo;
        realIntervalTime = 60 * 1000 / tempo;
        andate.setText(" ♪ = " + tempo);
    }


    /**
     * Creates the presenter first, because every later setup step calls it. It also wires the
     * click listeners shared through onClick.
     */
    private void initView() {
        mPersenter = new MainActivityPersenter(this, getActivity());
        // Scales the seek bar thumb to exactly 250 × 250 pixels, whatever the screen density.
        BitmapDrawable thumb = getNewDrawable(getActivity(), R.mipmap.gray_seekbar_thumb, 250, 250);
        seekBarvolume.setThumb(thumb);
        jpAdapter = new JpAdapter(getContext());
        jpGrid.setNumColumns(3);
        jpGrid.setAdapter(jpAdapter);
        mPersenter.initJpData(2);
        jpGrid.setOnItemClickListener(this);
        speed.setOnClickListener(this);
        seekBarvolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volume.setText(progress + " % ");
                System.out.println("##########seekBarvolume:" + maxVolume * progress / 100);
                // This maps the percentage back to the device scale. For example, 50% of 15 gives
                // 7. Only the user's own moves set it: the truncated percent shown at start would
                // lower the volume.
                if (fromUser) {
                    AudioUtil.getInstance(getActivity()).setMediaVolume(progress * maxVolume / 100);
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
        this.beans = beans;
        jpAdapter.setData(beans);
    }

    /**
     * postInvalidate makes the CircleView redraw with the new beans. The repost here is
     * conditional, so clearing play lets the current tick finish and then ends the chain.
     */
    @Override
    public void updateDianData(List<DianBean> beans) {
        dianGrid.setBeans(beans);
        dianGrid.postInvalidate();

        if (play.isSelected()) {
            mHandler.sendEmptyMessageDelayed(0, intervalTime);
        }
    }

    /**
     * Drops any pending tick and restarts at beat zero. numCount is set before initDian, so the
     * next tick wraps with the new bar length. The play state is kept as it is.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mHandler.removeMessages(0);
        dianPosition = 0;
        preIntervalTime = 0;
        mPersenter.initJpData(position);
        numCount = beans.get(position).getCount();
        initDian(beans.get(position).getCount());
    }

    /**
     * Decodes the resource and scales it to the exact pixel size. If the bitmap has no density,
     * the drawable's density is set to the display's so it is not rescaled again.
     */
    public BitmapDrawable getNewDrawable(Activity activity, int resId, int width, int height) {
        // 获得Bitmap对象
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        BitmapDrawable drawable = new BitmapDrawable(newBitmap);
        if (drawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
            drawable.setTargetDensity(activity.getResources().getDisplayMetrics());
        }
        return drawable;
    }

    /**
     * Handles the screen's buttons and the popup buttons registered through addViewOnclick. The
     * speed icon and the tempo row both open the same tempo popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_main_more_app:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.activity_main_music_icon:
                if (!musicPopup.isShowing()) {
                    musicPopup.showAtLocation(jpGrid, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.activity_main_mute:
                if (!AudioUtil.getInstance(getActivity()).isMute()) {
                    AudioUtil.getInstance(getActivity()).setMute();
                    mute.setImageResource(R.mipmap.gray_checkbox_mute);
                } else {
                    AudioUtil.getInstance(getActivity()).cancleMute();
                    mute.setImageResource(R.mipmap.gray_checkbox_talk);
                }
                break;
            case R.id.activity_main_play:
                // Turning play on restarts from beat zero after one full interval instead of
                // clicking at once.
                play.setSelected(!play.isSelected());
                if (play.isSelected()) {
                    dianPosition = 0;
                    preIntervalTime = 0;
                    mHandler.sendEmptyMessageDelayed(0, intervalTime);
                } else {
                    mHandler.removeMessages(0);
                }
                break;
            case R.id.activity_main_speed:
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(jpGrid, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.activity_main_sudu:
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(jpGrid, Gravity.CENTER, 0, 0);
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
                // The wheel item is parsed as an integer, for example 60 gives a 1000 ms interval.
                // A tick that is already pending keeps its old delay, so the new tempo applies
                // from the tick after it.
                int selectedItem = Integer.parseInt(wheel_view_wv.getSelectedItem());
                andate.setText(" ♪ = " + selectedItem);
                preIntervalTime = 0;
                intervalTime = 60 * 1000 / selectedItem;
                realIntervalTime = 60 * 1000 / selectedItem;
                SharedPreferencesUtils.saveIntData(getActivity(), Constant.SUDU, selectedItem);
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
                // Only confirm saves the choice; cancel leaves the samples picked in the list
                // active for this session without persisting them.
                SharedPreferencesUtils.saveIntData(getActivity(), Constant.YINXIAO, soundPosition);
                break;

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Popups are dismissed so their windows do not stay attached while the fragment is
        // stopped.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (musicPopup.isShowing()) {
            musicPopup.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        firstEnter = false;
    }

    /**
     * When the fragment is hidden, for example by paging away, the metronome stops and play is
     * cleared. This happens only after the first onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (!firstEnter) {
                mHandler.removeMessages(0);
                play.setSelected(false);
            }

        }
    }

    /**
     * Requests transient audio focus for the music stream with no listener, so other players are
     * asked to pause and focus changes are not reported back here.
     */
    private void stopOther() {
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                // 请求得到音频焦点
                mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, so pending ticks are removed first; the sounds and
        // the audio focus taken in onCreateView are given back.
        mHandler.removeMessages(0);
        soundPool.release();
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        // Clears the ButterKnife fields; nothing may touch the bound views after this call.
        unbinder.unbind();
    }
}
