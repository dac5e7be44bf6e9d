package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with an enum (field 1) and a boolean (field 2). A null field means unset.
 */
public final class bv extends com.google.c.a.c_2 implements Cloneable {
    private Integer a = null;
    private Boolean b = null;

    public bv() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * A shallow copy is enough because both fields are immutable.
     */
    public final bv d() {
        try {
            return (bv) super.b();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // This cannot happen while the class implements Cloneable.
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.a != null) {
            output.a(1, this.a.intValue());
        }
        if (this.b != null) {
            output.a(2, this.b.booleanValue());
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        // Field 1 is sized as an int varint and field 2 as a bool, matching the write method.
        int i = super.a();
        if (this.a != null) {
            i += com.google.c.a.b_2.g(1, this.a.intValue());
        }
        return this.b != null ? i + com.google.c.a.b_2.b(2, this.b.booleanValue()) : i;
    }

    @Override
    public final com.google.c.a.j a(com.google.c.a.a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // The position is saved before the value is read, so that a rejected value can
                    // be re-read.
                    int position = input.z();
                    int value = input.g();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            // Only 0 to 7 are stored. For example, 8 is kept as unknown data
                            // instead.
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
                    this.b = Boolean.valueOf(input.j());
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
