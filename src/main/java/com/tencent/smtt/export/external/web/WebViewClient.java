/*
 * Declares the callbacks a browser view makes during navigation and loading. They cover page
 * start, commit, finish and thumbnails, resource loads and request interception, URL-override
 * decisions, form resubmission, key events, HTTP authentication and client certificates, SSL, HTTP
 * and load errors, and scale and scroll changes. Several events come as overloads, one taking URL
 * strings and another taking a WebResourceRequest. Handler objects such as SslErrorHandler,
 * TaskCallback and ClientCertRequest are passed in so the implementation can answer through them.
 */
package com.tencent.smtt.export.external.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

public interface WebViewClient {

    /**
     * Error codes are distinct negatives from -1 to -16; a new code must avoid this range to stay
     * distinct.
     */
    int ERROR_UNKNOWN = -1;

    int ERROR_HOST_LOOKUP = -2;

    int ERROR_UNSUPPORTED_AUTH_SCHEME = -3;

    int ERROR_AUTHENTICATION = -4;

    int ERROR_PROXY_AUTHENTICATION = -5;

    int ERROR_CONNECT = -6;

    int ERROR_IO = -7;

    int ERROR_TIMEOUT = -8;

    int ERROR_REDIRECT_LOOP = -9;

    int ERROR_UNSUPPORTED_SCHEME = -10;

    int ERROR_FAILED_SSL_HANDSHAKE = -11;

    int ERROR_BAD_URL = -12;

    int ERROR_FILE = -13;

    int ERROR_FILE_NOT_FOUND = -14;

    int ERROR_TOO_MANY_REQUESTS = -15;

    int ERROR_DOWNLOAD_FAILED = -16;

    public void onPageThumbnail(WebView webview, int width, int height, String url, Bitmap bitmap);

    void onLoadResource(WebView webView, String url);

    void onPageError(WebView webView, String url, int errorCode);

    void onPageStarted(WebView webView, String url, Bitmap bitmap);

    /**
     * The same parameters as the deprecated onFormResubmit: one Message for not resending and one
     * for resending.
     */
    void onFormResubmission(WebView webView, Message dontResend, Message resend);

    boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent);

    /**
     * One of three interception overloads: by URL string, by request, or by request plus a Bundle;
     * each returns a WebResourceResponse.
     */
    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle);

    /**
     * Overloaded by the string-URL form of shouldOverrideUrlLoading, and both return a boolean.
     */
    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest);

    void onPageFinished(WebView webView, String url);

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest);

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    void doUpdateVisitedHistory(WebView webView, String url, boolean isReload);

    @Deprecated
    void onFormResubmit(WebView webView, Message dontResend, Message resend);

    void onLoadRequested(WebView webView, String url, String method, String extra);

    void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientcertrequest);

    /**
     * The answer goes through a TaskCallback, which receives name-value results and completion.
     */
    void onReceivedHttpAuthRequest(WebView webView, TaskCallback handler, String hostname, String realm);

    void onPageCommitVisible(WebView webView, String url);

    void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent);

    /**
     * The request-based error form; the four-argument overload gives an int code, description and
     * failing URL instead.
     */
    void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, ErrorInfo webResourceError);

    void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse);

    WebResourceResponse shouldInterceptRequest(WebView webView, String url);

    void onReceivedSslError(WebView webView, SslErrorHandler handler, SecurityInfo securityinfo);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    /**
     * Carries two codes, errorCode and httpErrorCode, along with the URL.
     */
    void onReceivedHttpErrorCode(WebView view, int errorCode, int httpErrorCode, String url);

    void onScaleChanged(WebView webView, float oldScale, float newScale);

    void onScrollChanged(WebView webView, int scrollX, int scrollY);
}
