/*
 * Holds two optional strings, each encoded as a length-prefixed UTF-8 value on fields 1 and 2.
 * Encoding and size counting check the same fields in the same order. Parsing assigns whichever
 * string fields appear, with the last value read winning, and keeps every other field as unknown
 * data.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with two optional strings, name (field 1) and value (field 2).
 */
public final class NamedValue extends ExtendableMessageNano<NamedValue> implements Cloneable {

    /**
     * Volatile so that readers outside the lock see the array only once it is fully built.
     */
    private static volatile NamedValue[] _emptyArray;

    /** Field 1; null when unset. */
    public String name = null;

    /** Field 2; null when unset. */
    public String value = null;

    /** One shared zero-length array, created on first use. */
    public static NamedValue[] emptyArray() {
        // The second check under the lock keeps racing first callers from assigning twice.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NamedValue[0];
                }
            }
        }
        return _emptyArray;
    }

    public NamedValue() {
        unknownFieldData = null;
        // -1 marks the cached size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public final NamedValue clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final NamedValue copy() {
        NamedValue copy;
        try {
            // Strings are immutable, so the shallow clone can share them.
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
        if (value != null) {
            output.writeString(2, value);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (name != null) {
            // The size is counted in UTF-8 bytes, not chars. For example, name "abc" costs 1 tag
            // byte + 1 length byte + 3 = 5 bytes, and a single "é" adds 2 bytes rather than 1.
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (value != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input has run out.
                case 0:
                    return this;
                // 10 is field 1 as a length-delimited value.
                case 10:
                    name = input.readString();
                    break;
                // 18 is field 2 as a length-delimited value.
                case 18:
                    value = input.readString();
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
