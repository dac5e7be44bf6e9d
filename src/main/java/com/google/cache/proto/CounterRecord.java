/*
 * Carries an optional name and an optional 64-bit count and converts them to and from protobuf
 * wire format. Fields with other tags are kept and written back after the two known ones. A null
 * field is left out of both writeTo and computeSerializedSize, which must skip and add the same
 * fields to stay in step.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with an optional string name (field 1) and an optional int64 count (field 2).
 */
public final class CounterRecord extends ExtendableMessageNano<CounterRecord> implements Cloneable {

    private static volatile CounterRecord[] _emptyArray;

    /** Field 1; null when unset. */
    public String name = null;

    /** Field 2; null when unset. */
    public Long count = null;

    /** One shared zero-length array, created on first use. */
    public static CounterRecord[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CounterRecord[0];
                }
            }
        }
        return _emptyArray;
    }

    public CounterRecord() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final CounterRecord clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final CounterRecord copy() {
        CounterRecord copy;
        try {
            // String and Long are immutable, so this shallow clone is enough for the copy to share
            // nothing that can change.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (name != null) {
            output.writeString(1, name);
        }
        // A negative count is written as a ten-byte varint, because int64 is not zigzag-encoded.
        if (count != null) {
            output.writeInt64(2, count.longValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (count != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, count.longValue());
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 is what readTag returns once the input is exhausted.
                case 0:
                    return this;
                // Tag 10 is (1 << 3) | 2: field 1, length-delimited UTF-8 text; a later occurrence
                // replaces the earlier value.
                case 10:
                    name = input.readString();
                    break;
                // Tag 16 is (2 << 3) | 0: field 2 as a varint; a later occurrence likewise
                // overwrites.
                case 16:
                    count = Long.valueOf(input.readInt64());
                    break;
                default:
                    // Unknown fields are kept and written back unchanged.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
