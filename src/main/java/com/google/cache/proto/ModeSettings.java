/*
 * Holds an optional int32 and an optional bool, both encoded as varints. writeTo and
 * computeSerializedSize go through the same null checks in the same order, so the counted size
 * matches the bytes written. mergeFrom overwrites each field with the last value it reads and
 * keeps unrecognised fields as unknown data.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with an optional int32 mode (field 1) and an optional bool enabled (field 2).
 */
public final class ModeSettings extends ExtendableMessageNano<ModeSettings> implements Cloneable {

    /**
     * Volatile so that a lock-free read sees only a fully built array.
     */
    private static volatile ModeSettings[] _emptyArray;

    /** Field 1; null when unset. */
    public Integer mode = null;

    /** Field 2; null when unset. */
    public Boolean enabled = null;

    /** One shared zero-length array, created on first use. */
    public static ModeSettings[] emptyArray() {
        // Locking happens only while the array is unset, and the inner check keeps it to a single
        // assignment.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModeSettings[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModeSettings() {
        unknownFieldData = null;
        // -1 means the size has not been computed yet.
        cachedSize = -1;
    }

    @Override
    public final ModeSettings clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final ModeSettings copy() {
        ModeSettings copy;
        try {
            // Integer and Boolean are immutable, so the shallow clone can share them.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (mode != null) {
            output.writeInt32(1, mode.intValue());
        }
        if (enabled != null) {
            output.writeBool(2, enabled.booleanValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (mode != null) {
            // An int32 is a varint sign-extended to 64 bits. For example, mode 300 costs 1 tag
            // byte plus 2 varint bytes, 3 in all, while mode -1 costs 1 + 10 = 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, mode.intValue());
        }
        if (enabled != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, enabled.booleanValue());
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at the end of input.
                case 0:
                    return this;
                // 8 is field 1 as a varint.
                case 8:
                    mode = Integer.valueOf(input.readInt32());
                    break;
                // 16 is (2 << 3) | 0, field 2 as a varint. Any nonzero varint reads as true.
                case 16:
                    enabled = Boolean.valueOf(input.readBool());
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
