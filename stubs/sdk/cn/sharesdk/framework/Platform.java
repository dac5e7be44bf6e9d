/* Stand-in for ShareSDK's Platform (see cn.sharesdk.framework.ShareSDK). */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * An outside platform content is shared to. None is reachable here: its client counts as not
 * installed and a share ends in {@link PlatformActionListener#onError}.
 */
public abstract class Platform {

    /** Share type: a web page card (title, text, picture, link). */
    public static final int SHARE_WEBPAGE = 4;
    /** Action code of a share, as passed to the listener. */
    public static final int ACTION_SHARE = 9;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlatformActionListener listener;

    /** The platform's name (its class's NAME). */
    public abstract String getName();

    /** Whether the platform's app is there to share through: never here. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Shares; the listener is told on the main thread that the platform can't be reached. */
    public void share(ShareParams params) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        final Throwable error = new IllegalStateException(getName() + " is not available: no outside platform can be reached");
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, ACTION_SHARE, error);
            }
        });
    }

    /** What is shared. */
    public static class ShareParams {

        private int shareType;
        private String title;
        private String text;
        private String imageUrl;
        private Bitmap imageData;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
