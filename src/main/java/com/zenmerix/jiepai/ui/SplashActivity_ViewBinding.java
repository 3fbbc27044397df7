/*
 * Connects each @BindView field of SplashActivity to its view and sets them all to null again on
 * unbind. findRequiredViewAsType fails when an id is missing or a view has the wrong type, so no
 * listed field is left null after construction. The one-argument constructor searches the decor
 * view. unbind may be called only once.
 */
package com.zenmerix.jiepai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.jiepai.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // The decor view holds the content set by setContentView, so this must run after it.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.noAgree = Utils.findRequiredViewAsType(source, R.id.activity_splash_no_agree, "field 'noAgree'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.activity_splash_agree, "field 'agree'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.activity_splash_all, "field 'all'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_splash_content, "field 'content'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_splash_title, "field 'title'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.activity_splash_check, "field 'check'", ImageView.class);
    target.xy = Utils.findRequiredViewAsType(source, R.id.activity_splash_xy, "field 'xy'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Clearing target first makes a repeated unbind throw at this line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noAgree = null;
    target.agree = null;
    target.all = null;
    target.content = null;
    target.title = null;
    target.check = null;
    target.xy = null;
  }
}
