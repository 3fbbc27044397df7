/*
 * Prepares the data behind a metronome screen: time signatures, the beat dots of one bar, sound
 * sets loaded into a SoundPool, tempo choices and the volume as a fraction. initJpData and
 * initDianData build fresh bean lists, mark the chosen index and hand them to the view. initMusic
 * and setData instead return their lists to the caller. Tempo comes from saved preferences and
 * volume from the audio helper.
 */
package com.zenmerix.jiepai.mvp.persenter;

import android.content.Context;
import android.media.SoundPool;

import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.bean.DianBean;
import com.zenmerix.jiepai.bean.ModelBean;
import com.zenmerix.jiepai.bean.MusicBean;
import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.mvp.views.IMainActivityViews;
import com.zenmerix.jiepai.utils.AudioUtil;
import com.zenmerix.jiepai.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivityPersenter {
    private IMainActivityViews views;
    private Context mContext;

    public MainActivityPersenter(IMainActivityViews views, Context context) {
        this.views = views;
        mContext = context;
    }

    /**
     * Builds nine time signatures whose int is the beats per bar; the entry at position is marked
     * selected, and a position outside 0 to 8 leaves none selected.
     */
    public void initJpData(int position) {
        List<ModelBean> jpBeans = new ArrayList<>();
        jpBeans.add(new ModelBean(false,"2/4",2));
        jpBeans.add(new ModelBean(false,"3/4",3));
        jpBeans.add(new ModelBean(false,"4/4",4));
        jpBeans.add(new ModelBean(false,"3/8",3));
        jpBeans.add(new ModelBean(false,"6/8",6));
        jpBeans.add(new ModelBean(false,"8/8",8));
        jpBeans.add(new ModelBean(false,"5/4",5));
        jpBeans.add(new ModelBean(false,"7/8",7));
        jpBeans.add(new ModelBean(false,"9/8",9));

        for (int i = 0; i < jpBeans.size(); i++) {
            if (position == i) {
                jpBeans.get(i).setSelected(true);
            }
        }
        views.updateJpData(jpBeans);
    }

    /**
     * Loads a strong and a weak sample for each of thirteen sounds and stores the returned
     * SoundPool IDs. SoundPool loads asynchronously, so an ID may not be playable yet when this
     * returns.
     */
    public List<MusicBean> initMusic(SoundPool mSoundPool) {
        List<MusicBean> listMusic = new ArrayList<>();
        //默认
        int[]arr=loadSoundPool(mSoundPool,R.raw.h,R.raw.l);
        listMusic.add(new MusicBean("默认", arr[0], arr[1], false, 0));
        //经典
        arr=loadSoundPool(mSoundPool,R.raw.strong_classic,R.raw.weak_classic);
        listMusic.add(new MusicBean("经典",  arr[0],  arr[1], false, 1));
        //触发器
        arr=loadSoundPool(mSoundPool,R.raw.strong_collider,R.raw.weak_collider);
        listMusic.add(new MusicBean("触发器", arr[0], arr[1], false, 1));

        //小鼓
        arr=loadSoundPool(mSoundPool,R.raw.strong_drum,R.raw.weak_drum);
        listMusic.add(new MusicBean("小鼓", arr[0], arr[1], false, 3));

        //轻敲
        arr=loadSoundPool(mSoundPool,R.raw.strong_gentle,R.raw.weak_gentle);
        listMusic.add(new MusicBean("轻敲", arr[0], arr[1], false, 4));
        //踩镲
        arr=loadSoundPool(mSoundPool,R.raw.strong_hihat,R.raw.weak_hihat);
        listMusic.add(new MusicBean("踩镲", arr[0], arr[1], false, 5));

        //脉冲
        arr=loadSoundPool(mSoundPool,R.raw.strong_pulse,R.raw.weak_pulse);
        listMusic.add(new MusicBean("脉冲", arr[0], arr[1], false, 6));
        //电脉冲
        arr=loadSoundPool(mSoundPool,R.raw.strong_pulse2,R.raw.weak_pulse2);
        listMusic.add(new MusicBean("电脉冲", arr[0], arr[1], false, 7));
        //电锯
        arr=loadSoundPool(mSoundPool,R.raw.strong_saw,R.raw.weak_saw);
        listMusic.add(new MusicBean("电锯", arr[0], arr[1], false, 8));
        //传感器
        arr=loadSoundPool(mSoundPool,R.raw.strong_sinus,R.raw.weak_sinus);
        listMusic.add(new MusicBean("传感器", arr[0], arr[1], false, 9));

        //方形
        arr=loadSoundPool(mSoundPool,R.raw.strong_square,R.raw.weak_square);
        listMusic.add(new MusicBean("方形", arr[0], arr[1], false, 10));
        //三角
        arr=loadSoundPool(mSoundPool,R.raw.strong_triangle,R.raw.weak_triangle);
        listMusic.add(new MusicBean("三角", arr[0], arr[1], false, 11));

        //木鱼
        arr=loadSoundPool(mSoundPool,R.raw.strong_woodblock,R.raw.weak_woodblock);
        listMusic.add(new MusicBean("木鱼", arr[0], arr[1], false, 12));
        return listMusic;
    }

    /**
     * Sets play on the entry at position and clears it on all others, changing the given list in
     * place and returning the same list; an out-of-range position clears every entry.
     */
    public List<MusicBean> setData(List<MusicBean> listMusic, int position) {
        for (int i = 0; i < listMusic.size(); i++) {
            if (position == i) {
                listMusic.get(i).setPlay(true);
            } else {
                listMusic.get(i).setPlay(false);
            }
        }
        return listMusic;
    }
    /**
     * Returns the two sound IDs in argument order, both loaded at priority 1 with this presenter's
     * context.
     */
    private int[] loadSoundPool(SoundPool mSoundPool,int id,int id2){
        int[]arr=new int[2];
        arr[0]=mSoundPool.load(mContext,id,1);
        arr[1]=mSoundPool.load(mContext,id2,1);
        return arr;
    }
    /**
     * Creates jp_num dots with the one at position active, e.g. jp_num 4 and position 0 give
     * active, off, off, off; jp_num 0 gives an empty list.
     */
    public void initDianData(int jp_num, int position) {
        List<DianBean> dianBeans = new ArrayList<>();
        for (int i = 0; i < jp_num; i++) {
            if (position == i) {
                dianBeans.add(new DianBean(1, true));
            } else {
                dianBeans.add(new DianBean(1, false));
            }
        }
        views.updateDianData(dianBeans);
    }

    public float getVolumeBFB() {
        int maxV = AudioUtil.getInstance(mContext).getMediaMaxVolume();
        int currentV = AudioUtil.getInstance(mContext).getMediaVolume();
        // Integer math truncates to tenths: max 15 and current 7 give 70 / 15 = 4, parsed as
        // "0.4"; current 0 gives 0.0.
        int percent = (currentV * 10) / maxV;
        // The equal case must return 1.0 directly, because percent would be 10 and "0.10" parses
        // as 0.1.
        if (maxV == currentV) {
            return 1f;
        } else {
            return Float.parseFloat("0." + percent);
        }
    }
    /**
     * Tempo labels "40" to "240" inclusive, 201 strings, so index i stands for tempo i + 40.
     */
    public ArrayList getNumbers() {
        ArrayList list = new ArrayList();
        for (int i = 40; i < 241; i++) {
            list.add(i + "");
        }
        return list;
    }
    public int getNumbersPosition() {
        // Turns the saved tempo into an index into getNumbers; the default 120 gives 80.
        int position = SharedPreferencesUtils.getIntData(mContext, Constant.SUDU, 120);
        return position - 40;
    }
}
