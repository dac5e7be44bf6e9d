package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with an enum state and an integer index, each omitted when null.
 */
public final class Pair3 extends com.google.c.a.c_2 implements Cloneable {
    private Integer state = null;
    private Integer index = null;

    @Override
    public final com.google.c.a.c_2 b() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public final com.google.c.a.j c() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Pair3() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Shallow copy is enough because both fields are immutable boxed values.
     */
    public final Pair3 copy() {
        try {
            return (Pair3) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.state != null) {
            output.a(1, this.state.intValue());
        }
        if (this.index != null) {
            output.a(2, this.index.intValue());
        }
        super.a(output);
    }

    /**
     * Counts only the fields that are set, matching the writer.
     */
    @Override
    protected final int a() {
        int size = super.a();
        if (this.state != null) {
            size += com.google.c.a.b_2.g(1, this.state.intValue());
        }
        if (this.index != null) {
            return size + com.google.c.a.b_2.g(2, this.index.intValue());
        }
        return size;
    }

    @Override
    public final com.google.c.a.j a(com.google.c.a.a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Saved position lets an out-of-range state be re-read and kept as unknown
                    // data.
                    int position = input.z();
                    int value = input.g();
                    // State accepts only 0, 1 and 2. Any other value, for example 3, leaves state
                    // as it was.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.state = Integer.valueOf(value);
                            break;
                        default:
                            // Unknown enum values are rewound and kept as unknown fields.
                            input.h(position);
                            a(input, tag);
                            break;
                    }
                    break;
                case 16:
                    // Tag 16 is field 2 as a varint. The index is stored without a range check.
                    this.index = Integer.valueOf(input.g());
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
