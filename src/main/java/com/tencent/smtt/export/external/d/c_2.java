package com.tencent.smtt.export.external.d;

import com.tencent.smtt.export.external.WebViewWizardBase;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * Picks the WebChromeClient delegate, built by the factory or passed in directly.
 */
public abstract class c_2 extends a_2 {
    public c_2(WebViewWizardBase implFactory) {
        // The factory result is cast to IX5WebChromeClient; any other type fails here with ClassCastException.
        this.a = (IX5WebChromeClient) implFactory.newInstance("com.tencent.smtt.webkit.WebChromeClient");
    }

    public c_2(IX5WebChromeClient delegate) {
        setWebChromeClient(delegate);
    }
}
