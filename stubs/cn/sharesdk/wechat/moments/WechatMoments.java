// Stand-in for ShareSDK (cn.sharesdk, Mob's own repository, not served here): the WeChat Moments platform name.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";
}
