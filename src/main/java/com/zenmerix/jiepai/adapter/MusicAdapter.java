/*
 * Shows sound sets in the shared one-line text list: each bean's name is the row text, and rows
 * whose play flag is set are highlighted.
 */
package com.zenmerix.jiepai.adapter;

import android.content.Context;

import com.zenmerix.jiepai.bean.MusicBean;

/**
 * 音效列表，正在播放的音效高亮
 */
public class MusicAdapter extends TextAdapter<MusicBean> {

    public MusicAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(MusicBean bean) {
        return bean.getName();
    }

    @Override
    protected boolean isMarked(MusicBean bean) {
        return bean.isPlay();
    }
}
