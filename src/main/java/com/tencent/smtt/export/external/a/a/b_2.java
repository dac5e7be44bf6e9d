/*
 * Declares an abstract contract made mostly of methods that each take one boolean. It also has
 * five no-argument boolean queries, two int-taking methods, and methods that accept a string list
 * and a string map. d_2.ac() returns an implementation.
 */
package com.tencent.smtt.export.external.a.a;

import java.util.List;
import java.util.Map;

public interface b_2 {


    void A(boolean flag);

    void B(boolean flag);

    void C(boolean flag);

    void D(boolean flag);

    void a(boolean flag, String text);

    void E(boolean flag);

    void F(boolean flag);

    void G(boolean flag);

    void a(boolean flag);

    void b(boolean flag);

    void c(boolean flag);

    void d(boolean flag);

    void e(boolean flag);

    void f(boolean flag);

    boolean a();

    boolean b();

    void g(boolean flag);

    boolean a(List<String> list);

    void a(Map<String, String> headers);

    void h(boolean flag);

    void i(boolean flag);

    void j(boolean flag);

    void k(boolean flag);

    void l(boolean flag);

    void m(boolean flag);

    void n(boolean flag);

    void o(boolean flag);

    boolean c();

    void p(boolean flag);

    /**
     * a(boolean) and a(int) coexist, and a char, byte or short argument widens to int and selects
     * this overload, since nothing converts to boolean.
     */
    void a(int value);

    boolean d();

    void q(boolean flag);

    void r(boolean flag);

    void s(boolean flag);

    boolean e();

    void t(boolean flag);

    void u(boolean flag);

    void v(boolean flag);

    void b(int value);

    void w(boolean flag);

    void x(boolean flag);

    void y(boolean flag);

    void z(boolean flag);
}
