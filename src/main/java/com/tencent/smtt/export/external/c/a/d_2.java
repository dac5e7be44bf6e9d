/*
 * Declares an interface returning an a_2 and an Android Looper, plus three void methods.
 */
package com.tencent.smtt.export.external.c.a;

import android.os.Looper;

public interface d_2 {
    a_2 b();

    Looper a();

    void c();

    void d();

    void e();
}
