package com.google.cache.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.j;
import java.io.IOException;

/**
 * Three optional floats as fields 1 to 3. A null component is absent, which is different from
 * 0.0f.
 */
public final class Point3f extends c_2 implements Cloneable {
    private Float xValue;
    private Float yValue;
    private Float zValue;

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

    public Point3f() {
        this.xValue = null;
        this.yValue = null;
        this.zValue = null;
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * A shallow copy is enough: Float is immutable, so sharing the boxed values cannot leak
     * changes.
     */
    public final Point3f copy() {
        try {
            return (Point3f) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(b_2 output) throws IOException {
        if (this.xValue != null) {
            output.a(1, this.xValue.floatValue());
        }
        if (this.yValue != null) {
            output.a(2, this.yValue.floatValue());
        }
        if (this.zValue != null) {
            output.a(3, this.zValue.floatValue());
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.xValue != null) {
            size += b_2.b(1, this.xValue.floatValue());
        }
        if (this.yValue != null) {
            size += b_2.b(2, this.yValue.floatValue());
        }
        if (this.zValue != null) {
            return size + b_2.b(3, this.zValue.floatValue());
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
                // Tags 13, 21 and 29 are fields 1 to 3 with wire type 5, a fixed 32-bit value: for
                // example 2 << 3 | 5 = 21. A later occurrence overwrites the earlier one.
                case 13:
                    this.xValue = Float.valueOf(input.d());
                    break;
                case 21:
                    this.yValue = Float.valueOf(input.d());
                    break;
                case 29:
                    this.zValue = Float.valueOf(input.d());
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
