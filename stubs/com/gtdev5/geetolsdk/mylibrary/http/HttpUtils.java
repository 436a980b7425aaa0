// Stand-in for the geetol SDK (com.gtdev5.geetolsdk.mylibrary), which is not on Maven Central:
// activation (geetol/register) and update data (geetol/update) posted with OkHttp to the server named by
// the system property "picturereading.server"; callbacks come on the main thread.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.mob.MobSDK;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static HttpUtils instance;

    private OkHttpClient client = new OkHttpClient();
    private Gson gson = new Gson();

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public void postRegister(BaseCallback<ResultBean> callback) {
        post("geetol/register", callback);
    }

    public void postUpdate(BaseCallback<UpdateBean> callback) {
        post("geetol/update", callback);
    }

    private <T> void post(String path, final BaseCallback<T> callback) {
        callback.onRequestBefore();
        String server = System.getProperty("picturereading.server");
        if (server == null || server.isEmpty()) {
            final IOException e = new IOException("no server is set (system property picturereading.server)");
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(null, e);
                }
            });
            return;
        }
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        FormBody.Builder form = new FormBody.Builder().add("device", "android");
        Context context = MobSDK.getContext();
        if (context != null) {
            form.add("app", context.getPackageName());
        }
        final Request request = new Request.Builder().url(server + path).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + request.url());
                    }
                    String body = response.body().string();
                    final T bean = gson.fromJson(body, callback.mType);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response, bean);
                        }
                    });
                } catch (final Exception e) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(response, response.code(), e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
