/*
 * Builds Retrofit services on one shared OkHttpClient and can redirect every fixed address to
 * another server. baseUrl rewrites a URL when the picturereading.server system property is set.
 * createService applies that rewrite to the service base URL, adds a converter that sends String
 * @Part values as plain text, and adds an RxJava2 call adapter so that service methods return
 * Observables. TranslateUtil and gTTS4j pass their fixed hosts through baseUrl as well.
 */
package com.renlalio.picturereading.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求：所有固定地址都经过 baseUrl，系统属性 picturereading.server 设置时改为访问该服务器
 */
public class NetUtils {
    /**
     * Shared by every service created here, so they all use one connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 设置了 picturereading.server 时，把 url 的协议和主机换成该服务器（路径保留），否则原样返回
     */
    public static String baseUrl(String url) {
        String server = System.getProperty("picturereading.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        String path = httpUrl == null ? "/" : httpUrl.encodedPath();
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // Only the path is kept, so any query string or fragment in url is dropped.
        return server + path;
    }

    public static <T> T createService(Class<T> clazz, String baseUrl) {
        // Retrofit throws here if the rewritten base URL does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl(baseUrl))
                .client(client)
                .addConverterFactory(new StringPartConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * 表单上传（@Part）中的 String 参数转成文本请求体
     */
    private static class StringPartConverterFactory extends Converter.Factory {
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Returning null declines types other than String, so Retrofit looks to other
            // converters for them.
            if (type != String.class) {
                return null;
            }
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    // Each String part is sent as its raw text with the content type text/plain
                    // and UTF-8.
                    return RequestBody.create(TEXT, value);
                }
            };
        }
    }
}
