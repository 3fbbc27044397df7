/*
 * Shows one of two bundled text assets under a title taken from the launching Intent, with a back
 * button that finishes the activity. onCreate sets the layout and status bar colour. initView then
 * binds the views, reads the title and type extras, and loads the asset chosen by type into the
 * TextView.
 */
package com.zenmerix.jiepai.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.utils.AssetUtil;
import com.zenmerix.jiepai.utils.SystemUtil;

/**
 * @Description: 用户协议和隐私条款
 */
public class TextWebViewActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView contentTxt,title;
    private LinearLayout back;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_web);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_gray),false);
        initView();
    }

    private void initView(){
        contentTxt = findViewById(R.id.activity_text_web);
        back = findViewById(R.id.activity_text_back);
        title = findViewById(R.id.activity_text_title);
        back.setOnClickListener(this);
        // getIntentData must run before initData, because initData reads the type field that
        // getIntentData sets. Both need the views bound just above.
        getIntentData();
        initData();
    }

    private void initData(){
        String content = "";
        // type defaults to 0 when the extra is absent, so 0 or no extra selects ysxy.txt and any
        // other value selects yhxy.txt.
        if (type == 0){
            content = AssetUtil.getString("ysxy.txt",this);
        }else {
            content = AssetUtil.getString("yhxy.txt",this);
        }
        contentTxt.setText(content);
    }

    private void getIntentData(){
        String title_content = getIntent().getStringExtra("title");
        SystemUtil.print("##############title_content:"+title_content);
        type = getIntent().getIntExtra("type",0);
        title.setText(title_content);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_text_back:
                finish();
                break;
        }
    }

}
