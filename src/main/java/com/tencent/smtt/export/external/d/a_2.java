package com.tencent.smtt.export.external.d;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.b.e;
import com.tencent.smtt.export.external.b.l;
import com.tencent.smtt.export.external.b.o;
import com.tencent.smtt.export.external.b.r;
import com.tencent.smtt.export.external.b.s;
import com.tencent.smtt.export.external.b.w;

/**
 * Forwarding base: each call goes to the delegate in field a when one is set, else a default runs.
 */
public class a_2 implements l {
    /**
     * May be null; every forwarding method checks it, so an unset delegate is allowed.
     */
    protected l a;

    public l f() {
        return this.a;
    }

    /**
     * Replaces the delegate outright; null is accepted and turns forwarding off.
     */
    public void a(l delegate) {
        this.a = delegate;
    }

    /**
     * Always null; this method is never forwarded to the delegate.
     */
    public Bitmap a() {
        return null;
    }

    public void a(o webView, int newProgress) {
        if (this.a != null) {
            this.a.a(webView, newProgress);
        }
    }

    public void a(o webView, String title, boolean isReload) {
        if (this.a != null) {
            this.a.a(webView, title, isReload);
        }
    }

    /**
     * Boolean callbacks return false when no delegate is set, so the event counts as unhandled.
     */
    public boolean a(o webView, String message, String url, String frameUrl, r result) {
        return this.a != null ? this.a.a(webView, message, url, frameUrl, result) : false;
    }

    public void a(o webView, Bitmap icon) {
        if (this.a != null) {
            this.a.a(webView, icon);
        }
    }

    public boolean a(o webView, String url, String message, s result) {
        return this.a != null ? this.a.a(webView, url, message, result) : false;
    }

    public boolean b(o webView, String url, String message, s result) {
        return this.a != null ? this.a.b(webView, url, message, result) : false;
    }

    public boolean c(o webView, String message, String url, s result) {
        return this.a != null ? this.a.c(webView, message, url, result) : false;
    }

    public void a(o webView, String url) {
        if (this.a != null) {
            this.a.a(webView, url);
        }
    }

    public void b(o webView) {
        if (this.a != null) {
            this.a.b(webView);
        }
    }

    public void a(o webView) {
        if (this.a != null) {
            this.a.a(webView);
        }
    }

    public void c() {
        if (this.a != null) {
            this.a.c();
        }
    }

    public void a(String origin, e callback) {
        if (this.a != null) {
            this.a.a(origin, callback);
        }
    }

    public void e() {
        if (this.a != null) {
            this.a.e();
        }
    }

    public void b() {
        if (this.a != null) {
            this.a.b();
        }
    }

    public boolean d() {
        return this.a != null ? this.a.d() : false;
    }

    public void a(View view, l.a_2 callback) {
        if (this.a != null) {
            this.a.a(view, callback);
        }
    }

    /**
     * The orientation argument is dropped; the delegate gets the two-argument overload.
     */
    public void a(View view, int requestedOrientation, l.a_2 callback) {
        if (this.a != null) {
            this.a.a(view, callback);
        }
    }

    /**
     * Always false without consulting the delegate; subclasses must override to accept the
     * callback.
     */
    public boolean a(o webView, ValueCallback<Uri[]> uriValueCallback, l.b_2 params) {
        return false;
    }

    public boolean a(o webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return this.a != null ? this.a.a(webView, isDialog, isUserGesture, resultMsg) : false;
    }

    public void a(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, w quotaUpdater) {
        if (this.a != null) {
            this.a.a(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }
    }

    public void a(long spaceNeeded, long totalUsedQuota, w quotaUpdater) {
        if (this.a != null) {
            this.a.a(spaceNeeded, totalUsedQuota, quotaUpdater);
        }
    }

    public void a(ValueCallback<String[]> valueCallback) {
        if (this.a != null) {
            this.a.a(valueCallback);
        }
    }

    public void a(String message, int lineNumber, String sourceID) {
        if (this.a != null) {
            this.a.a(message, lineNumber, sourceID);
        }
    }

    public void a(ValueCallback<Location> callback, ValueCallback<Bundle> valueCallback) {
        if (this.a != null) {
            this.a.a(callback, valueCallback);
        }
    }

    public boolean a(com.tencent.smtt.export.external.b.c_2 cm) {
        return this.a != null ? this.a.a(cm) : false;
    }

    public void a(ValueCallback<Uri[]> callback, String accept, String capture, boolean multiple) {
        if (this.a != null) {
            this.a.a(callback, accept, capture, multiple);
        }
    }
}
