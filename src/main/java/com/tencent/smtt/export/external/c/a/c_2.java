/*
 * Declares an interface whose methods take Object arrays or a Class and return booleans, an int, a
 * ByteBuffer, a Number or an Object, and that redeclares toString; a nested interface pairs an
 * Object-to-c_2 method with a c_2-to-Object one.
 */
package com.tencent.smtt.export.external.c.a;

import java.nio.ByteBuffer;

public interface c_2 {
    c_2 a(Object[] objArr);

    <T> T a(Class<T> cls);

    c_2 b(Object[] objArr);

    boolean a();

    boolean b();

    boolean c();

    boolean d();

    boolean e();

    boolean f();

    boolean h();

    boolean j();

    boolean k();

    boolean l();

    boolean n();

    boolean p();

    boolean q();

    int g();

    void a(Object obj, boolean z);

    ByteBuffer o();

    Number i();

    Object m();

    @Override
    String toString();

    interface a_2 {
        c_2 a(Object obj);

        Object a(c_2 value);

        String a();
    }
}
