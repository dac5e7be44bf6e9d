/* Stand-in for ShareSDK (cn.sharesdk), the share-to-outside-platforms SDK, which is not served.
 * Sharing needs the platforms' apps and clouds, which are not available here: every platform
 * reports its client as not installed and a share answers through the listener's onError; the
 * one-key share panel says that no platform is available. No network. Only the members the app
 * calls are here. */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Gives the platforms by name. */
public class ShareSDK {

    private ShareSDK() {
    }

    /** The platform of that NAME ({@link Wechat#NAME}, {@link WechatMoments#NAME}), else null. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }
}
