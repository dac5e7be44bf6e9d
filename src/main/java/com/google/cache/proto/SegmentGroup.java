package com.google.cache.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.j;
import com.google.c.a.m;
import java.io.IOException;

/**
 * version is field 1. segments is repeated field 2, written as one length-delimited entry per
 * non-null element.
 */
public final class SegmentGroup extends c_2 implements Cloneable {
    private Segment[] segments;
    private Integer version;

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
     * segments starts as the shared empty array, not null. Parsing appends to whatever array is
     * present.
     */
    public SegmentGroup() {
        this.version = null;
        this.segments = Segment.emptyArray();
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * The array is rebuilt and each element copied, so the clone shares no Segment with the
     * original. Null slots stay null. An empty array is left shared, since it cannot change.
     */
    public final SegmentGroup copy() {
        try {
            SegmentGroup cloned = (SegmentGroup) super.b();
            if (this.segments != null && this.segments.length > 0) {
                cloned.segments = new Segment[this.segments.length];
                for (int i = 0; i < this.segments.length; i++) {
                    if (this.segments[i] != null) {
                        cloned.segments[i] = this.segments[i].copy();
                    }
                }
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(b_2 output) throws IOException {
        if (this.version != null) {
            output.a(1, this.version.intValue());
        }
        // Null elements are skipped, so the parsed count can be smaller than the array length that
        // was written.
        if (this.segments != null && this.segments.length > 0) {
            for (int i = 0; i < this.segments.length; i++) {
                Segment element = this.segments[i];
                if (element != null) {
                    output.b(2, element);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.version != null) {
            size += b_2.g(1, this.version.intValue());
        }
        if (this.segments != null && this.segments.length > 0) {
            // Each non-null segment adds its tag, length prefix and body. Null slots add nothing,
            // matching the writer.
            for (int i = 0; i < this.segments.length; i++) {
                Segment element = this.segments[i];
                if (element != null) {
                    size += b_2.d(2, element);
                }
            }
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
                case 8:
                    this.version = Integer.valueOf(input.g());
                    break;
                // m.b counts how many consecutive field 2 entries follow, starting with the
                // current one. Parsed elements are appended after any existing ones: 3 existing
                // plus 2 read gives an array of 5.
                case 18:
                    int arrayLength = m.b(input, 18);
                    int i = this.segments == null ? 0 : this.segments.length;
                    Segment[] newArray = new Segment[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.segments, 0, newArray, 0, i);
                    }
                    // every element but the last is followed by the next tag
                    while (i < newArray.length - 1) {
                        newArray[i] = new Segment();
                        input.a(newArray[i]);
                        input.a();
                        i++;
                    }
                    // The last element is read without consuming a following tag. That tag is left
                    // for the outer loop to read.
                    newArray[i] = new Segment();
                    input.a(newArray[i]);
                    this.segments = newArray;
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
