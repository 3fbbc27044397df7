/*
 * Sends form POSTs or query-string GETs through one shared OkHttpClient. enqueue runs them on
 * OkHttp's own threads, and every outcome is posted to the main thread through a Handler, so
 * StringCallback code may touch views. A failure carries -1 for a network error and the HTTP
 * status otherwise. isNetWorkConnected checks the active network.
 */
package com.zenmerix.jiepai.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单的 HTTP 请求：在子线程请求，结果回到主线程
 */
public class HttpUtils {
    private static OkHttpClient client = new OkHttpClient();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface StringCallback {
        void onSuccess(String result);

        void onFailure(int errCode, Exception e);
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Any method other than POST, in any letter case, is sent as a GET. params must not be null,
     * because both branches iterate it.
     */
    public static void doHttpRequest(String method, String url, Map<String, String> params, final StringCallback callback) {
        Request.Builder builder = new Request.Builder();
        if ("POST".equalsIgnoreCase(method)) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            builder.url(url).post(body.build());
        } else {
            // HttpUrl.get throws IllegalArgumentException for a malformed url, before any request
            // goes out.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> callback.onFailure(-1, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here on the background thread for every status, so the main
                // thread receives a finished string.
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callback.onSuccess(body));
                } else {
                    // A 404, for example, reaches the caller as onFailure(404, IOException("HTTP
                    // 404")).
                    mainHandler.post(() -> callback.onFailure(code, new IOException("HTTP " + code)));
                }
            }
        });
    }
}
