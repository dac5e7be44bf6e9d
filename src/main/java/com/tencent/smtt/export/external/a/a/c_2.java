/*
 * Declares a second abstract callback contract, attached to a d_2 through d_2.a(c_2) and read back
 * from d_2.ab(). Its methods carry MotionEvents with a View, Android Bundle and ValueCallback
 * values, WebResourceRequest and WebResourceResponse pairs, JsResult objects and plain int, String
 * and boolean arguments. It ends with thirteen int constants.
 */
package com.tencent.smtt.export.external.a.a;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public interface c_2 {

    void a(boolean flag1, boolean flag2);

    void a(int value, String text);

    void b(int value, String text);

    void a();

    void b();

    void c();

    void a(d_2 webView, String text);

    void a(String text1, String text2);

    void a(boolean flag);

    void d();

    void e();

    void f();

    void g();

    /**
     * Differs from the overload below only in its last parameter, int versus int[], so a null in
     * that position can only match the int[] version.
     */
    void a(String[] texts, int[] values1, int[] values2, int value);

    void a(WebResourceRequest request, WebResourceResponse response, int value);

    boolean a(String text, String[] texts, ValueCallback<Boolean> callback, boolean flag);

    boolean a(String text, JsResult result);

    void h();

    void a(String[] texts, int[] values1, int[] values2, int[] values3);

    void i();

    boolean k();

    void a(int value1, int value2);

    void j();

    void a(String text);

    void a(Bundle bundle);

    void a(int value1, int value2, int value3, int value4);

    void a(int value1, String text1, String text2, int value2);

    void a(int value1, int value2, int value3, int value4, View view);

    boolean a(MotionEvent event, View view);

    void a(String text1, String text2, String text3, int value);

    void l();

    void m();

    void c(int value, String text);

    void n();

    boolean b(MotionEvent event, View view);

    void a(int value1, int value2, boolean flag1, boolean flag2, View view);

    void a(String text1, boolean flag, long time, String text2, int value);

    void o();

    void a(String text1, String text2, boolean flag, String text3);

    void a(View view);

    void a(int value);

    void b(int value);

    void a(int value1, int value2, String text);

    void a(int value1, int value2, int value3);

    boolean b(d_2 webView, String text);

    void a(int value1, int value2, String text, boolean flag);

    boolean c(MotionEvent event, View view);

    boolean a(int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, boolean flag, View view);

    boolean b(String text1, String text2);

    /**
     * The two Object-returning overloads share a name-plus-Bundle prefix, and the second adds four
     * Object arguments; a_2 and d_2 declare the same two-argument shape.
     */
    Object a(String name, Bundle bundle);

    Object a(String name, Bundle bundle, Object arg1, Object arg2, Object arg3, Object arg4);

    int a = 0;
    int b = 1;
    int c = 2;
    int d = 3;
    int e = 4;
    int f = 5;
    int g = 6;
    int h = 7;
    int i = 8;
    int j = 9;
    int k = 10;
    int l = 11;
    /**
     * m equals b, both 1, so a switch over these constants cannot list both as case labels; a
     * through l are the consecutive values 0 to 11.
     */
    int m = 1;
}
