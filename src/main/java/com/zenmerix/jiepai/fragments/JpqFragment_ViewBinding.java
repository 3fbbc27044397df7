/*
 * Binds JpqFragment's eleven view fields by ID at creation and sets them all back to null on
 * unbind. findRequiredViewAsType throws when a view is missing or has the wrong type. The target
 * reference is cleared during unbinding, which makes a second unbind call fail.
 */
package com.zenmerix.jiepai.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.customview.CircleView;

public class JpqFragment_ViewBinding implements Unbinder {

    private JpqFragment target;

    /**
     * Each lookup names its field in the message, so a missing or mistyped view in the layout
     * fails here at bind time.
     */
    public JpqFragment_ViewBinding(JpqFragment target, View source) {
        this.target = target;

        target.jpGrid = Utils.findRequiredViewAsType(source, R.id.activity_main_jiepai, "field 'jpGrid'", GridView.class);
        target.dianGrid = Utils.findRequiredViewAsType(source, R.id.activity_main_dian, "field 'dianGrid'", CircleView.class);
        target.andate = Utils.findRequiredViewAsType(source, R.id.activity_main_andate, "field 'andate'", TextView.class);
        target.volume = Utils.findRequiredViewAsType(source, R.id.activity_main_volume, "field 'volume'", TextView.class);
        target.speed = Utils.findRequiredViewAsType(source, R.id.activity_main_speed, "field 'speed'", ImageView.class);
        target.seekBarvolume = Utils.findRequiredViewAsType(source, R.id.activity_main_seekbar_volume, "field 'seekBarvolume'", SeekBar.class);
        target.mute = Utils.findRequiredViewAsType(source, R.id.activity_main_mute, "field 'mute'", ImageView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.activity_main_play, "field 'play'", ImageView.class);
        target.setting = Utils.findRequiredViewAsType(source, R.id.activity_main_more_app, "field 'setting'", ImageView.class);
        target.sudu = Utils.findRequiredViewAsType(source, R.id.activity_main_sudu, "field 'sudu'", LinearLayout.class);
        target.musicIcon = Utils.findRequiredViewAsType(source, R.id.activity_main_music_icon, "field 'musicIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        JpqFragment target = this.target;
        // Throws on a second call, so onDestroyView must unbind only once for each bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jpGrid = null;
        target.dianGrid = null;
        target.andate = null;
        target.volume = null;
        target.speed = null;
        target.seekBarvolume = null;
        target.mute = null;
        target.play = null;
        target.setting = null;
        target.sudu = null;
        target.musicIcon = null;
    }
}
