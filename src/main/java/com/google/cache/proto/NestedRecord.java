/*
 * Holds an optional string key and an optional nested Record, which is written as a
 * length-prefixed embedded message. copy copies the nested Record but shares the immutable key
 * string. mergeFrom folds repeated occurrences of the nested field into one instance and keeps
 * unrecognised fields as unknown data.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with an optional string key (field 1) and an optional nested Record (field 2).
 */
public final class NestedRecord extends ExtendableMessageNano<NestedRecord> implements Cloneable {

    /**
     * Volatile so that the unlocked read sees a fully built array.
     */
    private static volatile NestedRecord[] _emptyArray;

    /** Field 1; null when unset. */
    public String key = null;

    /** Field 2; null when unset. */
    public Record record = null;

    /** One shared zero-length array, created on first use. */
    public static NestedRecord[] emptyArray() {
        // The unlocked check avoids the lock after the first call, and the locked one keeps the
        // array to a single assignment.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NestedRecord[0];
                }
            }
        }
        return _emptyArray;
    }

    public NestedRecord() {
        unknownFieldData = null;
        // -1 means no size has been computed yet.
        cachedSize = -1;
    }

    @Override
    public final NestedRecord clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final NestedRecord copy() {
        NestedRecord copy;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Only record is copied: it is mutable, and without the copy both messages would share it.
        // key is an immutable String, so sharing it is harmless.
        if (record != null) {
            copy.record = record.copy();
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (key != null) {
            output.writeString(1, key);
        }
        if (record != null) {
            output.writeMessage(2, record);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (key != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }
        if (record != null) {
            // The count covers the tag, the length prefix and the nested body. For example, a
            // 10-byte Record costs 1 + 1 + 10 = 12 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(2, record);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at end of input.
                case 0:
                    return this;
                // 10 is field 1 as a length-delimited string. A later key overwrites an earlier
                // one.
                case 10:
                    key = input.readString();
                    break;
                case 18:
                    // An existing Record is reused, so a repeated field 2 merges into it instead
                    // of replacing it.
                    if (record == null) {
                        record = new Record();
                    }
                    input.readMessage(record);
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
