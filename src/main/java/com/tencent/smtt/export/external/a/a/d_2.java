/*
 * Declares the central abstract contract that ties the others together. Implementations of a_2 and
 * c_2 are set through a(a_2) and a(c_2) and returned by aa() and ab(), b_2 comes from ac(), and
 * several a_2 and c_2 methods take a d_2 back as an argument. The remaining methods handle Canvas,
 * Bitmap and Drawable values, Message arguments, IX5WebHistoryItem results, and IX5ScrollListener,
 * ISelectionInterface and IX5WebBackForwardListClient listeners. Twelve int constants sit in four
 * groups of 0, 1 and 2.
 */
package com.tencent.smtt.export.external.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.ISelectionInterface;
import com.tencent.smtt.export.external.interfaces.IX5ScrollListener;
import com.tencent.smtt.export.external.interfaces.IX5WebBackForwardListClient;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.IX5WebHistoryItem;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.IX5WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface d_2 {

    /**
     * There are three Canvas overloads, this one and two further down. This one takes four
     * booleans and returns nothing, one takes two booleans and returns nothing, and one takes a
     * single boolean and returns a boolean, so callers choose by argument count.
     */
    void a(Canvas canvas, boolean flag1, boolean flag2, boolean flag3, boolean flag4);

    void a(Message message);

    void A();

    int E();

    int F();

    void B();

    void C();

    void D();

    void H();

    void a(Drawable drawable);

    void a(Bundle bundle, ValueCallback<Bundle> callback);

    String G();

    void a(Bundle bundle);

    void b(Drawable drawable);

    void c(int value);

    void b(Message message);

    void a(String text, List<String> list, boolean flag);

    boolean ad();

    void a(boolean flag);

    /**
     * p() and q() return the IX5WebChromeClient and IX5WebViewClient types rather than a_2 or c_2.
     */
    IX5WebChromeClient p();

    IX5WebViewClient q();

    void I();

    boolean a(int value);

    int T();

    void J();

    void a(int value1, int value2);

    void K();

    void b(boolean flag);

    void c(boolean flag);

    void a(String text, int value1, int value2, Map<String, String> map);

    /**
     * An untyped a(null) does not compile because the Message, Drawable, Bundle, Context,
     * listener, a_2 and c_2 overloads all apply and none is most specific. String only beats
     * CharSequence.
     */
    void a(String text);

    boolean M();

    void b(String text);

    void L();

    void d(boolean flag);

    void e(boolean flag);

    void N();

    void a(Bitmap bitmap1, Bitmap bitmap2, int value1, int value2);

    void f(boolean flag);

    boolean a(Bitmap.Config config, String text, boolean flag, int value1, int value2);

    void d(int value);

    Bundle ae();

    boolean af();

    ArrayList<IX5WebViewBase.ImageInfo> ag();

    void O();

    void a(String text1, String text2, String text3, String text4, String text5, Map<String, String> map);

    void b(int value1, int value2);

    void e(int value);

    void Q();

    void a(String text1, String text2, String text3, Map<String, String> map);

    String d();

    void c(Drawable drawable);

    void R();

    void f(int value);

    void a(ISelectionInterface listener);

    void a(int value1, int value2, boolean flag);

    void c(int value1, int value2);

    void S();

    void c(String text);

    void g(boolean flag);

    void a(String text1, String text2, String text3, Message message);

    boolean P();

    void X();

    void a(String text, int value1, int value2);

    void a(String text, Message message);

    void a(IX5ScrollListener listener);

    int U();

    int a();

    int m();

    void h(boolean flag);

    int r();

    void a(Bitmap bitmap, boolean flag1, boolean flag2, boolean flag3, boolean flag4, float value1, float value2, Runnable runnable);

    void d(int value1, int value2);

    void b(String text1, String text2, String text3, Message message);

    boolean V();

    boolean W();

    void a(CharSequence text);

    void c();

    void g(int value);

    void a(boolean flag, int value);

    void e();

    Object a(String name, Bundle bundle);

    int v();

    void a(int value, boolean[] flags);

    a_2 aa();

    c_2 ab();

    void e(int value1, int value2);

    void h(int value);

    Drawable a(Drawable drawable, int value, Bitmap.Config config);

    void a(a_2 client);

    void a(Canvas canvas, boolean flag1, boolean flag2);

    void d(String text);

    String ah();

    Point n();

    void a(View view, ViewGroup.LayoutParams params);

    void a(String text1, String text2, String text3, String text4, String text5);

    void i(int value);

    boolean Y();

    void a(String text, boolean flag, int value, ValueCallback<String> callback);

    boolean Z();

    void a(Context context);

    void l();

    void b();

    void i(boolean flag);

    void o();

    void ai();

    void a(c_2 client);

    void c(String text1, String text2, String text3, Message message);

    int z();

    String k();

    boolean f();

    boolean aj();

    /**
     * Takes an int and returns an IX5WebHistoryItem, and which int values are accepted is left to
     * the implementation.
     */
    IX5WebHistoryItem b(int value);

    void j(int value);

    void j(boolean flag);

    void k(int value);

    void s();

    void a(String text1, int value, String text2, String text3);

    boolean g();

    void k(boolean flag);

    void a(String text, boolean flag);

    void t();

    boolean h();

    void l(int value);

    void d(Drawable drawable);

    void b(String text, Message message);

    void a(String text1, String text2);

    boolean i();

    void m(int value);

    void b(CharSequence text);

    void x();

    boolean j();

    Drawable a(int value, boolean flag);

    boolean u();

    void n(int value);

    void o(int value);

    boolean a(Canvas canvas, boolean flag);

    void c(Message message);

    /**
     * Takes six ints followed by three Drawables, so argument order matters: the ints share one
     * type and the compiler cannot catch a swap.
     */
    void a(int value1, int value2, int value3, int value4, int value5, int value6, Drawable drawable1, Drawable drawable2, Drawable drawable3);

    void a(IX5WebBackForwardListClient listener);

    Bitmap p(int value);

    /**
     * These fields share names with methods such as a(), c() and e(). d_2.a reads the constant 0,
     * while calling a() needs parentheses, so the two never clash. All of these constants are
     * inlined at compile time.
     */
    int a = 0;
    int b = 1;
    int c = 2;

    boolean w();

    /**
     * Each group repeats 0, 1, 2, so a value alone cannot tell one group's constant from
     * another's; compare only within one group.
     */
    int d = 0;
    int e = 1;
    int f = 2;

    boolean y();

    int g = 0;
    int h = 1;
    int i = 2;

    /**
     * ac() is the only member here returning b_2.
     */
    b_2 ac();

    int j = 0;
    int k = 1;
    int l = 2;
}
