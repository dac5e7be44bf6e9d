/*
 * Carries two optional single-precision floats and converts them to and from protobuf wire format,
 * keeping any other fields as unknown data that is written after them. Each float uses wire type
 * 5, four little-endian bytes, so each set field costs five bytes including its one-byte tag.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with two optional floats, first (field 1) and second (field 2).
 */
public final class FloatPairMessage extends ExtendableMessageNano<FloatPairMessage> implements Cloneable {

    private static volatile FloatPairMessage[] _emptyArray;

    /** Field 1; null when unset. */
    public Float first = null;

    /** Field 2; null when unset. */
    public Float second = null;

    /** One shared zero-length array, created on first use. */
    public static FloatPairMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FloatPairMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public FloatPairMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final FloatPairMessage clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final FloatPairMessage copy() {
        FloatPairMessage copy;
        try {
            // Float is immutable, so this shallow clone already shares nothing that can change.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field is written whenever it is non-null, so an explicit 0.0f is still written.
        if (first != null) {
            output.writeFloat(1, first.floatValue());
        }
        if (second != null) {
            output.writeFloat(2, second.floatValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each set field adds 5 bytes, one for the tag and four for the data, so a message with
        // both fields set and no unknown data is 10 bytes.
        if (first != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(1, first.floatValue());
        }
        if (second != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, second.floatValue());
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 13 is (1 << 3) | 5: field 1, fixed 32-bit.
                case 13:
                    first = Float.valueOf(input.readFloat());
                    break;
                // Tag 21 is (2 << 3) | 5: field 2, fixed 32-bit; a repeated occurrence overwrites
                // the earlier value.
                case 21:
                    second = Float.valueOf(input.readFloat());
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
