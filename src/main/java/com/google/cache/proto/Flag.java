package com.google.cache.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.j;
import java.io.IOException;

/**
 * count is field 1 and is limited to 0 to 2 when parsed. enabled is field 2, a boolean.
 */
public final class Flag extends c_2 implements Cloneable {
    private Integer count;
    private Boolean enabled;

    @Override
    public final c_2 b() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public final j c() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Flag() {
        this.count = null;
        this.enabled = null;
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * A shallow copy is enough: both Integer and Boolean are immutable.
     */
    public final Flag copy() {
        try {
            return (Flag) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(b_2 output) throws IOException {
        if (this.count != null) {
            output.a(1, this.count.intValue());
        }
        if (this.enabled != null) {
            output.a(2, this.enabled.booleanValue());
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.count != null) {
            size += b_2.g(1, this.count.intValue());
        }
        if (this.enabled != null) {
            return size + b_2.b(2, this.enabled.booleanValue());
        }
        return size;
    }

    @Override
    public final j a(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // The position is saved before reading, so a value outside 0 to 2 can be
                    // rewound and kept as an unknown field. In that case count is left untouched.
                    int oldPos = input.z();
                    int newEnum = input.g();
                    switch (newEnum) {
                        case 0:
                        case 1:
                        case 2:
                            this.count = Integer.valueOf(newEnum);
                            break;
                        default:
                            // unknown enum value: rewind and keep it as an unknown field
                            input.h(oldPos);
                            a(input, tag);
                            break;
                    }
                    break;
                // Tag 16 is field 2 as a varint, read as a boolean.
                case 16:
                    this.enabled = Boolean.valueOf(input.j());
                    break;
                default:
                    if (!super.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
