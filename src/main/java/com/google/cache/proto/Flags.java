package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with an enum mode, two booleans and an integer priority, each omitted when null.
 */
public final class Flags extends com.google.c.a.c_2 implements Cloneable {
    private Integer mode = null;
    private Boolean primary = null;
    private Boolean secondary = null;
    private Integer priority = null;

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

    public Flags() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Shallow copy is enough because the fields are immutable boxed values.
     */
    public final Flags copy() {
        try {
            return (Flags) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.mode != null) {
            output.a(1, this.mode.intValue());
        }
        if (this.primary != null) {
            output.a(2, this.primary.booleanValue());
        }
        if (this.secondary != null) {
            output.a(3, this.secondary.booleanValue());
        }
        if (this.priority != null) {
            output.a(4, this.priority.intValue());
        }
        super.a(output);
    }

    /**
     * Counts only the fields that are set, with the helper matching each writer call.
     */
    @Override
    protected final int a() {
        int size = super.a();
        if (this.mode != null) {
            size += com.google.c.a.b_2.g(1, this.mode.intValue());
        }
        if (this.primary != null) {
            size += com.google.c.a.b_2.b(2, this.primary.booleanValue());
        }
        if (this.secondary != null) {
            size += com.google.c.a.b_2.b(3, this.secondary.booleanValue());
        }
        if (this.priority != null) {
            return size + com.google.c.a.b_2.g(4, this.priority.intValue());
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
                    // Saved position allows a rejected mode value to be re-read as unknown data.
                    int position = input.z();
                    int value = input.g();
                    // Mode accepts only 0, 1 and 2. Other values leave mode unchanged.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.mode = Integer.valueOf(value);
                            break;
                        default:
                            // Unknown enum values are rewound and kept as unknown fields.
                            input.h(position);
                            a(input, tag);
                            break;
                    }
                    break;
                case 16:
                    this.primary = Boolean.valueOf(input.j());
                    break;
                case 24:
                    this.secondary = Boolean.valueOf(input.j());
                    break;
                case 32:
                    // Tag 32 is field 4 as a varint. The priority is not range checked.
                    this.priority = Integer.valueOf(input.g());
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
