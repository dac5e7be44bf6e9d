/*
 * Holds an optional text label and an optional double, and converts them to and from the protobuf
 * wire format. writeTo and computeSerializedSize walk the same fields in the same order, so the
 * counted size matches the bytes written. mergeFrom reads tags until the input ends and sets only
 * the fields it meets, keeping any other field as unknown data. A null field means absent: it is
 * neither written nor counted.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with an optional string label (field 1) and an optional double value (field 2).
 */
public final class LabeledValue extends ExtendableMessageNano<LabeledValue> implements Cloneable {

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built array once another
     * thread has set it.
     */
    private static volatile LabeledValue[] _emptyArray;

    /** Field 1; null when unset. */
    public String label = null;

    /** Field 2; null when unset. */
    public Double value = null;

    /** One shared zero-length array, created on first use. */
    public static LabeledValue[] emptyArray() {
        // Checked once without the lock, so later calls take no lock, and checked again inside it,
        // so at most one array is ever assigned when threads race.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LabeledValue[0];
                }
            }
        }
        return _emptyArray;
    }

    public LabeledValue() {
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed, so the next size query runs
        // computeSerializedSize.
        cachedSize = -1;
    }

    @Override
    public final LabeledValue clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final LabeledValue copy() {
        LabeledValue copy;
        try {
            // A shallow clone is enough here because both fields hold immutable String and Double
            // values, which the copy can share.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it becomes an error
            // instead of a checked exception.
            throw new AssertionError(e);
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (label != null) {
            output.writeString(1, label);
        }
        if (value != null) {
            output.writeDouble(2, value.doubleValue());
        }
        // Unknown fields and extensions are written after the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (label != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, label);
        }
        if (value != null) {
            // A double on field 2 costs 9 bytes: one tag byte plus 8 fixed bytes, whatever the
            // value.
            size += CodedOutputByteBufferNano.computeDoubleSize(2, value.doubleValue());
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 when the input ends, which finishes the merge.
                case 0:
                    return this;
                // 10 is (1 << 3) | 2, field 1 as a length-delimited value; a repeated label
                // overwrites the earlier one.
                case 10:
                    label = input.readString();
                    break;
                // 17 is (2 << 3) | 1, field 2 as a fixed 64-bit value.
                case 17:
                    value = Double.valueOf(input.readDouble());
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
