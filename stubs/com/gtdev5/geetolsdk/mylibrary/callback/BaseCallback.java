// Stand-in for the geetol SDK (com.gtdev5.geetolsdk.mylibrary), which is not on Maven Central:
// the callback of HttpUtils; T is read from the subclass's type argument and parsed from JSON with Gson.
package com.gtdev5.geetolsdk.mylibrary.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCallback<T> {

    public Type mType;

    public BaseCallback() {
        Type superclass = getClass().getGenericSuperclass();
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public abstract void onRequestBefore();

    public abstract void onSuccess(Response response, T t);

    public abstract void onFailure(Request request, Exception e);

    public abstract void onError(Response response, int errorCode, Exception e);
}
