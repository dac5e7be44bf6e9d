/*
 * Holds four optional scalar fields of different wire types: an int64, a string, a float and a
 * bool. It encodes them in ascending field order, followed by any unknown fields. The tag cases in
 * mergeFrom must match the field numbers and wire types used in writeTo, or the data written would
 * not read back into the same fields. A null field means absent. A zero or false value that is not
 * null is still written, so it reads back as set.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message mixing field types: int64 id (1), string text (2), float score (3) and bool flag (4),
 * all optional.
 */
public final class MixedRecord extends ExtendableMessageNano<MixedRecord> implements Cloneable {

    /**
     * Volatile so that readers outside the lock see the array only after it is fully built.
     */
    private static volatile MixedRecord[] _emptyArray;

    /** Field 1; null when unset. */
    public Long id = null;

    /** Field 2; null when unset. */
    public String text = null;

    /** Field 3; null when unset. */
    public Float score = null;

    /** Field 4; null when unset. */
    public Boolean flag = null;

    /** One shared zero-length array, created on first use. */
    public static MixedRecord[] emptyArray() {
        // The unlocked check avoids locking after the first call, and the locked recheck stops two
        // racing threads from both assigning an array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MixedRecord[0];
                }
            }
        }
        return _emptyArray;
    }

    public MixedRecord() {
        unknownFieldData = null;
        // -1 means no size has been computed yet, so the first size query runs
        // computeSerializedSize.
        cachedSize = -1;
    }

    @Override
    public final MixedRecord clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final MixedRecord copy() {
        MixedRecord copy;
        try {
            // Every field is an immutable Long, String, Float or Boolean, so the shallow clone can
            // share them.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are checked one by one in number order. Setting flag to false still emits two
        // bytes, which keeps an explicit false apart from an unset flag.
        if (id != null) {
            output.writeInt64(1, id.longValue());
        }
        if (text != null) {
            output.writeString(2, text);
        }
        if (score != null) {
            output.writeFloat(3, score.floatValue());
        }
        if (flag != null) {
            output.writeBool(4, flag.booleanValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null) {
            // An int64 is a varint. For example, id 1000 needs 10 bits, so it takes 2 varint bytes
            // plus 1 tag byte, 3 in all. Any negative id takes 10 varint bytes, 11 in all.
            size += CodedOutputByteBufferNano.computeInt64Size(1, id.longValue());
        }
        if (text != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, text);
        }
        if (score != null) {
            // A float costs 5 bytes, 1 tag byte plus 4 fixed bytes, and a bool costs 2.
            size += CodedOutputByteBufferNano.computeFloatSize(3, score.floatValue());
        }
        if (flag != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, flag.booleanValue());
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted.
                case 0:
                    return this;
                // 8 is (1 << 3) | 0, field 1 as a varint.
                case 8:
                    id = Long.valueOf(input.readInt64());
                    break;
                case 18:
                    text = input.readString();
                    break;
                // 29 is (3 << 3) | 5, field 3 as a fixed 32-bit value.
                case 29:
                    score = Float.valueOf(input.readFloat());
                    break;
                // 32 is (4 << 3) | 0, field 4 as a varint.
                case 32:
                    flag = Boolean.valueOf(input.readBool());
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
