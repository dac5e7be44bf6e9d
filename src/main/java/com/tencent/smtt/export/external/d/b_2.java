package com.tencent.smtt.export.external.d;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.tencent.smtt.export.external.b.ab;
import com.tencent.smtt.export.external.b.ac;
import com.tencent.smtt.export.external.b.ad;
import com.tencent.smtt.export.external.b.f;
import com.tencent.smtt.export.external.b.o;
import com.tencent.smtt.export.external.b.p;
import com.tencent.smtt.export.external.b.x;
import com.tencent.smtt.export.external.b.y;

/**
 * Forwarding base for p: calls go to field q when it is set; otherwise booleans give false and ad
 * results give null.
 */
public abstract class b_2 implements p {
    /**
     * May be null; each method checks it before calling through.
     */
    protected p q;

    /**
     * Set to false here and never read or changed in this class.
     */
    private boolean r_2 = false;

    public void a(p delegate) {
        this.q = delegate;
    }

    /**
     * The && short-circuit gives false with no delegate, so the request is treated as not handled.
     */
    public boolean a(o webview, ac url) {
        return this.q != null && this.q.a(webview, url);
    }

    public boolean a(o v, String url) {
        return this.q != null && this.q.a(v, url);
    }

    /**
     * Null comes back with no delegate, and also whenever the delegate itself returns null.
     */
    public ad b(o webview, ac request) {
        return this.q != null ? this.q.b(webview, request) : null;
    }

    public ad a(o webview, ac request, Bundle arg2) {
        return this.q != null ? this.q.a(webview, request, arg2) : null;
    }

    public ad d(o v, String url) {
        return this.q != null ? this.q.d(v, url) : null;
    }

    public void a(o webview, ac request, ab error) {
        if (this.q != null) {
            this.q.a(webview, request, error);
        }
    }

    public void a(o webview, ac request, ad response) {
        if (this.q != null) {
            this.q.a(webview, request, response);
        }
    }

    public void a(o webview, int errorCode, String description, String failingUrl) {
        if (this.q != null) {
            this.q.a(webview, errorCode, description, failingUrl);
        }
    }

    public void a(o v, f handler, String host, String realm) {
        if (this.q != null) {
            this.q.a(v, handler, host, realm);
        }
    }

    public void a(o view, y cm, x p) {
        if (this.q != null) {
            this.q.a(view, cm, p);
        }
    }

    public void c(o view, String url) {
        if (this.q != null) {
            this.q.c(view, url);
        }
    }

    public void b(o view, String url) {
        if (this.q != null) {
            this.q.b(view, url);
        }
    }

    public void a(o view, String url, Bitmap favicon) {
        if (this.q != null) {
            this.q.a(view, url, favicon);
        }
    }

    public void a(o view, String url, boolean flag) {
        if (this.q != null) {
            this.q.a(view, url, flag);
        }
    }

    public void a(o webview, com.tencent.smtt.export.external.b.b_2 bm) {
        if (this.q != null) {
            this.q.a(webview, bm);
        }
    }

    public void a(o webview, float oldscale, float newscale) {
        if (this.q != null) {
            this.q.a(webview, oldscale, newscale);
        }
    }

    public void a(o view, int first, int second) {
        if (this.q != null) {
            this.q.a(view, first, second);
        }
    }

    public void a(o webview, KeyEvent msg) {
        if (this.q != null) {
            this.q.a(webview, msg);
        }
    }

    /**
     * Same rule as the other boolean methods: false with no delegate.
     */
    public boolean b(o webview, KeyEvent msg) {
        return this.q != null && this.q.b(webview, msg);
    }

    public void a(o view, String url, String mimetype, String extra) {
        if (this.q != null) {
            this.q.a(view, url, mimetype, extra);
        }
    }

    /**
     * Empty body: never forwarded, so the delegate does not receive this call.
     */
    public void a(o view, int m, int srcID, String extra) {
    }

    /**
     * Empty body: nothing is forwarded, whatever the delegate is.
     */
    public void a(o webView, int level, int oldMessageCount, String messageCount, Bitmap timeOfFirstMessage) {
    }

    /**
     * Empty body: never forwarded.
     */
    public void a(o webView, String messageSender, int messageCount) {
    }

    public void b(o webView, Message dontResend, Message resend) {
        if (this.q != null) {
            this.q.b(webView, dontResend, resend);
        }
    }

    public void a(o webView, Message dontResend, Message resend) {
        if (this.q != null) {
            this.q.a(webView, dontResend, resend);
        }
    }

    /**
     * Empty body: subclasses override it to react.
     */
    public void a(String event) {
    }

    /**
     * Empty body: not forwarded to q.
     */
    public void e(o view, String event) {
    }
}
