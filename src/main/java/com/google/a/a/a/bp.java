package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with seven optional float fields, numbered 1 to 7. A null field is treated as unset, so
 * it is neither written nor counted in the size.
 */
public final class bp extends com.google.c.a.c_2 implements Cloneable {
    private Float a = null;
    private Float b = null;
    private Float c = null;
    private Float d = null;
    private Float e = null;
    private Float f = null;
    private Float g = null;

    public bp() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Copies the message through the superclass clone. A float field needs no deep copy because
     * Float is immutable.
     */
    public final bp d() {
        try {
            return (bp) super.b();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // This class implements Cloneable, so the clone should not fail; if it does, that is
            // an internal error.
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.a != null) {
            output.a(1, this.a.floatValue());
        }
        if (this.b != null) {
            output.a(2, this.b.floatValue());
        }
        if (this.c != null) {
            output.a(3, this.c.floatValue());
        }
        if (this.d != null) {
            output.a(4, this.d.floatValue());
        }
        if (this.e != null) {
            output.a(5, this.e.floatValue());
        }
        if (this.f != null) {
            output.a(6, this.f.floatValue());
        }
        if (this.g != null) {
            output.a(7, this.g.floatValue());
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int i = super.a();
        if (this.a != null) {
            i += com.google.c.a.b_2.b(1, this.a.floatValue());
        }
        if (this.b != null) {
            i += com.google.c.a.b_2.b(2, this.b.floatValue());
        }
        if (this.c != null) {
            i += com.google.c.a.b_2.b(3, this.c.floatValue());
        }
        if (this.d != null) {
            i += com.google.c.a.b_2.b(4, this.d.floatValue());
        }
        if (this.e != null) {
            i += com.google.c.a.b_2.b(5, this.e.floatValue());
        }
        if (this.f != null) {
            i += com.google.c.a.b_2.b(6, this.f.floatValue());
        }
        return this.g != null ? i + com.google.c.a.b_2.b(7, this.g.floatValue()) : i;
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
                case 29:
                    this.c = Float.valueOf(input.d());
                    break;
                case 37:
                    this.d = Float.valueOf(input.d());
                    break;
                case 45:
                    this.e = Float.valueOf(input.d());
                    break;
                case 53:
                    this.f = Float.valueOf(input.d());
                    break;
                case 61:
                    this.g = Float.valueOf(input.d());
                    break;
                default:
                    // When the superclass cannot keep an unknown tag, parsing stops and returns
                    // what has been read so far.
                    if (super.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final com.google.c.a.c_2 b() throws CloneNotSupportedException {
        return d();
    }

    @Override
    public final com.google.c.a.j c() throws CloneNotSupportedException {
        return d();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return d();
    }
}
