package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with an enum mode, a boolean and an integer level, each omitted when null.
 */
public final class Setting extends com.google.c.a.c_2 implements Cloneable {
    private Integer mode = null;
    private Boolean active = null;
    private Integer level = null;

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

    public Setting() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Shallow copy is enough because the fields are immutable boxed values.
     */
    public final Setting copy() {
        try {
            return (Setting) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.mode != null) {
            output.a(1, this.mode.intValue());
        }
        if (this.active != null) {
            output.a(2, this.active.booleanValue());
        }
        if (this.level != null) {
            output.a(3, this.level.intValue());
        }
        super.a(output);
    }

    /**
     * Sizes exactly the non-null fields the writer emits, with the matching helpers.
     */
    @Override
    protected final int a() {
        int size = super.a();
        if (this.mode != null) {
            size += com.google.c.a.b_2.g(1, this.mode.intValue());
        }
        if (this.active != null) {
            size += com.google.c.a.b_2.b(2, this.active.booleanValue());
        }
        if (this.level != null) {
            return size + com.google.c.a.b_2.g(3, this.level.intValue());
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
                    // Keeps the position before the value so that a rejected enum value can be
                    // re-read.
                    int position = input.z();
                    int value = input.g();
                    // Mode accepts only 0 to 7. A value such as 9 leaves mode untouched.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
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
                    this.active = Boolean.valueOf(input.j());
                    break;
                case 24:
                    // The level is stored without a range check, unlike mode.
                    this.level = Integer.valueOf(input.g());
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
