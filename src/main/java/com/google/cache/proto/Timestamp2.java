/*
 * Holds a pair of optional 64-bit integers, startMillis in field 1 and endMillis in field 2, as a
 * protobuf nano message with varint encoding. Both are skipped when null, and a parse replaces
 * each with the last value read; copy gives a separate instance that can share the immutable Long
 * boxes.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Timestamp2
        extends ExtendableMessageNano<Timestamp2>
        implements Cloneable {

    /**
     * Private, so outside this class it is filled only by parsing, while startMillis can be set
     * directly.
     */
    private Long endMillis;

    public Long startMillis;

    public Timestamp2() {
        this.startMillis = null;
        this.endMillis = null;
        this.unknownFieldData = null;
        // Minus one marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public final Timestamp2 copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.startMillis != null) {
            // Encoded as a varint: 1000 takes two bytes, while any negative value takes ten.
            output.writeInt64(1, this.startMillis.longValue());
        }
        if (this.endMillis != null) {
            output.writeInt64(2, this.endMillis.longValue());
        }
        super.writeTo(output);
    }

    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.startMillis != null) {
            // Must match writeTo; a startMillis of 1000 adds 3: one tag byte and two value bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.startMillis.longValue());
        }
        if (this.endMillis != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.endMillis.longValue());
        }
        return size;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tags 8 and 16 are fields 1 and 2 with varint wire type 0.
                case 8:
                    this.startMillis = Long.valueOf(input.readInt64());
                    break;
                case 16:
                    this.endMillis = Long.valueOf(input.readInt64());
            }
        }
    }

    public final Timestamp2 clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
