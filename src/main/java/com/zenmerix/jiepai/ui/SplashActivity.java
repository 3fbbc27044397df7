/*
 * Shows a consent panel on first launch and otherwise goes straight to HomeActivity. Two
 * preference flags hold the state across launches: splash_agree mirrors the checkbox, and
 * first_enter turns false only when agree is tapped with the box checked. initSdk is called only
 * on a launch after consent was given or at the moment consent is given. The panel text comes from
 * the asset ysxy.txt, and xy becomes clickable spans whose callbacks open the policy pages.
 */
package com.zenmerix.jiepai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.interfaces.SpannerListener;
import com.zenmerix.jiepai.manager.BaseApplication;
import com.zenmerix.jiepai.utils.AssetUtil;
import com.zenmerix.jiepai.utils.ScreenSizeUtils;
import com.zenmerix.jiepai.utils.SharedPreferencesUtils;
import com.zenmerix.jiepai.utils.SpannableUtil;
import com.zenmerix.jiepai.utils.ToastUtil;

public class SplashActivity extends AppCompatActivity implements SpannerListener, View.OnClickListener {

    @BindView(R.id.activity_splash_no_agree)
    TextView noAgree;
    @BindView(R.id.activity_splash_agree)
    TextView agree;
    @BindView(R.id.activity_splash_all)
    LinearLayout all;
    @BindView(R.id.activity_splash_content)
    TextView content;

    @BindView(R.id.activity_splash_title)
    TextView title;
    @BindView(R.id.activity_splash_check)
    ImageView check;
    @BindView(R.id.activity_splash_xy)
    TextView xy;

    /**
     * Views are bound and filled before initData runs, because initData may finish this activity
     * at once on later launches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initView();
        initYinSi();

        initPop();
        initData();
    }

    private void initPop() {
        // The cast expects the panel's parent to be a FrameLayout. The height is three quarters of
        // the screen height, for example 1920 becomes 1440.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) all.getLayoutParams();
        int[] point = ScreenSizeUtils.getScreenSize();
        layoutParams.height = point[1] * 3 / 4;
        all.setLayoutParams(layoutParams);
    }

    private void initView() {
        noAgree.setOnClickListener(this);
        agree.setOnClickListener(this);
        check.setOnClickListener(this);

        // Restores the checkbox from the last launch, so a box checked earlier stays checked.
        boolean selected = SharedPreferencesUtils.getBooleanData(this, "splash_agree", false);
        check.setSelected(selected);
    }

    private void initData() {
        // A fresh install has no stored value, so the default true shows the panel.
        boolean isFirst = SharedPreferencesUtils.getBooleanData(this, "first_enter", true);
        if (isFirst) {
            all.setVisibility(View.VISIBLE);
        } else {
            all.setVisibility(View.GONE);
            BaseApplication.getInstance().initSdk();
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            finish();
        }
    }

    private void initYinSi() {
        String string = AssetUtil.getString("ysxy.txt", this);
        content.setText(string);
        String title = xy.getText().toString();
        // Turns parts of the xy label into spans that call back into this activity.
        // LinkMovementMethod is what makes those spans clickable.
        SpannableStringBuilder sstr = SpannableUtil.setSpannable(this, title, this);
        xy.setMovementMethod(LinkMovementMethod.getInstance());
        xy.setText(sstr, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onServiceClick() {
        Intent intentyinsi = new Intent(SplashActivity.this, TextWebViewActivity.class);
        intentyinsi.putExtra("url", Constant.yinSiUrl);
        intentyinsi.putExtra("type", 0);
        intentyinsi.putExtra("title", "隐私政策");
        startActivity(intentyinsi);
    }

    @Override
    public void onYinSiClick() {
        Intent intentService = new Intent(SplashActivity.this, TextWebViewActivity.class);
        intentService.putExtra("url", Constant.yinSiUrl);
        intentService.putExtra("type", 1);
        intentService.putExtra("title", "用户协议");
        startActivity(intentService);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_splash_no_agree:
                // Exiting takes two taps: the first changes the label, and the second, matching
                // the new label, closes the screen.
                if (noAgree.getText().toString().equals("不同意并退出")) {
                    finish();
                } else {
                    noAgree.setText("不同意并退出");
                }

                break;
            case R.id.activity_splash_agree:
                // Reads the saved flag rather than the view. Both agree, because every checkbox
                // tap saves its new state right away.
                boolean selected = SharedPreferencesUtils.getBooleanData(this, "splash_agree", false);
                if (selected) {
                    SharedPreferencesUtils.saveBooleanData(this, "first_enter", false);
                    BaseApplication.getInstance().initSdk();
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    finish();
                } else {
                    ToastUtil.getlongToast(SplashActivity.this, "请勾选同意协议，再次点击").show();
                }

                break;
            case R.id.activity_splash_check:
                // The checkbox is toggled and saved together, so the agree branch sees the current
                // choice.
                check.setSelected(!check.isSelected());
                SharedPreferencesUtils.saveBooleanData(this, "splash_agree", check.isSelected());
                break;
        }
    }
}
