package com.tencent.smtt.export.external.d;

import com.tencent.smtt.export.external.WebViewWizardBase;
import com.tencent.smtt.export.external.interfaces.IX5WebViewClient;

/**
 * Picks the WebViewClient delegate, built by the factory or passed in directly.
 */
public abstract class d_2 extends b_2 {
    public d_2(WebViewWizardBase implFactory) {
        // The factory result is cast to IX5WebViewClient; any other type fails here with ClassCastException.
        this.q = (IX5WebViewClient) implFactory.newInstance("com.tencent.smtt.webkit.WebViewClient");
    }

    public d_2(IX5WebViewClient delegate) {
        this.q = delegate;
    }
}
