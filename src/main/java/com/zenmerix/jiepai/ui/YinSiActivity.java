/*
 * Hosts a WebView that loads a URL from the launching Intent, under a title from the same Intent,
 * and keeps the screen on while open. initView binds the views first. getIntentData then fills the
 * title, decides whether the zx button appears and stores webUrl. Only after that are the WebView
 * settings applied and the URL loaded. Three buttons end the screen: agree opens MainActivity,
 * back simply finishes, and zx raises the shared Constant.isZx flag before finishing.
 */
package com.zenmerix.jiepai.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.constant.Constant;
import com.zenmerix.jiepai.interfaces.WebPageChangedLisenter;
import com.zenmerix.jiepai.utils.LongLightUtils;
import com.zenmerix.jiepai.utils.SharedPreferencesUtils;
import com.zenmerix.jiepai.utils.StatusBarUtils;
import com.zenmerix.jiepai.utils.StstusUtil;
import com.zenmerix.jiepai.utils.SystemUtil;
import com.zenmerix.jiepai.web.GuitarClient;

/**
 * @Description: 隐私弹窗
 */
public class YinSiActivity extends AppCompatActivity implements WebPageChangedLisenter,View.OnClickListener{
    WebView webView;
    TextView agree;
    ImageView back;
    TextView title;
    LinearLayout zx;
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_si);
        LongLightUtils.keepScreenLongLight(this,true);
        StatusBarUtils.with(this).init();
        initView();
    }

    private void getIntentData(){
        String title_content = getIntent().getStringExtra("title");
        title.setText(title_content);
        boolean barShow = StstusUtil.isNavigationBarShow(getWindowManager());
        SystemUtil.print("############barShow:"+barShow);
        // The stored token is checked first, so with no token zx stays hidden whatever the title.
        // With a token, the title must also match "账号注销", ignoring case.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN,"")) && title_content.equalsIgnoreCase("账号注销")){
            zx.setVisibility(View.VISIBLE);
            if (barShow){
                // When a navigation bar is shown, zx gets a bottom margin equal to the bar's
                // height so it sits above the bar. The cast requires zx's layout params to be
                // LinearLayout ones.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) zx.getLayoutParams();
                layoutParams.bottomMargin = StstusUtil.getNavigationBarHeight(getWindowManager());
                zx.setLayoutParams(layoutParams);
            }
        }else {
            zx.setVisibility(View.GONE);
        }
        // webUrl stays null if the extra is missing. It is loaded at the end of initView.
        webUrl = getIntent().getStringExtra("url");
        back.setOnClickListener(this);
        zx.setOnClickListener(this);
    }

    private void initView(){
        webView = findViewById(R.id.activity_yin_si_webview);
        agree = findViewById(R.id.activity_yin_si_agree);
        back = findViewById(R.id.activity_yin_si_back);
        title = findViewById(R.id.activity_yin_si_title);
        zx = findViewById(R.id.activity_yin_si_zx);
        agree.setOnClickListener(this);
        // Must follow the findViewById calls, since it writes to title and zx. Must also precede
        // loadUrl, which needs webUrl.
        getIntentData();
        WebSettings ws = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check. A secure page
            // loads no plain-HTTP content.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setBlockNetworkImage(false);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setSavePassword(true);
        ws.setSaveFormData(true);
        ws.setNeedInitialFocus(true);
        ws.supportMultipleWindows();
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置允许加载图片
        ws.setLoadsImagesAutomatically(true);
        // With LOAD_NO_CACHE every page load goes to the network rather than the HTTP cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setJavaScriptEnabled(true);
        // These three settings turn off all file access, so loaded pages cannot read local files
        // through file URLs.
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setGeolocationEnabled(true);
        ws.setGeolocationDatabasePath("/data/data/com.xiaoluaiyue.main/databases/");
        ws.setDomStorageEnabled(true);
        GuitarClient guitarClient = new GuitarClient();
        guitarClient.setOnWebPageChangedLisenter(this);
        webView.setWebViewClient(guitarClient);
        // The initial scale is a percentage, so 200 starts the page at twice its size.
        webView.setInitialScale(200);
        webView.loadUrl(webUrl);
    }

    /**
     * This callback and the two page callbacks below are left empty, so navigation events from
     * GuitarClient trigger nothing here.
     */
    @Override
    public void webPageChanged(String weburl) {

    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

    }

    @Override
    public void onPageFinished(WebView webView, String s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_yin_si_agree:
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            case R.id.activity_yin_si_back:
                finish();
                break;
            case R.id.activity_yin_si_zx:
                // Constant.isZx is static shared state. It is set before finish so whichever
                // screen resumes next can read it.
                Constant.isZx = true;
                finish();
                break;
        }
    }
}
