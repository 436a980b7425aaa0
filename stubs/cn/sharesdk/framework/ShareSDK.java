// Stand-in for ShareSDK (cn.sharesdk), which is not on Maven Central: hands out one Platform per name.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {

    private static HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
