/*
 * Translates text through Google's web translation endpoint, routed through NetUtils.baseUrl, on a
 * new background thread for each call, and delivers the result on the main thread. The callback
 * runs exactly once. It receives the joined translation, or an empty string if the request fails,
 * the response is not successful, or parsing throws. One OkHttpClient is shared by all instances.
 */
package com.renlalio.picturereading.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renlalio.picturereading.network.NetUtils;

import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * 谷歌翻译（网页接口），在子线程请求，主线程回调；失败时回调空字符串
 */
public class TranslateUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public interface TranslateCallback {
        void onTranslateDone(String result);
    }

    /**
     * from and to are the language codes sent as sl and tl; each call starts its own thread, so
     * concurrent calls can finish in any order.
     */
    public void translate(Context context, final String from, final String to, final String text,
                          final TranslateCallback callback) {
        // Bound to the main looper, so the callback can touch the UI even though translate may be
        // called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    // Each parameter is URL-encoded as UTF-8, so spaces and non-ASCII text
                    // survive; a null from, to or text makes encode throw, which leads to an
                    // empty-string callback.
                    String url = NetUtils.baseUrl("https://translate.googleapis.com/")
                            + "translate_a/single?client=gtx"
                            + "&sl=" + URLEncoder.encode(from, "UTF-8")
                            + "&tl=" + URLEncoder.encode(to, "UTF-8")
                            + "&dt=t&q=" + URLEncoder.encode(text, "UTF-8");
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            // [[["译文","原文",...], ...], ...]：拼接每一段的译文
                            JSONArray sentences = new JSONArray(response.body().string()).getJSONArray(0);
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < sentences.length(); i++) {
                                JSONArray sentence = sentences.getJSONArray(i);
                                if (!sentence.isNull(0)) {
                                    sb.append(sentence.getString(0));
                                }
                            }
                            result = sb.toString();
                        }
                    } finally {
                        // Closed in finally, so the connection is released even when parsing
                        // throws.
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                }
                // Copied into a final variable so the main-thread Runnable can capture it.
                final String translation = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTranslateDone(translation);
                    }
                });
            }
        }).start();
    }
}
