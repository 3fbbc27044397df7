/*
 * Feedback screen with a phone field and a text field. Submit checks the phone field first, then
 * the text field, and shows a toast and stops at the first empty one. When both hold text, it
 * shows a success toast and closes. The back control just finishes the screen.
 */
package com.zenmerix.jiepai.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.utils.ToastUtil;

public class FeedBackActivity extends AppCompatActivity {
    private EditText edtPhone;
    private EditText edtText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.main_gray),false);
        edtPhone = findViewById(R.id.edtPhone);
        findViewById(R.id.activity_text_back).setOnClickListener(view -> finish());
        edtText = findViewById(R.id.ediText);
        findViewById(R.id.btn_commit).setOnClickListener(view -> {
            // If both fields are empty, only the phone prompt appears. Whitespace-only input
            // passes, because isEmpty checks only the length.
            if (TextUtils.isEmpty(edtPhone.getText().toString())){
                ToastUtil.getToast(this, "请输入手机号码").show();
                return;
            }
            if (TextUtils.isEmpty(edtText.getText().toString())) {
                ToastUtil.getToast(this, "请输入反馈内容").show();
                return;
            }
            ToastUtil.getToast(this, "提交成功").show();
            finish();

        });

    }


}
