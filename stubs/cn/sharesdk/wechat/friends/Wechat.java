// Stand-in for ShareSDK (cn.sharesdk, Mob's own repository, not served here): the WeChat platform name.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";
}
