package com.renlalio.picturereading.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.MyApplication;

/**
 * Reuses one static Toast for every message. Each call inflates a fresh view, swaps it in and
 * shows it, centered, for the short duration; a call from another thread shows it on the main thread.
 */
public class MyToast{
    private static Toast toast;

    private MyToast(String str) {
    	View view = LayoutInflater.from(MyApplication.context).inflate(R.layout.layout_toast, null);
        TextView tv = view.findViewById(R.id.layout_toast_tv);
        if (toast==null) {
            toast = new Toast(MyApplication.context);
        }
        tv.setText(str);
        toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
    }
		
    public static MyToast makeText(final String str){
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    new MyToast(str);
                }
            });
            return null;
        }
        return new MyToast(str);
    }
}
