package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with an enum kind, a float, two booleans and three 64-bit values. Each field is omitted
 * when null.
 */
public final class Measurement extends com.google.c.a.c_2 implements Cloneable {
    private Integer kind = null;
    private Float ratio = null;
    private Boolean enabled = null;
    private Boolean visible = null;
    private Long minValue = null;
    private Long maxValue = null;
    private Long step = null;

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

    public Measurement() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Shallow copy is enough because all fields are immutable boxed values.
     */
    public final Measurement copy() {
        try {
            return (Measurement) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The last three fields use a different writer overload than the others. Their sizes in a()
     * must use the matching helper.
     */
    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.kind != null) {
            output.a(1, this.kind.intValue());
        }
        if (this.ratio != null) {
            output.a(2, this.ratio.floatValue());
        }
        if (this.enabled != null) {
            output.a(3, this.enabled.booleanValue());
        }
        if (this.visible != null) {
            output.a(4, this.visible.booleanValue());
        }
        if (this.minValue != null) {
            output.b(5, this.minValue.longValue());
        }
        if (this.maxValue != null) {
            output.b(6, this.maxValue.longValue());
        }
        if (this.step != null) {
            output.b(7, this.step.longValue());
        }
        super.a(output);
    }

    /**
     * Each helper must correspond to the writer overload for the same field. A mismatch corrupts
     * framing for anything that relies on this size.
     */
    @Override
    protected final int a() {
        int size = super.a();
        if (this.kind != null) {
            size += com.google.c.a.b_2.g(1, this.kind.intValue());
        }
        if (this.ratio != null) {
            size += com.google.c.a.b_2.b(2, this.ratio.floatValue());
        }
        if (this.enabled != null) {
            size += com.google.c.a.b_2.b(3, this.enabled.booleanValue());
        }
        if (this.visible != null) {
            size += com.google.c.a.b_2.b(4, this.visible.booleanValue());
        }
        if (this.minValue != null) {
            size += com.google.c.a.b_2.g(5, this.minValue.longValue());
        }
        if (this.maxValue != null) {
            size += com.google.c.a.b_2.g(6, this.maxValue.longValue());
        }
        if (this.step != null) {
            return size + com.google.c.a.b_2.g(7, this.step.longValue());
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
                    // Remembers the position before the value so that an out-of-range enum can be
                    // re-read as unknown data.
                    int position = input.z();
                    int value = input.g();
                    // Only kind values 0 to 4 are accepted. Any other value, for example 7, leaves
                    // kind unchanged.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.kind = Integer.valueOf(value);
                            break;
                        default:
                            // Unknown enum values are rewound and kept as unknown fields.
                            input.h(position);
                            a(input, tag);
                            break;
                    }
                    break;
                // Tag 21 is field 2 with 32-bit fixed wire type (2*8+5), which is how a float is
                // read.
                case 21:
                    this.ratio = Float.valueOf(input.d());
                    break;
                case 24:
                    this.enabled = Boolean.valueOf(input.j());
                    break;
                case 32:
                    this.visible = Boolean.valueOf(input.j());
                    break;
                // Tags 40, 48 and 56 are fields 5 to 7 as varints.
                case 40:
                    this.minValue = Long.valueOf(input.f());
                    break;
                case 48:
                    this.maxValue = Long.valueOf(input.f());
                    break;
                case 56:
                    this.step = Long.valueOf(input.f());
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
