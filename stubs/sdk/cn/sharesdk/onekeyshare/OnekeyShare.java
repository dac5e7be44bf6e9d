/* Stand-in for ShareSDK's one-key share panel (see cn.sharesdk.framework.ShareSDK). No outside
 * platform is available here, so the panel has nothing to offer: show() says so in a toast and
 * nothing is shared. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

/** The share panel: the content is set, then {@link #show(Context)} lets the user pick a platform. */
public class OnekeyShare {

    private boolean disableSSO;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private ShareContentCustomizeCallback customizeCallback;

    /** Shares through the platforms' web pages instead of their apps' login. */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Called with the picked platform's share parameters before sharing. */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** Opens the panel; with no platform available it only tells the user so. */
    public void show(Context context) {
        Toast.makeText(context, "没有可用的分享平台", Toast.LENGTH_SHORT).show();
    }
}
