/*
 * Holds a single optional string, encoded as a length-prefixed UTF-8 value on field 1. When the
 * string is null, the encoded message contains only unknown data, if any was kept. Parsing sets
 * the string from the last occurrence of field 1 and keeps every other field as unknown data.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with one optional string text (field 1).
 */
public final class TextRecord extends ExtendableMessageNano<TextRecord> implements Cloneable {

    /**
     * Volatile so that readers outside the lock see the array only after it is built.
     */
    private static volatile TextRecord[] _emptyArray;

    /** Field 1; null when unset. */
    public String text = null;

    /** One shared zero-length array, created on first use. */
    public static TextRecord[] emptyArray() {
        // Locking happens only while the array is unset, and the inner check keeps it to one
        // assignment.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TextRecord[0];
                }
            }
        }
        return _emptyArray;
    }

    public TextRecord() {
        unknownFieldData = null;
        // -1 marks the size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public final TextRecord clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final TextRecord copy() {
        TextRecord copy;
        try {
            // The sole field is an immutable String, so the shallow clone can share it.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (text != null) {
            output.writeString(1, text);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (text != null) {
            // For example, text "hi" costs 1 tag byte + 1 length byte + 2 = 4 bytes. An empty
            // non-null string still costs 2.
            size += CodedOutputByteBufferNano.computeStringSize(1, text);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means end of input.
                case 0:
                    return this;
                // 10 is field 1 as a length-delimited value.
                case 10:
                    text = input.readString();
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
