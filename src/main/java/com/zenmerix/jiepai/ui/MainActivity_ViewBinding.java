/*
 * Binds the activity's annotated view fields: the constructor looks up each id under a root view
 * and assigns the view to its field, and unbind sets every field back to null.
 */
package com.zenmerix.jiepai.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.customview.CircleView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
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
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws. target is cleared before the fields, so this binding cannot be used
    // again.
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
