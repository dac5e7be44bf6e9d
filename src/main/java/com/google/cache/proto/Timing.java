package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with five optional numeric fields, each null until it is set or parsed. Null fields are
 * left out of both the encoded output and the size count.
 */
public final class Timing extends com.google.c.a.c_2 implements Cloneable {
    private static volatile Timing[] emptyArray;
    private Integer sequence = null;
    private Long startMicros = null;
    private Long endMicros = null;
    private Long firstSeen = null;
    private Long lastSeen = null;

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

    /**
     * Lazily creates one shared zero-length array using double-checked locking on a shared lock.
     * The volatile field makes sure other threads see the finished array.
     */
    public static Timing[] emptyArray() {
        if (emptyArray == null) {
            synchronized (com.google.c.a.g.u) {
                if (emptyArray == null) {
                    emptyArray = new Timing[0];
                }
            }
        }
        return emptyArray;
    }

    public Timing() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Shallow copy is enough because every field is an immutable boxed value. The base clone is
     * expected never to fail, so a failure is rethrown as AssertionError.
     */
    public final Timing copy() {
        try {
            return (Timing) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes fields in field-number order and only when set. The base class call comes last, after
     * the known fields.
     */
    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.sequence != null) {
            output.a(1, this.sequence.intValue());
        }
        if (this.startMicros != null) {
            output.a(2, this.startMicros.longValue());
        }
        if (this.endMicros != null) {
            output.a(3, this.endMicros.longValue());
        }
        if (this.firstSeen != null) {
            output.a(4, this.firstSeen.longValue());
        }
        if (this.lastSeen != null) {
            output.a(5, this.lastSeen.longValue());
        }
        super.a(output);
    }

    /**
     * Must count exactly the fields the writer emits, using matching per-type helpers. Otherwise
     * the computed size and the written bytes disagree.
     */
    @Override
    protected final int a() {
        int size = super.a();
        if (this.sequence != null) {
            size += com.google.c.a.b_2.g(1, this.sequence.intValue());
        }
        if (this.startMicros != null) {
            size += com.google.c.a.b_2.f(2, this.startMicros.longValue());
        }
        if (this.endMicros != null) {
            size += com.google.c.a.b_2.f(3, this.endMicros.longValue());
        }
        if (this.firstSeen != null) {
            size += com.google.c.a.b_2.f(4, this.firstSeen.longValue());
        }
        if (this.lastSeen != null) {
            size += com.google.c.a.b_2.f(5, this.lastSeen.longValue());
        }
        return size;
    }

    @Override
    public final com.google.c.a.j a(com.google.c.a.a_2 input) throws IOException {
        // Tag equals field number times 8 plus wire type. For example, 16 is field 2 as a varint.
        // Tag 0 marks end of input. An unrecognised tag is handed to the base class, and parsing
        // stops if the base class declines it.
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A repeated field replaces the earlier value, so the last occurrence wins.
                    this.sequence = Integer.valueOf(input.g());
                    break;
                case 16:
                    this.startMicros = Long.valueOf(input.e());
                    break;
                case 24:
                    this.endMicros = Long.valueOf(input.e());
                    break;
                case 32:
                    this.firstSeen = Long.valueOf(input.e());
                    break;
                case 40:
                    this.lastSeen = Long.valueOf(input.e());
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
