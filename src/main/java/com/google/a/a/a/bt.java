package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with string, int, enum and boolean fields numbered 1 to 16. Field numbers follow the
 * write calls, not the declaration order. For example, f is field 16 and p is field 13.
 */
public final class bt extends com.google.c.a.c_2 implements Cloneable {
    private String a = null;
    private String b = null;
    private String c = null;
    private String d = null;
    private String e = null;
    private Boolean f = null;
    private Integer g = null;
    private String h = null;
    private Integer i = null;
    private Integer j = null;
    private Integer k = null;
    private Integer l = null;
    private Integer m = null;
    private Integer p = null;
    private Integer q = null;
    private Integer r = null;

    public bt() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * A shallow copy is enough because every field is an immutable String, Integer or Boolean.
     */
    public final bt d() {
        try {
            return (bt) super.b();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.a != null) {
            output.a(1, this.a);
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.a(3, this.c);
        }
        if (this.d != null) {
            output.a(4, this.d);
        }
        if (this.e != null) {
            output.a(5, this.e);
        }
        if (this.g != null) {
            output.a(6, this.g.intValue());
        }
        if (this.h != null) {
            output.a(7, this.h);
        }
        if (this.i != null) {
            output.a(8, this.i.intValue());
        }
        if (this.j != null) {
            output.a(9, this.j.intValue());
        }
        if (this.k != null) {
            output.a(10, this.k.intValue());
        }
        if (this.l != null) {
            output.a(11, this.l.intValue());
        }
        if (this.m != null) {
            output.a(12, this.m.intValue());
        }
        if (this.p != null) {
            output.a(13, this.p.intValue());
        }
        if (this.q != null) {
            output.a(14, this.q.intValue());
        }
        if (this.r != null) {
            output.a(15, this.r.intValue());
        }
        if (this.f != null) {
            output.a(16, this.f.booleanValue());
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.a != null) {
            size += com.google.c.a.b_2.b(1, this.a);
        }
        if (this.b != null) {
            size += com.google.c.a.b_2.b(2, this.b);
        }
        if (this.c != null) {
            size += com.google.c.a.b_2.b(3, this.c);
        }
        if (this.d != null) {
            size += com.google.c.a.b_2.b(4, this.d);
        }
        if (this.e != null) {
            size += com.google.c.a.b_2.b(5, this.e);
        }
        if (this.g != null) {
            size += com.google.c.a.b_2.g(6, this.g.intValue());
        }
        if (this.h != null) {
            size += com.google.c.a.b_2.b(7, this.h);
        }
        if (this.i != null) {
            size += com.google.c.a.b_2.g(8, this.i.intValue());
        }
        if (this.j != null) {
            size += com.google.c.a.b_2.g(9, this.j.intValue());
        }
        if (this.k != null) {
            size += com.google.c.a.b_2.g(10, this.k.intValue());
        }
        if (this.l != null) {
            size += com.google.c.a.b_2.g(11, this.l.intValue());
        }
        if (this.m != null) {
            size += com.google.c.a.b_2.g(12, this.m.intValue());
        }
        if (this.p != null) {
            size += com.google.c.a.b_2.g(13, this.p.intValue());
        }
        if (this.q != null) {
            size += com.google.c.a.b_2.g(14, this.q.intValue());
        }
        if (this.r != null) {
            size += com.google.c.a.b_2.g(15, this.r.intValue());
        }
        return this.f != null ? size + com.google.c.a.b_2.b(16, this.f.booleanValue()) : size;
    }

    @Override
    public final com.google.c.a.j a(com.google.c.a.a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.a = input.k();
                    break;
                case 18:
                    this.b = input.k();
                    break;
                case 26:
                    this.c = input.k();
                    break;
                case 34:
                    this.d = input.k();
                    break;
                case 42:
                    this.e = input.k();
                    break;
                case 48:
                    this.g = Integer.valueOf(input.g());
                    break;
                case 58:
                    this.h = input.k();
                    break;
                case 64:
                    this.i = Integer.valueOf(input.g());
                    break;
                case 72:
                    this.j = Integer.valueOf(input.g());
                    break;
                case 80:
                    this.k = Integer.valueOf(input.g());
                    break;
                case 88:
                    this.l = Integer.valueOf(input.g());
                    break;
                case 96: {
                    // The offset is saved before the value is read, so that the rewind below can
                    // re-read it as unknown data.
                    int position = input.z();
                    int value = input.g();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            // Field 12 accepts only 0 to 2. Any other value is kept as unknown
                            // data.
                            this.m = value;
                            continue;
                        default:
                            // Unrecognized value: rewind and keep it as an unknown field.
                            input.h(position);
                            a(input, tag);
                            continue;
                    }
                }
                case 104: {
                    int position2 = input.z();
                    int value2 = input.g();
                    switch (value2) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Field 13 accepts only 0 to 3. Any other value is rewound and stored
                            // as unknown data, the same way as field 12.
                            this.p = value2;
                            continue;
                        default:
                            input.h(position2);
                            a(input, tag);
                            continue;
                    }
                }
                case 112:
                    this.q = Integer.valueOf(input.g());
                    break;
                case 120:
                    this.r = Integer.valueOf(input.g());
                    break;
                case 128:
                    this.f = Boolean.valueOf(input.j());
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
