/*
 * Declares the browser view itself. It covers loading (URL, URL with headers, HTML with a base,
 * stored data), JavaScript bridging (interfaces, hooks, evaluation with a result callback),
 * history and saved state, scrolling and zoom, certificates, rendering captures and lifecycle
 * (pause, resume, destroy). Callers attach behaviour through setWebViewClient, setWebChromeClient,
 * setDownloadListener, setScrollListener and setPictureListener, and read settings through
 * getSettings, which ties this interface to the others here. Nested classes hold shared state:
 * WebViewHolder keeps one reference behind a lock, and HitTestEntry and HitTestResult carry what a
 * touch landed on.
 */
package com.tencent.smtt.export.external.web;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Point;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.webview.client.WebViewProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Map;

public interface WebView {

    /**
     * Three consecutive values from 0 to 2.
     */
    static final int MODE_DEFAULT = 0;
    static final int MODE_ACTIVE = 1;
    static final int MODE_SAVED = 2;

    /**
     * Both accessors lock on the holder, so a thread calling getWebView sees the latest reference
     * stored by setWebView; the result is null until the first set.
     */
    public static class WebViewHolder {
        private WebView w;

        public synchronized void setWebView(WebView w) {
            this.w = w;
        }

        public synchronized WebView getWebView() {
            return this.w;
        }
    }

    /**
     * Fields are public and also exposed by getters; a new entry holds null, 0 and false until
     * they are assigned.
     */
    public static class HitTestEntry {
        public String extra;
        public long timestamp;
        public boolean isValid;

        public String getExtra() {
            return extra;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public boolean isValid() {
            return isValid;
        }

    }

    @Deprecated
    int findAll(String findLabel);

    /**
     * The no-argument onResume pairs with this; a second onResume overload below takes a boolean
     * flag.
     */
    public void onPause();

    public void onResume();

    void dispatchHandler(Message msg);

    abstract public View createView(String url, int what);

    abstract public String[] findMatchesIn(String characters, String pattern);

    /**
     * Both restoreState and saveState return a HistoryManager along with filling or reading the
     * Bundle, as copyBackForwardList also does.
     */
    abstract public HistoryManager restoreState(Bundle inState);

    abstract public HistoryManager saveState(Bundle outState);

    abstract public void setScrollBarStyle(int style);

    abstract public void scrollTo(int x, int y);

    abstract public void setCertificate(SslCertificate certificate);

    abstract public void setMessageHandler(Message message);

    abstract public void setDownloadListener(DownloadListener listener);

    abstract public void setWebChromeClient(ChromeClient chromeclient);

    @Deprecated
    abstract public float getScale();

    abstract public void setScrollListener(ScrollListener listener);

    abstract public boolean canScrollVertically();

    abstract public void setPictureListener(PictureListener listener);

    abstract public void setWebViewClient(WebViewClient webviewclient);

    abstract public void dumpState(BufferedWriter output, int depth);

    abstract public void flushRender();

    abstract public HistoryManager copyBackForwardList();

    abstract public void addJavascriptInterface(Object object, String name);

    @Deprecated
    abstract public void loadPlainData(String data, String mimeType, String encoding);

    /**
     * Argument order is origin, data, MIME type, encoding, then history URL; loadHtmlContent below
     * instead takes the cache mode as a string.
     */
    abstract public void loadHtmlWithBase(String origin, String data, String mimeType, String encoding, String historyUrl);

    abstract public void loadHtmlContent(String url, String mimeType, String encoding, String cacheMode);

    abstract public void loadUrlWithStringMap(String url, Map<String, String> extraHeaders);

    abstract public void loadUrl(String url);

    /**
     * The script's result reaches the caller through resultCallback, not through a return value.
     */
    abstract public void evaluateJavascript(String script, boolean useBuiltinJS, ValueCallback<String> resultCallback);

    abstract public void storeData(String data, byte[] postData);

    abstract public void setNetworkAvailable(boolean avail);

    abstract public WebSettings getSettings();

    abstract public boolean isPrivateBrowsingEnabled();

    /**
     * Deprecated like restoreFromFile; both take a Bundle plus a File.
     */
    @Deprecated
    abstract public boolean saveToFile(Bundle data, File destFile);

    @Deprecated
    abstract public boolean restoreFromFile(Bundle data, File srcFile);

    @Deprecated
    abstract public boolean setFeatureEnabled(String featureName, boolean enabled);

    abstract public View getView();

    abstract public boolean isHorizontalScrollbarVisible();

    abstract public boolean isVisibleRectEmpty();

    /**
     * Returns a boolean, as setOverScrollEnabled does, unlike the void setOverScrollHorizontal.
     */
    abstract public boolean setOverScrollDirection(boolean direction, int width);

    abstract public int getWidth();

    abstract public int getHeight();

    abstract public Picture capturePicture();

    abstract public void setTitleText(String title);

    abstract public WebViewProvider getWebViewProvider();

    /**
     * Returns the HitTestResult type declared below, which can still report isReady false.
     */
    abstract public HitTestResult getHitTestResult();

    abstract public void resetHistory();

    abstract public void clearHistory();

    abstract public int getContentHeight();

    abstract public void clearView();

    /**
     * Overloads the no-argument onResume with a flag.
     */
    abstract public void onResume(boolean bFlag);

