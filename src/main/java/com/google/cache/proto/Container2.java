package com.google.cache.proto;

import java.io.IOException;

/**
 * Message made of four optional nested messages. Each nested message is null until set or parsed.
 */
public final class Container2 extends com.google.c.a.c_2 implements Cloneable {
    private Measurement measurement;
    private Flags flags;
    private Setting setting;
    private Pair3 pair;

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

    public Container2() {
        this.measurement = null;
        this.flags = null;
        this.setting = null;
        this.pair = null;
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Deep copy: each non-null nested message is copied separately. Without this, the clone would
     * share mutable sub-messages with the original, and changes would leak between them.
     */
    public final Container2 copy() {
        Container2 clone;
        try {
            clone = (Container2) super.b();
            if (this.measurement != null) {
                clone.measurement = this.measurement.copy();
            }
            if (this.flags != null) {
                clone.flags = this.flags.copy();
            }
            if (this.setting != null) {
                clone.setting = this.setting.copy();
            }
            if (this.pair != null) {
                clone.pair = this.pair.copy();
            }
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return clone;
    }

    /**
     * Nested messages are written in field-number order and only when non-null.
     */
    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.measurement != null) {
            output.b(1, this.measurement);
        }
        if (this.flags != null) {
            output.b(2, this.flags);
        }
        if (this.setting != null) {
            output.b(3, this.setting);
        }
        if (this.pair != null) {
            output.b(4, this.pair);
        }
        super.a(output);
    }

    /**
     * Sizes each present sub-message with the same helper the writer uses, so the total matches
     * the written bytes.
     */
    @Override
    protected final int a() {
        int size = super.a();
        if (this.measurement != null) {
            size += com.google.c.a.b_2.d(1, this.measurement);
        }
        if (this.flags != null) {
            size += com.google.c.a.b_2.d(2, this.flags);
        }
        if (this.setting != null) {
            size += com.google.c.a.b_2.d(3, this.setting);
        }
        if (this.pair != null) {
            return size + com.google.c.a.b_2.d(4, this.pair);
        }
        return size;
    }

    @Override
    public final com.google.c.a.j a(com.google.c.a.a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            // Tags 10, 18, 26 and 34 are fields 1 to 4 with length-delimited wire type.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reuses an existing sub-message instead of replacing it, so a repeated
                    // occurrence is merged into the earlier one.
                    if (this.measurement == null) {
                        this.measurement = new Measurement();
                    }
                    input.a(this.measurement);
                    break;
                case 18:
                    if (this.flags == null) {
                        this.flags = new Flags();
                    }
                    input.a(this.flags);
                    break;
                case 26:
                    if (this.setting == null) {
                        this.setting = new Setting();
                    }
                    input.a(this.setting);
                    break;
                case 34:
                    if (this.pair == null) {
                        this.pair = new Pair3();
                    }
                    input.a(this.pair);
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
