/*
 * Declares an interface of one-letter methods whose signatures take strings, URLs, ValueCallback
 * handlers for b_2 or c_2, ints and byte arrays; one also takes another a_2.
 */
package com.tencent.smtt.export.external.c.a;

import android.webkit.ValueCallback;

import java.net.URL;

public interface a_2 {
    void a();

    void a(String str);

    void b(String str, ValueCallback<String> valueCallback, URL url);

    void a(ValueCallback<b_2> valueCallback);

    void a(String str, ValueCallback<c_2> valueCallback, URL url);

    c_2 a(String str, URL url);

    void a(Object obj, String str);

    void a(Object obj);

    int a(int i, byte[] bArr);

    void b(String str);

    void a(String str, a_2 other, String str2);

    int b();

    byte[] a(int i);
}
