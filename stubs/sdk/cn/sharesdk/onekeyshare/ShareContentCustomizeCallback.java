/* Stand-in for ShareSDK's one-key share ShareContentCustomizeCallback (see cn.sharesdk.framework.ShareSDK). */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Adjusts what is shared for the platform the user picked, just before sharing. */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams shareParams);
}
