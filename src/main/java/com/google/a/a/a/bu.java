package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with an enum, a long, a string and three nested messages, numbered 1 to 6. A null field
 * means unset.
 */
public final class bu extends com.google.c.a.c_2 implements Cloneable {
    private Integer a = null;
    private Long b = null;
    private String c = null;
    private b_2 d = null;
    private b.a.a.a.a.a.a_2 e = null;
    private bv f = null;

    public bu() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Deep copy of the three nested messages, so the clone does not share mutable children. The a,
     * b and c fields are immutable and are shared.
     */
    public final bu d() {
        bu result;
        try {
            result = (bu) super.b();
            if (this.d != null) {
                result.d = this.d.e();
            }
            if (this.e != null) {
                result.e = this.e.d();
            }
            if (this.f != null) {
                result.f = this.f.d();
            }
            return result;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.a != null) {
            output.a(1, this.a.intValue());
        }
        if (this.b != null) {
            output.b(2, this.b.longValue());
        }
        if (this.c != null) {
            output.a(3, this.c);
        }
        if (this.d != null) {
            output.b(4, this.d);
        }
        if (this.e != null) {
            output.b(5, this.e);
        }
        if (this.f != null) {
            output.b(6, this.f);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.a != null) {
            size += com.google.c.a.b_2.g(1, this.a.intValue());
        }
        if (this.b != null) {
            size += com.google.c.a.b_2.g(2, this.b.longValue());
        }
        if (this.c != null) {
            size += com.google.c.a.b_2.b(3, this.c);
        }
        if (this.d != null) {
            size += com.google.c.a.b_2.d(4, this.d);
        }
        if (this.e != null) {
            size += com.google.c.a.b_2.d(5, this.e);
        }
        return this.f != null ? size + com.google.c.a.b_2.d(6, this.f) : size;
    }

    @Override
    public final com.google.c.a.j a(com.google.c.a.a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            com.google.c.a.c_2 message;
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    int position = input.z();
                    int value = input.g();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Field 1 accepts only 0 to 3. Other values are rewound and stored as
                            // unknown data.
                            this.a = value;
                            continue;
                        default:
                            // Unrecognized value: rewind and keep it as an unknown field.
                            input.h(position);
                            a(input, tag);
                            continue;
                    }
                }
                case 16:
                    this.b = Long.valueOf(input.f());
                    break;
                case 26:
                    this.c = input.k();
                    break;
                case 34:
                    // A repeated nested field merges into the existing instance rather than
                    // replacing it.
                    if (this.d == null) {
                        this.d = new b_2();
                    }
                    message = this.d;
                    input.a(message);
                    break;
                case 42:
                    if (this.e == null) {
                        this.e = new b.a.a.a.a.a.a_2();
                    }
                    message = this.e;
                    input.a(message);
                    break;
                case 50:
                    if (this.f == null) {
                        this.f = new bv();
                    }
                    message = this.f;
                    input.a(message);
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
