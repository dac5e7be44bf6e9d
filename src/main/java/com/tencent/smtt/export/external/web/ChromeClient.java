/*
 * Declares the callbacks a browser view makes for page-level UI: load progress, title and icons,
 * JavaScript dialogs, custom views, new and closed windows, focus, file choosing, geolocation,
 * storage quotas, console output and visited history. Dialog callbacks receive a JsResult or
 * JsPromptResult that the handler settles with confirm, cancel or confirmWithInput. Quota
 * callbacks receive a QuotaUpdater so the handler can report a new limit. FileChooserParams
 * carries the details of a file request to onShowFileChooser.
 */
package com.tencent.smtt.export.external.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

public interface ChromeClient {
    // file chooser like callback funcs
    abstract class FileChooserParams {
        /**
         * Four consecutive values from 0 to 3; a new mode needs a value outside this run to stay
         * distinct.
         */
        public static final int
                MODE_OPEN = 0,
                MODE_OPEN_MULTIPLE = 1,
                MODE_SAVE = 2,
                MODE_UNKNOWN = 3;

        public abstract int getMode();

        public abstract String[] getAcceptTypes();

        public abstract boolean isCaptureEnabled();

        public abstract CharSequence getTitle();

        public abstract String getFilenameHint();

        public abstract Intent createIntent();

        /**
         * Returns null for every code and intent, so callers must treat the result as possibly
         * null.
         */
        public static Uri[] parseResult(int code, Intent data) {
            return null;
        }

    }


    Bitmap getDefaultVideoPoster();

    void onProgressChanged(WebView walkView, int progress);

    /**
     * The reply goes through quotaUpdater.updateQuota(long), not through a return value.
     */
    void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedSize, long totalQuota,
                                 QuotaUpdater quotaUpdater);

    void onGeolocationPermissionsHidePrompt();

    void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed);

    boolean onJsTimeout();

    /**
     * Like onJsConfirm, onJsAlert and onJsPrompt, this returns a boolean and also receives a
     * result object to settle.
     */
    boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsresult);

    void onHideCustomView();

    void onCloseWindow(WebView webView);

    void onReceivedTitle(WebView view, String title);

    /**
     * The overload with an orientation; the two-argument form takes the same CustomViewCallback.
     */
    void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customviewcallback);

    /**
     * Two separate callbacks: one delivers a Location, the other a Bundle.
     */
    void requestLocation(ValueCallback<Location> callback, ValueCallback<Bundle> callback1);

    void onRequestFocus(WebView webView);

    /**
     * Shares the QuotaUpdater reply path with onExceededDatabaseQuota.
     */
    void onReachedMaxAppCacheSize(long requiredStorage, long quota, QuotaUpdater quotaupdater);

    /**
     * @deprecated Method deprecated
     */
    @Deprecated
    void onConsoleMessage(String message, int lineNumber, String sourceId);

    void getVisitedHistory(ValueCallback<String[]> callback);

    boolean onJsConfirm(WebView webView, String url, String message, JsResult jsresult);

    void onPermissionRequestCanceled();

    void onReceivedIcon(WebView view, Bitmap bitmap);

    /**
     * Unlike the deprecated three-argument form, this returns a boolean and bundles the text,
     * line, source and level in one ConsoleMessage.
     */
    public abstract boolean onConsoleMessage(ConsoleMessage consoleMessage);

    public abstract void onShowCustomView(View view, ChromeClient.CustomViewCallback customviewcallback);

    /**
     * The callback argument is typed HistoryListener, whose only method is
     * onHistoryUpdated(String, boolean, boolean).
     */
    public abstract void onGeolocationPermissionsShowPrompt(String origin, HistoryListener geolocationpermissionscallback);

    public abstract boolean onJsAlert(WebView webView, String url, String message, JsResult jsresult);

    public abstract boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jspromptresult);

    public abstract boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message);

    /**
     * Both this and openFileChooser deliver the chosen files as Uri[] through a ValueCallback;
     * this one takes its options from FileChooserParams, while openFileChooser takes raw accept
     * type, capture and multi arguments.
     */
    public abstract boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valuecallback, FileChooserParams webchromeclient_fileparams);

    public abstract void openFileChooser(ValueCallback<Uri[]> uploadMsgs, String acceptType, String capture, boolean multi);

    public interface CustomViewCallback {

            public abstract void onCustomViewHidden();
    }

}
