package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with seven optional double fields, each written only when non-null.
 */
public final class Coordinates extends com.google.c.a.c_2 implements Cloneable {
    private Double latitude = null;
    private Double longitude = null;
    private Double altitude = null;
    private Double heading = null;
    private Double speed = null;
    private Double accuracy = null;
    private Double bearing = null;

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

    public Coordinates() {
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Shallow copy is enough because Double is immutable.
     */
    public final Coordinates copy() {
        try {
            return (Coordinates) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Doubles are written in field-number order, each as a 64-bit fixed value.
     */
    @Override
    public final void a(com.google.c.a.b_2 output) throws IOException {
        if (this.latitude != null) {
            output.a(1, this.latitude.doubleValue());
        }
        if (this.longitude != null) {
            output.a(2, this.longitude.doubleValue());
        }
        if (this.altitude != null) {
            output.a(3, this.altitude.doubleValue());
        }
        if (this.heading != null) {
            output.a(4, this.heading.doubleValue());
        }
        if (this.speed != null) {
            output.a(5, this.speed.doubleValue());
        }
        if (this.accuracy != null) {
            output.a(6, this.accuracy.doubleValue());
        }
        if (this.bearing != null) {
            output.a(7, this.bearing.doubleValue());
        }
        super.a(output);
    }

    /**
     * Each present double adds its tag plus 8 bytes of fixed payload. The helper must match the
     * writer.
     */
    @Override
    protected final int a() {
        int size = super.a();
        if (this.latitude != null) {
            size += com.google.c.a.b_2.b(1, this.latitude.doubleValue());
        }
        if (this.longitude != null) {
            size += com.google.c.a.b_2.b(2, this.longitude.doubleValue());
        }
        if (this.altitude != null) {
            size += com.google.c.a.b_2.b(3, this.altitude.doubleValue());
        }
        if (this.heading != null) {
            size += com.google.c.a.b_2.b(4, this.heading.doubleValue());
        }
        if (this.speed != null) {
            size += com.google.c.a.b_2.b(5, this.speed.doubleValue());
        }
        if (this.accuracy != null) {
            size += com.google.c.a.b_2.b(6, this.accuracy.doubleValue());
        }
        if (this.bearing != null) {
            return size + com.google.c.a.b_2.b(7, this.bearing.doubleValue());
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
                // Tags 9 to 57 in steps of 8 are fields 1 to 7 with 64-bit fixed wire type, for
                // example 9 = 1*8+1. A double sent with any other wire type arrives under a
                // different tag and goes to the base class.
                case 9:
                    this.latitude = Double.valueOf(input.c());
                    break;
                case 17:
                    this.longitude = Double.valueOf(input.c());
                    break;
                case 25:
                    this.altitude = Double.valueOf(input.c());
                    break;
                case 33:
                    this.heading = Double.valueOf(input.c());
                    break;
                case 41:
                    this.speed = Double.valueOf(input.c());
                    break;
                case 49:
                    this.accuracy = Double.valueOf(input.c());
                    break;
                case 57:
                    this.bearing = Double.valueOf(input.c());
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
