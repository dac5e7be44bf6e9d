/*
 * Passes IX5WebChromeClient callbacks through to one replaceable delegate, so a caller can wrap or
 * swap a chrome client behind a single object. Every call reads the delegate field afresh, so a
 * delegate set or cleared through setWebChromeClient takes effect on the next callback. With no
 * delegate, void callbacks do nothing and boolean ones return false. getDefaultVideoPoster and
 * onShowFileChooser return fixed values and never reach the delegate. Subclasses may also assign
 * the protected field directly, as the c_2 constructors in this package do.
 */
package com.tencent.smtt.export.external.d;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.QuotaUpdater;

public class a_2 implements IX5WebChromeClient {
    /**
     * Delegate that receives forwarded callbacks; null means nothing is forwarded.
     */
    protected IX5WebChromeClient a;

    /**
     * Returns the delegate exactly as stored, including null when none has been set.
     */
    public IX5WebChromeClient getWebChromeClient() {
        return this.a;
    }

    /**
     * Replaces any earlier delegate; null is accepted and makes each forwarding method below a
     * no-op or a false return.
     */
    public void setWebChromeClient(IX5WebChromeClient delegate) {
        this.a = delegate;
    }

    /**
     * Always returns null, whatever delegate is set.
     */
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    /**
     * Progress goes to the delegate unchanged; with no delegate the update is dropped.
     */
    public void onProgressChanged(IX5WebViewBase webView, int newProgress) {
        if (this.a != null) {
            this.a.onProgressChanged(webView, newProgress);
        }
    }

    public void onReceivedTouchIconUrl(IX5WebViewBase webView, String title, boolean isReload) {
        if (this.a != null) {
            this.a.onReceivedTouchIconUrl(webView, title, isReload);
        }
    }

    /**
     * Answers with the delegate's boolean, or false when no delegate is set; the other boolean
     * callbacks that forward follow this same rule.
     */
    public boolean onJsPrompt(IX5WebViewBase webView, String message, String url, String frameUrl, JsPromptResult result) {
        return this.a != null ? this.a.onJsPrompt(webView, message, url, frameUrl, result) : false;
    }

    public void onReceivedIcon(IX5WebViewBase webView, Bitmap icon) {
        if (this.a != null) {
            this.a.onReceivedIcon(webView, icon);
        }
    }

    /**
     * The JsResult is only handed on; this class itself never completes it, so with no delegate
     * nothing here acts on the dialog.
     */
    public boolean onJsAlert(IX5WebViewBase webView, String url, String message, JsResult result) {
        return this.a != null ? this.a.onJsAlert(webView, url, message, result) : false;
    }

    public boolean onJsConfirm(IX5WebViewBase webView, String url, String message, JsResult result) {
        return this.a != null ? this.a.onJsConfirm(webView, url, message, result) : false;
    }

    public boolean onJsBeforeUnload(IX5WebViewBase webView, String message, String url, JsResult result) {
        return this.a != null ? this.a.onJsBeforeUnload(webView, message, url, result) : false;
    }

    public void onReceivedTitle(IX5WebViewBase webView, String url) {
        if (this.a != null) {
            this.a.onReceivedTitle(webView, url);
        }
    }

    public void onRequestFocus(IX5WebViewBase webView) {
        if (this.a != null) {
            this.a.onRequestFocus(webView);
        }
    }

    public void onCloseWindow(IX5WebViewBase webView) {
        if (this.a != null) {
            this.a.onCloseWindow(webView);
        }
    }

    public void onHideCustomView() {
        if (this.a != null) {
            this.a.onHideCustomView();
        }
    }

    /**
     * The permissions callback is passed through; with no delegate this class never invokes it.
     */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        if (this.a != null) {
            this.a.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    public void onGeolocationStopUpdating() {
        if (this.a != null) {
            this.a.onGeolocationStopUpdating();
        }
    }

    public void onGeolocationPermissionsHidePrompt() {
        if (this.a != null) {
            this.a.onGeolocationPermissionsHidePrompt();
        }
    }

    /**
     * Takes no view argument, so the delegate cannot tell which view timed out; false without a
     * delegate.
     */
    public boolean onJsTimeout() {
        return this.a != null ? this.a.onJsTimeout() : false;
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (this.a != null) {
            this.a.onShowCustomView(view, callback);
        }
    }

    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
        if (this.a != null) {
            this.a.onShowCustomView(view, callback);
        }
    }

    public boolean onShowFileChooser(IX5WebViewBase webView, ValueCallback<Uri[]> uriValueCallback, IX5WebChromeClient.FileChooserParams params) {
        return false;
    }

    /**
     * resultMsg is handed to the delegate as is; without one the method returns false and this
     * class leaves the Message unused.
     */
    public boolean onCreateWindow(IX5WebViewBase webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return this.a != null ? this.a.onCreateWindow(webView, isDialog, isUserGesture, resultMsg) : false;
    }

    /**
     * All quota figures pass through unchanged; the QuotaUpdater is only forwarded, and without a
     * delegate this class does not call it.
     */
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, QuotaUpdater quotaUpdater) {
        if (this.a != null) {
            this.a.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }
    }

    /**
     * Same pass-through as the database quota callback, with the needed space and total use as
     * given.
     */
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, QuotaUpdater quotaUpdater) {
        if (this.a != null) {
            this.a.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
        }
    }

    /**
     * Without a delegate this class never invokes the history ValueCallback.
     */
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        if (this.a != null) {
            this.a.getVisitedHistory(valueCallback);
        }
    }

    /**
     * This overload takes message, line and source separately and returns nothing; the
     * ConsoleMessage overload below returns the delegate's boolean instead.
     */
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (this.a != null) {
            this.a.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    /**
     * Both callbacks go to the delegate as given; with none set, this class invokes neither.
     */
    public void onGeolocationStartUpdating(ValueCallback<Location> callback, ValueCallback<Bundle> valueCallback) {
        if (this.a != null) {
            this.a.onGeolocationStartUpdating(callback, valueCallback);
        }
    }

    public boolean onConsoleMessage(ConsoleMessage cm) {
        return this.a != null ? this.a.onConsoleMessage(cm) : false;
    }

    /**
     * Forwards to the delegate, unlike onShowFileChooser above, which returns false without
     * consulting it.
     */
    public void openFileChooser(ValueCallback<Uri[]> callback, String accept, String capture, boolean multiple) {
        if (this.a != null) {
            this.a.openFileChooser(callback, accept, capture, multiple);
        }
    }
}
