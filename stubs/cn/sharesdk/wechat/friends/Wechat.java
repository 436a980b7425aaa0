// Stand-in for ShareSDK's WeChat platform (cn.sharesdk), which is not on Maven Central: its name only.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
