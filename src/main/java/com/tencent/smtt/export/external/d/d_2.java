package com.tencent.smtt.export.external.d;

import com.tencent.smtt.export.external.b.p;
import com.tencent.smtt.export.external.e;

/**
 * Picks the WebViewClient delegate, built by the factory or passed in directly.
 */
public abstract class d_2 extends b_2 {
    public d_2(e implFactory) {
        // The factory result is cast to p; any other type fails here with ClassCastException.
        this.q = (p) implFactory.a("com.tencent.smtt.webkit.WebViewClient");
    }

    public d_2(p delegate) {
        this.q = delegate;
    }
}
