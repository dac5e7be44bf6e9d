/* Stand-in for ShareSDK's PlatformActionListener (see cn.sharesdk.framework.ShareSDK). */
package cn.sharesdk.framework;

import java.util.HashMap;

/** How an action on a platform (a share) ended. */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
