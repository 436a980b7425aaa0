// Stand-in for ShareSDK (cn.sharesdk), which is not on Maven Central: a plain sign-in platform.
// authorize() signs in at once (no real auth) with an identity made from the platform name,
// reported through the listener's onComplete on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    private static final int ACTION_AUTHORIZING = 1;

    private String name;
    private PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authValid;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                db.set(name + "_user", name + "用户", "");
                authValid = true;
                if (listener != null) {
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("userId", db.getUserId());
                    res.put("userName", db.getUserName());
                    res.put("userIcon", db.getUserIcon());
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, res);
                }
            }
        });
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db.set(null, null, null);
    }
}
