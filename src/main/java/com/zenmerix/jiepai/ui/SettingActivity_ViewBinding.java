/*
 * Connects each @BindView field of SettingActivity to its view and sets them all to null again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root it is given. findRequiredViewAsType fails as soon as an id is missing or a
 * view has a different type than its field, so every listed field is non-null once the constructor
 * returns. unbind can run only once per binding.
 */
package com.zenmerix.jiepai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.jiepai.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the whole window hierarchy as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.activity_setting_back, "field 'back'", LinearLayout.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.activity_setting_down, "field 'down'", TextView.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.activity_setting_up, "field 'up'", TextView.class);
    target.yinsi = Utils.findRequiredViewAsType(source, R.id.activity_setting_yinsi, "field 'yinsi'", LinearLayout.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.activity_setting_service, "field 'service'", LinearLayout.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.activity_setting_number, "field 'number'", TextView.class);
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.activity_main_header, "field 'headerImg'", ImageView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.activity_main_name, "field 'state'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.activity_main_exit, "field 'login'", ImageView.class);
    target.loginTxt = Utils.findRequiredViewAsType(source, R.id.activity_main_login_text, "field 'loginTxt'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.activity_main_vip, "field 'vip'", ImageView.class);
    target.zx = Utils.findRequiredViewAsType(source, R.id.activity_setting_zx, "field 'zx'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.down = null;
    target.up = null;
    target.yinsi = null;
    target.service = null;
    target.number = null;
    target.headerImg = null;
    target.state = null;
    target.login = null;
    target.loginTxt = null;
    target.vip = null;
    target.zx = null;
  }
}
