/*
 * Reads files bundled in the app's assets in three forms: one string, a map built from alternating
 * key and value lines, or a Gson-parsed object built on getString. An IOException is printed and
 * swallowed. Callers therefore get whatever was read before the failure, possibly nothing, instead
 * of an exception.
 */
package com.zenmerix.jiepai.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * utils about assets
 */
public class AssetUtil {

    /**
     * The constructor throws, so the class stays a holder of static helpers and even reflective
     * construction fails.
     */
    private AssetUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**文件转字符串*/
    public static String getString(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        // Uses the platform default charset, so assets must be stored in that encoding. The
        // reader is closed on every path, a failed read included.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)))) {

            String line;
            while ((line = br.readLine()) != null) {
                // Every line, the last included, gets a trailing newline, so lines a and b give
                // "a\nb\n".
                sb.append(line+"\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }



    public static HashMap<String,String> getMap(String fileName, Context context) {

        HashMap<String,String> map = new HashMap<>();
        AssetManager am = context.getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
            String title = "";
            String line;
            int i = 0;
            while ((line = br.readLine()) != null) {
                i++;
                if(i%2==1){//奇数行是键
                    title =line;

                }else{//偶数行是值
                    // A later duplicate key overwrites the earlier value. A key on a final odd
                    // line with no value line is dropped, so lines k1, v1, k2 yield {k1=v1}.
                    map.put(title,line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return map;
    }



    public static <T> T getJsonObject(String fileName,Context context,Class<T> tClass) {
        String json = AssetUtil.getString(fileName, context);
        // Gson returns null for an empty string, so a missing or empty asset yields null here.
        return new Gson().fromJson(json,tClass);
    }
}
