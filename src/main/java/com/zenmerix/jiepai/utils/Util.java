/*
 * Opens the URL, decodes the stream into a Bitmap and closes it. On the main thread the network
 * call throws, and data that cannot be decoded gives null.
 */
package com.zenmerix.jiepai.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Util {
    /**
     * 下载图片，在子线程调用
     */
    public static Bitmap getbitmap(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
