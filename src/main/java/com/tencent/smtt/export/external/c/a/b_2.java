/*
 * Declares an interface of two no-argument methods that return String.
 */
package com.tencent.smtt.export.external.c.a;

public interface b_2 {
    String a();

    String b();
}