    abstract public void destroy();

    abstract public void stopLoading();

    abstract public void reload();

    abstract public void clearCache();

    abstract public void clearFormData();

    abstract public void clearSslPreferences();

    abstract public void setBackgroundColorInt(int color);

    abstract public void flingScroll();

    abstract public void requestPostHandler(Message msg);

    abstract public void setUserAgentOverride(String userAgentString);

    abstract public void addJsHook(String interfaceName, String methodNames, String methodArgumentSignature);

    abstract public boolean isTextSelectable();

    @Deprecated
    abstract public void stopScroll();

    abstract public boolean isVerticalScrollbarVisible();

    abstract public Object getJavascriptInterface(String name);

    abstract public void disableSuspend();

    abstract public void setWebContentsDebuggingEnabled(boolean bFlag);

    abstract public void setScrollbarFadingEnabled(boolean flag);

    @Deprecated
    abstract public void setAutoScroll(boolean flag);

    abstract public void setVerticalScrollBarEnabled(boolean enabled);

    abstract public void clearCertificate();

    abstract public void setEncoding(String encoding);

    abstract public boolean isFeatureSupported(int feature);

    abstract public void clearViewState();

    abstract public void setMinimumScale(int width);

    abstract public void setOverScrollHorizontal(boolean horizontal);

    abstract public boolean setOverScrollEnabled(boolean scaleOverScroll, int width);

    @Deprecated
    abstract public View getZoomControls();

    @Deprecated
    abstract public boolean canZoomIn();

    abstract public boolean canZoomOut();

    @Deprecated
    abstract public boolean canScrollHorizontally();

    abstract public String getHttpUrl();

    abstract public String getTitleText();

    abstract public SslCertificate getCertificate();

    abstract public Bitmap captureBitmap();

    abstract public int getContentWidth();

    abstract public String getCurrentUrl();

    /**
     * Deprecated along with its three-argument overload; the two-argument onNewPicture is the
     * other required method.
     */
    @Deprecated
    public interface PictureListener {

        public void onNewPicture(WebView webview, Picture picture);

        @Deprecated
        public void onNewPicture(WebView webview, Picture picture, boolean appliedZoom);
    }

    public interface ScrollListener {

        /**
         * fromOuter tells apart scrolls flagged as coming from outside.
         */
        public void onScrollChanged(int scrollX, int scrollY, boolean fromOuter);
    }

    /**
     * A new result starts with ready false and type 0, which equals UNKNOWN_TYPE; tag, extra and
     * touchPoint start null until set.
     */
    public static class HitTestResult {

        private Object tag;
        private int type;
        private boolean ready;
        private String extra;
        private Point touchPoint;

        public HitTestResult() {
            ready = false;
            type = 0;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }

        public boolean isReady() {
            return ready;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public int getType() {
            return this.type;
        }

        public Object getTag() {
            return this.tag;
        }

        public void setTouchPoint(Point touchPoint) {
            this.touchPoint = touchPoint;
        }

        /**
         * Returns a new Point copied from the stored one, so changing it leaves the stored point
         * unchanged; setTouchPoint should have stored a non-null point first.
         */
        public Point getTouchPoint() {
            return new Point(touchPoint);
        }

        public void setExtra(String s) {
            extra = s;
        }

        public String getExtra() {
            return extra;
        }

        /**
         * Inner, not static, like TextInfo, ImageBlockInfo and ImageHitInfo, so each instance
         * needs an enclosing HitTestResult, created with result.new LinkInfo().
         */
        public class LinkInfo {

            public String url;
            public boolean isAnchor;
        }

        public class TextInfo {

            public String text;
            public String hint;
        }

        public class ImageBlockInfo {

            public Bitmap thumbnail;
            public int width;
            public int height;
            public String src;
            public long bytes;

            /**
             * Ignores the thumbnail field and returns getDefaultImage(), which is null unless a
             * HitTestResult subclass overrides it.
             */
            public Bitmap getImage() {
                return getDefaultImage();
            }
        }

        public class ImageHitInfo {

            public String alt;
            public long size;
            public String url;
            public Bitmap image;

            /**
             * Ignores the image field in the same way and returns getDefaultImage().
             */
            public Bitmap getImage() {
                return getDefaultImage();
            }
        }

        /**
         * Protected hook that both inner getImage methods call; here it returns null.
         */
        protected Bitmap getDefaultImage() {
            return null;
        }

        /**
         * Type constants run from 0 to 10; setType stores any int unchecked, and ANCHOR_TYPE and
         * IMAGE_ANCHOR_TYPE are deprecated in favour of the SRC_ forms.
         */
        public static final int UNKNOWN_TYPE = 0;
        @Deprecated
        public static final int ANCHOR_TYPE = 1;
        public static final int PHONE_TYPE = 2;
        public static final int GEO_TYPE = 3;
        public static final int EMAIL_TYPE = 4;
        public static final int IMAGE_TYPE = 5;
        @Deprecated
        public static final int IMAGE_ANCHOR_TYPE = 6;
        public static final int SRC_IMAGE_ANCHOR_TYPE = 7;
        public static final int SRC_ANCHOR_TYPE = 8;
        public static final int EDIT_TEXT_TYPE = 9;
        public static final int UNSPECIFIED_TYPE = 10;
    }

}
