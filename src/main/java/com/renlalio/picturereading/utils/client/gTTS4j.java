/*
 * Downloads speech audio for a text and language from Google's web speech endpoint, routed through
 * NetUtils.baseUrl, and saves it under Constants.CACHE_PATH. A caller sets up the request with
 * init and then calls exec, which blocks on the network. exec returns the absolute file path, or
 * "" on any failure. With caching on, the file name is an MD5 of the language, speed and text, so
 * a repeated request returns the saved file without downloading it again. The fields are
 * unsynchronized instance state shared between init and exec.
 */
package com.renlalio.picturereading.utils.client;

import com.renlalio.picturereading.constants.Constants;
import com.renlalio.picturereading.network.NetUtils;
import com.renlalio.picturereading.utils.MD5EncryptUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 谷歌文字转语音：先 init 再调用 exec（阻塞，需在子线程调用），
 * 语音保存到 Constants.CACHE_PATH，返回文件路径，失败返回空字符串
 */
public class gTTS4j {
    private static final OkHttpClient client = new OkHttpClient();

    private String text;
    private String lang;
    /**
     * 同一文字和语言已生成过语音文件时直接使用该文件
     */
    private boolean cache;
    /**
     * 慢速朗读
     */
    private boolean slow;

    /**
     * Must be called before exec; a null text or lang later makes URL encoding throw, and exec
     * then returns "".
     */
    public void init(String text, String lang, boolean cache, boolean slow) {
        this.text = text;
        this.lang = lang;
        this.cache = cache;
        this.slow = slow;
    }

    public String exec() {
        File file = null;
        try {
            File dir = new File(Constants.CACHE_PATH);
            // The result of mkdirs is ignored; if the directory cannot be created, opening the
            // output file throws and exec returns "".
            dir.mkdirs();
            if (cache) {
                // Newlines separate the parts so that, for example, lang "en" with slow false
                // hashes "en\nfalse\n" followed by the text; changing the speed gives a different
                // file.
                String key = MD5EncryptUtils.MD5Encode(lang + "\n" + slow + "\n" + text, "UTF-8");
                file = new File(dir, "tts_" + key + ".wav");
                // An empty file is not treated as a cache hit, so the audio is downloaded again.
                if (file.isFile() && file.length() > 0) {
                    return file.getAbsolutePath();
                }
            } else {
                // Without caching, each call writes a new file named after the current time, and
                // that file is never looked up again.
                file = new File(dir, "tts_" + System.currentTimeMillis() + ".wav");
            }
            // slow adds ttsspeed=0.24 to the request; other parameters are URL-encoded as UTF-8.
            String url = NetUtils.baseUrl("https://translate.google.com/")
                    + "translate_tts?ie=UTF-8&client=tw-ob"
                    + "&tl=" + URLEncoder.encode(lang, "UTF-8")
                    + "&q=" + URLEncoder.encode(text, "UTF-8")
                    + (slow ? "&ttsspeed=0.24" : "");
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return "";
                }
                // The whole response body is read into memory before anything is written.
                byte[] bytes = response.body().bytes();
                if (bytes.length == 0) {
                    return "";
                }
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(bytes);
                } finally {
                    fos.close();
                }
            } finally {
                // Closed in finally, so the connection is released even when writing the file
                // throws.
                response.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes any partly written file after a failure, so a broken file cannot be served
            // later as a cache hit.
            if (file != null) {
                file.delete();
            }
            return "";
        }
    }
}
