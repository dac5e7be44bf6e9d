/*
 * Holds an optional string and an optional int32 priority. The string is encoded as a
 * length-prefixed value on field 1, and the priority as a varint on field 2. A null field is
 * skipped both when writing and when counting bytes. mergeFrom lets the last value read win for
 * each field and keeps other fields as unknown data.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with an optional string target (field 1) and an optional int32 priority (field 2).
 */
public final class Target2 extends ExtendableMessageNano<Target2> implements Cloneable {

    /**
     * Volatile so that a lock-free read sees a fully built array.
     */
    private static volatile Target2[] _emptyArray;

    /** Field 1; null when unset. */
    public String target = null;

    /** Field 2; null when unset. */
    public Integer priority = null;

    /** One shared zero-length array, created on first use. */
    public static Target2[] emptyArray() {
        // The second check inside the lock keeps racing first callers from assigning twice.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Target2[0];
                }
            }
        }
        return _emptyArray;
    }

    public Target2() {
        unknownFieldData = null;
        // -1 means the size is not yet computed.
        cachedSize = -1;
    }

    @Override
    public final Target2 clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final Target2 copy() {
        Target2 copy;
        try {
            // String and Integer are immutable, so the shallow clone can share them.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (target != null) {
            output.writeString(1, target);
        }
        if (priority != null) {
            output.writeInt32(2, priority.intValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (target != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, target);
        }
        if (priority != null) {
            // A negative priority is sign-extended to a 10-byte varint, so -1 costs 11 bytes while
            // 5 costs 2.
            size += CodedOutputByteBufferNano.computeInt32Size(2, priority.intValue());
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the input is used up.
                case 0:
                    return this;
                // 10 is field 1 as a length-delimited value.
                case 10:
                    target = input.readString();
                    break;
                // 16 is field 2 as a varint.
                case 16:
                    priority = Integer.valueOf(input.readInt32());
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
