/*
 * Holds an optional int32 level, encoded as a varint on field 1, and an optional string name,
 * encoded as a length-prefixed value on field 2. writeTo and computeSerializedSize make the same
 * null checks in the same order, so the counted size matches the bytes written. mergeFrom
 * overwrites each field with the last value read and keeps other fields as unknown data.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with an optional int32 level (field 1) and an optional string name (field 2).
 */
public final class Tier extends ExtendableMessageNano<Tier> implements Cloneable {

    /**
     * Volatile so that the unlocked read sees only a fully built array.
     */
    private static volatile Tier[] _emptyArray;

    /** Field 1; null when unset. */
    public Integer level = null;

    /** Field 2; null when unset. */
    public String name = null;

    /** One shared zero-length array, created on first use. */
    public static Tier[] emptyArray() {
        // The unlocked check skips the lock after the first call, and the locked recheck keeps the
        // array to a single assignment.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Tier[0];
                }
            }
        }
        return _emptyArray;
    }

    public Tier() {
        unknownFieldData = null;
        // -1 means no size has been computed yet.
        cachedSize = -1;
    }

    @Override
    public final Tier clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final Tier copy() {
        Tier copy;
        try {
            // Integer and String are immutable, so the shallow clone can share them.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (level != null) {
            output.writeInt32(1, level.intValue());
        }
        if (name != null) {
            output.writeString(2, name);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (level != null) {
            // For example, level 0 still costs 2 bytes when set, while level -3 costs 11 because
            // negatives are sign-extended to 10 varint bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, level.intValue());
        }
        if (name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 when input ends.
                case 0:
                    return this;
                // 8 is field 1 as a varint.
                case 8:
                    level = Integer.valueOf(input.readInt32());
                    break;
                // 18 is (2 << 3) | 2, field 2 as a length-delimited value.
                case 18:
                    name = input.readString();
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
