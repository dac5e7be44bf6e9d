/*
 * Holds a float sequence as repeated field 1 and converts it to and from protobuf wire format.
 * writeTo always emits the packed form, a single tag-10 record holding four bytes per value.
 * mergeFrom accepts both that packed form and separate tag-13 values, and appends either to
 * whatever the array already holds. computeSerializedSize mirrors writeTo's packed layout, so the
 * two agree.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with a repeated float field 1, a series of values, written packed.
 */
public final class FloatSeriesMessage extends ExtendableMessageNano<FloatSeriesMessage> implements Cloneable {

    private static volatile FloatSeriesMessage[] _emptyArray;

    /** Field 1, written packed; read packed or one by one. */
    public float[] values = WireFormatNano.EMPTY_FLOAT_ARRAY;

    /** One shared zero-length array, created on first use. */
    public static FloatSeriesMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FloatSeriesMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public FloatSeriesMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final FloatSeriesMessage clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final FloatSeriesMessage copy() {
        FloatSeriesMessage copy;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Floats are primitives, so cloning the array makes a full copy; an empty array stays
        // shared, since it has nothing to change.
        if (values != null && values.length > 0) {
            copy.values = values.clone();
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty array writes nothing, not even a zero-length record.
        if (values != null && values.length > 0) {
            // Tag 10 is (1 << 3) | 2: field 1, length-delimited.
            output.writeRawVarint32(10);
            output.writeRawVarint32(values.length * 4);
            for (float value : values) {
                output.writeFloatNoTag(value);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (values != null && values.length > 0) {
            // For example, 3 values give 12 data bytes, plus a one-byte tag and a one-byte length,
            // 14 in all; 40 values give 160 data bytes and a two-byte length, 163 in all.
            int dataSize = values.length * 4;
            size += 1 + CodedOutputByteBufferNano.computeRawVarint32Size(dataSize) + dataSize;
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
                case 13: {
                    // One value per tag: append this one and any that follow with the same tag.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 13);
                    // count covers this value and each directly following tag-13 value, so it is
                    // at least 1, and the input was rewound before these reads.
                    int old = this.values == null ? 0 : this.values.length;
                    float[] newArray = new float[old + count];
                    if (old != 0) {
                        System.arraycopy(this.values, 0, newArray, 0, old);
                    }
                    // readTag consumes the tag 13 in front of each following value; the tag after
                    // the last value is left for the outer loop.
                    for (int i = old; i < newArray.length - 1; i++) {
                        newArray[i] = input.readFloat();
                        input.readTag();
                    }
                    newArray[newArray.length - 1] = input.readFloat();
                    this.values = newArray;
                    break;
                }
                case 10: {
                    // Packed: a length, then the values back to back.
                    int length = input.readRawVarint32();
                    // pushLimit stops reads at the end of this record, and the previous limit it
                    // returns is restored by popLimit afterwards.
                    int limit = input.pushLimit(length);
                    // Each float takes 4 bytes, so a 12-byte record holds 3 values.
                    int count = length / 4;
                    int old = this.values == null ? 0 : this.values.length;
                    float[] newArray = new float[old + count];
                    if (old != 0) {
                        System.arraycopy(this.values, 0, newArray, 0, old);
                    }
                    for (int i = old; i < newArray.length; i++) {
                        newArray[i] = input.readFloat();
                    }
                    this.values = newArray;
                    input.popLimit(limit);
                    break;
                }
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
