/*
 * Replaces the system clipboard's primary clip with the given text as plain-text ClipData labelled
 * "Label". The context is used only to reach the clipboard service.
 */
package com.zenmerix.jiepai.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
        public static void copyContentToClipboard(String content, Context context) {
            ClipboardManager clipboard = (ClipboardManager) context.
                    getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            clipboard.setPrimaryClip(ClipData.newPlainText("Label",content));
        }
}
