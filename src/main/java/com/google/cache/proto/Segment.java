package com.google.cache.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.g;
import com.google.c.a.j;
import com.google.c.a.m;
import java.io.IOException;

/**
 * Six optional scalars (fields 1 to 6) plus three repeated float lists (fields 7 to 9). Each list
 * is accepted in both packed and unpacked form.
 */
public final class Segment extends c_2 implements Cloneable {
    /**
     * Lazily created and shared by every caller. The double check under the g.u lock creates only
     * one instance, and volatile makes it visible to other threads once set.
     */
    private static volatile Segment[] _emptyArray;
    private Integer bottom;
    private Integer label;
    private Integer left;
    private Integer right;
    private Float score;
    private Integer top;
    private float[] xCoords;
    private float[] yCoords;
    private float[] zCoords;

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

    public static Segment[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (g.u) {
                if (_emptyArray == null) {
                    _emptyArray = new Segment[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * The coordinate arrays start as m.k instead of null, so the readers and the append logic see
     * a length of zero.
     */
    public Segment() {
        this.label = null;
        this.score = null;
        this.left = null;
        this.top = null;
        this.right = null;
        this.bottom = null;
        this.xCoords = m.k;
        this.yCoords = m.k;
        this.zCoords = m.k;
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Non-empty coordinate arrays are cloned, because float[] is mutable and a shallow copy would
     * share them. Empty arrays stay shared.
     */
    public final Segment copy() {
        try {
            Segment cloned = (Segment) super.b();
            if (this.xCoords != null && this.xCoords.length > 0) {
                cloned.xCoords = (float[]) this.xCoords.clone();
            }
            if (this.yCoords != null && this.yCoords.length > 0) {
                cloned.yCoords = (float[]) this.yCoords.clone();
            }
            if (this.zCoords != null && this.zCoords.length > 0) {
                cloned.zCoords = (float[]) this.zCoords.clone();
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(b_2 output) throws IOException {
        if (this.label != null) {
            output.a(1, this.label.intValue());
        }
        if (this.score != null) {
            output.a(2, this.score.floatValue());
        }
        if (this.left != null) {
            output.a(3, this.left.intValue());
        }
        if (this.top != null) {
            output.a(4, this.top.intValue());
        }
        if (this.right != null) {
            output.a(5, this.right.intValue());
        }
        if (this.bottom != null) {
            output.a(6, this.bottom.intValue());
        }
        // The lists are always written unpacked: one tag 7, 8 or 9 before every float, never a
        // packed block.
        if (this.xCoords != null && this.xCoords.length > 0) {
            for (int i = 0; i < this.xCoords.length; i++) {
                output.a(7, this.xCoords[i]);
            }
        }
        if (this.yCoords != null && this.yCoords.length > 0) {
            for (int i2 = 0; i2 < this.yCoords.length; i2++) {
                output.a(8, this.yCoords[i2]);
            }
        }
        if (this.zCoords != null && this.zCoords.length > 0) {
            for (int i3 = 0; i3 < this.zCoords.length; i3++) {
                output.a(9, this.zCoords[i3]);
            }
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.label != null) {
            size += b_2.g(1, this.label.intValue());
        }
        if (this.score != null) {
            size += b_2.b(2, this.score.floatValue());
        }
        if (this.left != null) {
            size += b_2.g(3, this.left.intValue());
        }
        if (this.top != null) {
            size += b_2.g(4, this.top.intValue());
        }
        if (this.right != null) {
            size += b_2.g(5, this.right.intValue());
        }
        if (this.bottom != null) {
            size += b_2.g(6, this.bottom.intValue());
        }
        // each unpacked float takes 4 bytes plus a one-byte tag
        if (this.xCoords != null && this.xCoords.length > 0) {
            size = (size + (this.xCoords.length * 4)) + (this.xCoords.length * 1);
        }
        if (this.yCoords != null && this.yCoords.length > 0) {
            size = (size + (this.yCoords.length * 4)) + (this.yCoords.length * 1);
        }
        // With no z values, the size ends here.
        if (this.zCoords == null || this.zCoords.length <= 0) {
            return size;
        }
        return (size + (this.zCoords.length * 4)) + (this.zCoords.length * 1);
    }

    @Override
    public final j a(a_2 input) throws IOException {
        int arrayLength;
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.label = Integer.valueOf(input.g());
                    break;
                case 21:
                    this.score = Float.valueOf(input.d());
                    break;
                case 24:
                    this.left = Integer.valueOf(input.g());
                    break;
                case 32:
                    this.top = Integer.valueOf(input.g());
                    break;
                case 40:
                    this.right = Integer.valueOf(input.g());
                    break;
                case 48:
                    this.bottom = Integer.valueOf(input.g());
                    break;
                // Tag 58 is field 7 with wire type 2, a packed block. Its byte length divided by 4
                // gives the float count: 12 bytes give 3 floats. The values are appended to any
                // already parsed.
                case 58:
                    // packed encoding
                    int length = input.s();
                    int limit = input.f(length);
                    int arrayLength2 = length / 4;
                    int i = this.xCoords == null ? 0 : this.xCoords.length;
                    float[] newArray = new float[(arrayLength2 + i)];
                    if (i != 0) {
                        System.arraycopy(this.xCoords, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.d();
                        i++;
                    }
                    this.xCoords = newArray;
                    // Restores the outer limit that was saved when the packed block was entered,
                    // so parsing continues past the block.
                    input.g(limit);
                    break;
                // Tag 61 is field 7 with wire type 5, one float per tag. m.b counts how many of
                // these run in a row. Between values the repeated tag is consumed, but not after
                // the last one.
                case 61:
                    arrayLength = m.b(input, 61);
                    int i2 = this.xCoords == null ? 0 : this.xCoords.length;
                    float[] newArray2 = new float[(arrayLength + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.xCoords, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = input.d();
                        input.a();
                        i2++;
                    }
                    newArray2[i2] = input.d();
                    this.xCoords = newArray2;
                    break;
                // The same packed handling for field 8 (y): 8 << 3 | 2 = 66.
                case 66:
                    // packed encoding
                    int length2 = input.s();
                    int limit2 = input.f(length2);
                    int arrayLength3 = length2 / 4;
                    int i3 = this.yCoords == null ? 0 : this.yCoords.length;
                    float[] newArray3 = new float[(arrayLength3 + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.yCoords, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length) {
                        newArray3[i3] = input.d();
                        i3++;
                    }
                    this.yCoords = newArray3;
                    input.g(limit2);
                    break;
                // Unpacked field 8: 8 << 3 | 5 = 69.
                case 69:
                    arrayLength = m.b(input, 69);
                    int i4 = this.yCoords == null ? 0 : this.yCoords.length;
                    float[] newArray4 = new float[(arrayLength + i4)];
                    if (i4 != 0) {
                        System.arraycopy(this.yCoords, 0, newArray4, 0, i4);
                    }
                    while (i4 < newArray4.length - 1) {
                        newArray4[i4] = input.d();
                        input.a();
                        i4++;
                    }
                    newArray4[i4] = input.d();
                    this.yCoords = newArray4;
                    break;
                // The same packed handling for field 9 (z): 9 << 3 | 2 = 74.
                case 74:
                    // packed encoding
                    int length3 = input.s();
                    int limit3 = input.f(length3);
                    int arrayLength4 = length3 / 4;
                    int i5 = this.zCoords == null ? 0 : this.zCoords.length;
                    float[] newArray5 = new float[(arrayLength4 + i5)];
                    if (i5 != 0) {
                        System.arraycopy(this.zCoords, 0, newArray5, 0, i5);
                    }
                    while (i5 < newArray5.length) {
                        newArray5[i5] = input.d();
                        i5++;
                    }
                    this.zCoords = newArray5;
                    input.g(limit3);
                    break;
                // Unpacked field 9: 9 << 3 | 5 = 77.
                case 77:
                    arrayLength = m.b(input, 77);
                    int i6 = this.zCoords == null ? 0 : this.zCoords.length;
                    float[] newArray6 = new float[(arrayLength + i6)];
                    if (i6 != 0) {
                        System.arraycopy(this.zCoords, 0, newArray6, 0, i6);
                    }
                    while (i6 < newArray6.length - 1) {
                        newArray6[i6] = input.d();
                        input.a();
                        i6++;
                    }
                    newArray6[i6] = input.d();
                    this.zCoords = newArray6;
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
