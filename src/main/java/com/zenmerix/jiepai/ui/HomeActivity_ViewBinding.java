/*
 * Binds HomeActivity's seven view fields from a root view and clears them again. The one-argument
 * constructor uses the window's decor view, so it must run after setContentView, as
 * HomeActivity.onCreate does before calling ButterKnife.bind. Each lookup goes by id and type, and
 * a missing or mismatched view fails with a message naming the field.
 */
package com.zenmerix.jiepai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.customview.NoScrollViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the decor view as the root, so every id below is searched across the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.gj = Utils.findRequiredViewAsType(source, R.id.activity_home_gj, "field 'gj'", TextView.class);
    target.jpq = Utils.findRequiredViewAsType(source, R.id.activity_home_jpq, "field 'jpq'", TextView.class);
    target.tutorial = Utils.findRequiredViewAsType(source, R.id.activity_home_tutorial, "field 'tutorial'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.activity_home_view_pager, "field 'mPager'", NoScrollViewPager.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.activity_home_setting, "field 'setting'", ImageView.class);
    target.permissionAll = Utils.findRequiredViewAsType(source, R.id.activity_home_permission_all, "field 'permissionAll'", LinearLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.activity_home_permission_start, "field 'start'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind reaches this exception, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated call fails at once instead of
    // touching the activity again.
    this.target = null;

    // Nulling the fields releases the views; HomeActivity must not use them after unbind.
    target.gj = null;
    target.jpq = null;
    target.tutorial = null;
    target.mPager = null;
    target.setting = null;
    target.permissionAll = null;
    target.start = null;
  }
}
