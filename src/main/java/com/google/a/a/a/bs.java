package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with a single optional boolean, field 1. A null field means unset.
 */
public final class bs extends com.google.c.a.c_2 implements Cloneable {
    private Boolean a = null;

    public bs() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * A shallow copy is enough because Boolean is immutable.
     */
    public final bs d() {
        try {
            return (bs) super.b();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // This cannot happen while the class implements Cloneable.
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.a != null) {
            output.a(1, this.a.booleanValue());
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        // Adds the size of field 1 only when it is set, matching the write method.
        int i = super.a();
        return this.a != null ? i + com.google.c.a.b_2.b(1, this.a.booleanValue()) : i;
    }

    @Override
    public final com.google.c.a.j a(com.google.c.a.a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = Boolean.valueOf(input.j());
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
