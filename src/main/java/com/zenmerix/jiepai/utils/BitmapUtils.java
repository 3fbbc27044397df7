/*
 * Decodes a drawable resource at a reduced size. A first pass reads only the dimensions. A second
 * pass decodes the pixels with a power-of-two sample size chosen so both sides fit the requested
 * bounds.
 */
package com.zenmerix.jiepai.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片处理相关的工具类
 *  获取压缩图片
 */
public class BitmapUtils {

    /**
     * 从资源文件读取图片，按2的幂缩小到不超过给定宽高
     */
    public static Bitmap getBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //从文件中读取图片信息
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int inSampleSize = 1;
        // Doubles until both sides fit. For example, a 1000x800 image with 300x300 requested tries
        // 2 (500x400), then stops at 4 (250x200).
        while (outHeight/ inSampleSize > reqHeight || outWidth/ inSampleSize > reqWidth){
            inSampleSize *= 2;
        }
        //从文件中真正读取图片
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
