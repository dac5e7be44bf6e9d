/*
 * Passes IX5WebViewClient callbacks through to a replaceable delegate, so one object can stand in
 * front of any web view client. Each call reads the delegate field afresh; with no delegate, void
 * callbacks do nothing, boolean ones return false and interception methods return null. A few
 * overloads have empty bodies and never reach the delegate, even when one is set. The delegate
 * comes from setWebViewClient or from subclasses assigning the protected field, as the d_2
 * constructors do.
 */
package com.tencent.smtt.export.external.d;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.IX5WebViewClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public abstract class b_2 implements IX5WebViewClient {
    /**
     * Delegate that receives forwarded callbacks; null means nothing is forwarded.
     */
    protected IX5WebViewClient q;

    private boolean r_2 = false;

    /**
     * Replaces any earlier delegate; null is accepted and turns forwarding into no-ops, false or
     * null returns.
     */
    public void setWebViewClient(IX5WebViewClient delegate) {
        this.q = delegate;
    }

    /**
     * The && short-circuits, so with no delegate the result is false and the delegate is never
     * touched.
     */
    public boolean shouldOverrideUrlLoading(IX5WebViewBase webview, WebResourceRequest url) {
        return this.q != null && this.q.shouldOverrideUrlLoading(webview, url);
    }

    public boolean shouldOverrideUrlLoading(IX5WebViewBase v, String url) {
        return this.q != null && this.q.shouldOverrideUrlLoading(v, url);
    }

    /**
     * Returns the delegate's response, or null with no delegate, so the request gets no
     * substituted response from this class.
     */
    public WebResourceResponse shouldInterceptRequest(IX5WebViewBase webview, WebResourceRequest request) {
        return this.q != null ? this.q.shouldInterceptRequest(webview, request) : null;
    }

    /**
     * This overload also passes the extra Bundle unchanged; it calls the delegate's three-argument
     * overload, not the two-argument one above.
     */
    public WebResourceResponse shouldInterceptRequest(IX5WebViewBase webview, WebResourceRequest request, Bundle arg2) {
        return this.q != null ? this.q.shouldInterceptRequest(webview, request, arg2) : null;
    }

    public WebResourceResponse shouldInterceptRequest(IX5WebViewBase v, String url) {
        return this.q != null ? this.q.shouldInterceptRequest(v, url) : null;
    }

    /**
     * Request-based error overload; the code-and-description overload below forwards separately,
     * and each reaches the delegate only through its own matching method.
     */
    public void onReceivedError(IX5WebViewBase webview, WebResourceRequest request, WebResourceError error) {
        if (this.q != null) {
            this.q.onReceivedError(webview, request, error);
        }
    }

    public void onReceivedHttpError(IX5WebViewBase webview, WebResourceRequest request, WebResourceResponse response) {
        if (this.q != null) {
            this.q.onReceivedHttpError(webview, request, response);
        }
    }

    public void onReceivedError(IX5WebViewBase webview, int errorCode, String description, String failingUrl) {
        if (this.q != null) {
            this.q.onReceivedError(webview, errorCode, description, failingUrl);
        }
    }

    /**
     * The HttpAuthHandler is only forwarded; without a delegate this class neither proceeds nor
     * cancels it.
     */
    public void onReceivedHttpAuthRequest(IX5WebViewBase v, HttpAuthHandler handler, String host, String realm) {
        if (this.q != null) {
            this.q.onReceivedHttpAuthRequest(v, handler, host, realm);
        }
    }

    /**
     * The SslErrorHandler is only forwarded; without a delegate this class makes no decision on
     * it.
     */
    public void onReceivedSslError(IX5WebViewBase view, SslErrorHandler cm, SslError p) {
        if (this.q != null) {
            this.q.onReceivedSslError(view, cm, p);
        }
    }

    public void onLoadResource(IX5WebViewBase view, String url) {
        if (this.q != null) {
            this.q.onLoadResource(view, url);
        }
    }

    public void onPageFinished(IX5WebViewBase view, String url) {
        if (this.q != null) {
            this.q.onPageFinished(view, url);
        }
    }

    public void onPageStarted(IX5WebViewBase view, String url, Bitmap favicon) {
        if (this.q != null) {
            this.q.onPageStarted(view, url, favicon);
        }
    }

    public void doUpdateVisitedHistory(IX5WebViewBase view, String url, boolean flag) {
        if (this.q != null) {
            this.q.doUpdateVisitedHistory(view, url, flag);
        }
    }

    /**
     * The ClientCertRequest is only forwarded; without a delegate this class does not answer it.
     */
    public void onReceivedClientCertRequest(IX5WebViewBase webview, ClientCertRequest bm) {
        if (this.q != null) {
            this.q.onReceivedClientCertRequest(webview, bm);
        }
    }

    public void onScaleChanged(IX5WebViewBase webview, float oldscale, float newscale) {
        if (this.q != null) {
            this.q.onScaleChanged(webview, oldscale, newscale);
        }
    }

    public void onContentSizeChanged(IX5WebViewBase view, int first, int second) {
        if (this.q != null) {
            this.q.onContentSizeChanged(view, first, second);
        }
    }

    public void onUnhandledKeyEvent(IX5WebViewBase webview, KeyEvent msg) {
        if (this.q != null) {
            this.q.onUnhandledKeyEvent(webview, msg);
        }
    }

    /**
     * Short-circuits to false with no delegate, the same rule as shouldOverrideUrlLoading.
     */
    public boolean shouldOverrideKeyEvent(IX5WebViewBase webview, KeyEvent msg) {
        return this.q != null && this.q.shouldOverrideKeyEvent(webview, msg);
    }

    public void onReceivedLoginRequest(IX5WebViewBase view, String url, String mimetype, String extra) {
        if (this.q != null) {
            this.q.onReceivedLoginRequest(view, url, mimetype, extra);
        }
    }

    /**
     * Empty body: this overload does not forward to the delegate, unlike the two-argument
     * onPageFinished above.
     */
    public void onPageFinished(IX5WebViewBase view, int m, int srcID, String extra) {
    }

    /**
     * Empty body; unlike the three-argument onPageStarted, this overload never reaches the
     * delegate.
     */
    public void onPageStarted(IX5WebViewBase webView, int level, int oldMessageCount, String messageCount, Bitmap timeOfFirstMessage) {
    }

    /**
     * Empty body; the delegate is not told, even when one is set.
     */
    public void onDetectedBlankScreen(IX5WebViewBase webView, String messageSender, int messageCount) {
    }

    /**
     * Both Messages go to the delegate; without one, this class sends neither.
     */
    public void onFormResubmission(IX5WebViewBase webView, Message dontResend, Message resend) {
        if (this.q != null) {
            this.q.onFormResubmission(webView, dontResend, resend);
        }
    }

    /**
     * Same pass-through as onFormResubmission, with the same pair of Messages.
     */
    public void onTooManyRedirects(IX5WebViewBase webView, Message dontResend, Message resend) {
        if (this.q != null) {
            this.q.onTooManyRedirects(webView, dontResend, resend);
        }
    }

    /**
     * Empty body; nothing is forwarded.
     */
    public void countPVContentCacheCallBack(String event) {
    }

    /**
     * Empty body; the delegate is never called from here.
     */
    public void onPageCommitVisible(IX5WebViewBase view, String event) {
    }
}
