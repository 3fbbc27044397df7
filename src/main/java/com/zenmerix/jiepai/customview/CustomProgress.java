/*
 * A loading dialog made and shown in one call. show inflates the progress layout, puts the message
 * into its text view, sets whether back cancels it and attaches the cancel listener. It then
 * returns the dialog so the caller can dismiss it later.
 */
package com.zenmerix.jiepai.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zenmerix.jiepai.R;

/**
 * 加载中对话框
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress show(Context context, String message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.setContentView(R.layout.dialog_progress);
        ((TextView) dialog.findViewById(R.id.dialog_progress_message)).setText(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
