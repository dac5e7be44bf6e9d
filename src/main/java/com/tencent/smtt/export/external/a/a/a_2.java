/*
 * Declares an abstract callback contract whose methods pass d_2 instances, Android Bundle,
 * Message, ValueCallback and View values, and header maps. d_2 takes an implementation through
 * a(a_2) and returns one from aa(), so the two are wired together; every field is implicitly
 * public static final.
 */
package com.tencent.smtt.export.external.a.a;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;

import java.util.HashMap;

public interface a_2 {

    void a(d_2 webView);

    void b(d_2 webView);

    boolean a(d_2 webView, String text1, String text2, JsResult result);

    void a(d_2 webView, IX5WebViewBase.HitTestResult result);

    void a(d_2 webView, IX5WebViewBase.HitTestResult result, Bundle bundle);

    /**
     * Calling a(null) with an untyped null does not compile, because the one-argument overloads
     * taking d_2, HashMap, String and Runnable all apply and none is more specific; cast the null
     * to pick one.
     */
    void a(HashMap<String, String> headers);

    void a(d_2 webView, HashMap<String, String> headers);

    void b(d_2 webView, HashMap<String, String> headers);

    void c();

    void a(String text);

    void b(String text);

    void d();

    /**
     * These are compile-time constants inlined into callers, so changing -3, -2 or -1 only reaches
     * other classes after they are recompiled.
     */
    int b = -2;
    int c = -1;
    int a = -3;

    boolean a(String text1, String text2, String text3, boolean flag, Message message);

    void a(ValueCallback<Uri[]> callback, String text1, String text2);

    void e();

    void f();

    Context i();

    Object a();

    void a(long value);

    boolean a(String text, long value, MediaAccessPermissionsCallback callback);

    boolean a(ValueCallback<String> callback, String text1, String text2, String text3, String text4, String text5, boolean flag);

    boolean a(Runnable runnable);

    Object a(String name, Bundle bundle);

    void a(int value);

    View b();

    void a(View view, ViewGroup.LayoutParams params);

    void g();

    void h();

    void j();
}
