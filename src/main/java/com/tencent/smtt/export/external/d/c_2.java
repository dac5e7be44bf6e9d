package com.tencent.smtt.export.external.d;

import com.tencent.smtt.export.external.b.l;
import com.tencent.smtt.export.external.e;

/**
 * Picks the WebChromeClient delegate, built by the factory or passed in directly.
 */
public abstract class c_2 extends a_2 {
    public c_2(e implFactory) {
        // The factory result is cast to l; any other type fails here with ClassCastException.
        this.a = (l) implFactory.a("com.tencent.smtt.webkit.WebChromeClient");
    }

    public c_2(l delegate) {
        a(delegate);
    }
}
