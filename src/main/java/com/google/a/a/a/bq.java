package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with two public optional float fields, numbered 1 and 2. A null field means unset.
 */
public final class bq extends com.google.c.a.c_2 implements Cloneable {
    public Float a;
    public Float b;

    private static volatile bq[] c;

    public bq() {
        this.a = null;
        this.b = null;
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * A shallow copy is enough here because both fields are immutable Floats.
     */
    public final bq e() {
        try {
            return (bq) super.b();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // This cannot happen while the class implements Cloneable.
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    // Shared empty array, created lazily once.
    public static bq[] d() {
        // Double-checked locking on a shared lock object. The field is volatile so that other
        // threads see the published array. A zero-length array is immutable, so one instance can
        // be shared by all callers.
        if (c == null) {
            synchronized (com.google.c.a.g.u) {
                if (c == null) {
                    c = new bq[0];
                }
            }
        }
        return c;
    }

    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.a != null) {
            output.a(1, this.a.floatValue());
        }
        if (this.b != null) {
            output.a(2, this.b.floatValue());
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        // The size must agree with the write method. Field 2 is added in the return expression.
        int i = super.a();
        if (this.a != null) {
            i += com.google.c.a.b_2.b(1, this.a.floatValue());
        }
        return this.b != null ? i + com.google.c.a.b_2.b(2, this.b.floatValue()) : i;
    }

    @Override
    public final com.google.c.a.j a(com.google.c.a.a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 13:
                    this.a = Float.valueOf(input.d());
                    break;
                case 21:
                    this.b = Float.valueOf(input.d());
                    break;
                default:
                    if (super.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final com.google.c.a.c_2 b() throws CloneNotSupportedException {
        return e();
    }

    @Override
    public final com.google.c.a.j c() throws CloneNotSupportedException {
        return e();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return e();
    }
}
