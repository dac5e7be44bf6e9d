package com.google.cache.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.j;
import java.io.IOException;

/**
 * Eight optional integer fields numbered 1 to 8. Only kind is checked against a fixed set of
 * values while parsing.
 */
public final class Options2 extends c_2 implements Cloneable {
    private Integer count;
    private Integer index;
    private Integer kind;
    private Integer left;
    private Integer limit;
    private Integer offset;
    private Integer rank;
    private Integer size;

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

    /**
     * A null field is absent and is never written. This is different from a stored zero.
     */
    public Options2() {
        this.kind = null;
        this.count = null;
        this.size = null;
        this.left = null;
        this.index = null;
        this.limit = null;
        this.offset = null;
        this.rank = null;
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * A shallow copy suffices, because every field is an immutable Integer.
     */
    public final Options2 copy() {
        try {
            return (Options2) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(b_2 output) throws IOException {
        if (this.kind != null) {
            output.a(1, this.kind.intValue());
        }
        if (this.count != null) {
            output.a(2, this.count.intValue());
        }
        if (this.size != null) {
            output.a(3, this.size.intValue());
        }
        if (this.left != null) {
            output.a(4, this.left.intValue());
        }
        if (this.index != null) {
            output.a(5, this.index.intValue());
        }
        if (this.limit != null) {
            output.a(6, this.limit.intValue());
        }
        if (this.offset != null) {
            output.a(7, this.offset.intValue());
        }
        if (this.rank != null) {
            output.a(8, this.rank.intValue());
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.kind != null) {
            size += b_2.g(1, this.kind.intValue());
        }
        if (this.count != null) {
            size += b_2.g(2, this.count.intValue());
        }
        if (this.size != null) {
            size += b_2.g(3, this.size.intValue());
        }
        if (this.left != null) {
            size += b_2.g(4, this.left.intValue());
        }
        if (this.index != null) {
            size += b_2.g(5, this.index.intValue());
        }
        if (this.limit != null) {
            size += b_2.g(6, this.limit.intValue());
        }
        if (this.offset != null) {
            size += b_2.g(7, this.offset.intValue());
        }
        if (this.rank != null) {
            return size + b_2.g(8, this.rank.intValue());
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
                // Tag 8 is field 1 as a varint. The position is saved first so that a value
                // outside 0 to 4 can be rewound and reread whole.
                case 8:
                    int oldPos = input.z();
                    int newEnum = input.g();
                    switch (newEnum) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        // Only values 0 through 4 are stored in kind. Any other value leaves kind
                        // unchanged.
                        case 4:
                            this.kind = Integer.valueOf(newEnum);
                            break;
                        default:
                            // unknown enum value: rewind and keep it as an unknown field
                            input.h(oldPos);
                            // After the rewind, the whole tag and value are handed to the
                            // unknown-field handling, so an out-of-range kind survives a round
                            // trip instead of being dropped.
                            a(input, tag);
                            break;
                    }
                    break;
                // Tags 16 to 64 in steps of 8 are fields 2 to 8 as varints, stored without any
                // range check.
                case 16:
                    this.count = Integer.valueOf(input.g());
                    break;
                case 24:
                    this.size = Integer.valueOf(input.g());
                    break;
                case 32:
                    this.left = Integer.valueOf(input.g());
                    break;
                case 40:
                    this.index = Integer.valueOf(input.g());
                    break;
                case 48:
                    this.limit = Integer.valueOf(input.g());
                    break;
                case 56:
                    this.offset = Integer.valueOf(input.g());
                    break;
                case 64:
                    this.rank = Integer.valueOf(input.g());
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
