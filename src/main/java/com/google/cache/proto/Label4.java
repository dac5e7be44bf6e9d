package com.google.cache.proto;

import java.io.IOException;

/**
 * Message holding one optional string. A null string is omitted when writing.
 */
public final class Label4 extends com.google.c.a.c_2 implements Cloneable {
    private String text = null;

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

    public Label4() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Shallow copy is enough because String is immutable. A failed base clone is treated as
     * impossible.
     */
    public final Label4 copy() {
        try {
            return (Label4) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.text != null) {
            output.a(1, this.text);
        }
        super.a(output);
    }

    /**
     * Only a non-null text adds its encoded length, so the size matches what the writer emits.
     */
    @Override
    protected final int a() {
        int size = super.a();
        if (this.text != null) {
            return size + com.google.c.a.b_2.b(1, this.text);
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
                // Tag 10 is field 1 with length-delimited wire type (1*8+2). Tag 0 ends parsing,
                // and unknown tags go to the base class.
                case 10:
                    this.text = input.k();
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
