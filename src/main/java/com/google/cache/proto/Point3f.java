/*
 * Stores up to three optional float coordinates under fields 1, 2 and 3. Each is a four-byte
 * little-endian fixed32 value (wire type 5, tags 13, 21 and 29). Boxed Float fields let null mean
 * absent; writeTo and computeSerializedSize skip nulls and handle the fields in the same order.
 * Parsing replaces a coordinate each time its tag appears, and copy is a shallow clone, which is
 * enough because Float is immutable.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Point3f extends ExtendableMessageNano<Point3f> implements Cloneable {
    private Float xValue;
    private Float yValue;
    private Float zValue;

    @Override
    public final Point3f clone() throws CloneNotSupportedException {
        return copy();
    }

    public Point3f() {
        this.xValue = null;
        this.yValue = null;
        this.zValue = null;
        this.unknownFieldData = null;
        // -1 marks the cached size as not yet computed.
        this.cachedSize = -1;
    }

    public final Point3f copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.xValue != null) {
            output.writeFloat(1, this.xValue.floatValue());
        }
        if (this.yValue != null) {
            output.writeFloat(2, this.yValue.floatValue());
        }
        if (this.zValue != null) {
            output.writeFloat(3, this.zValue.floatValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A present coordinate costs one tag byte plus four value bytes whatever its value, so x,
        // y and z together add 15 bytes.
        if (this.xValue != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(1, this.xValue.floatValue());
        }
        if (this.yValue != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.yValue.floatValue());
        }
        if (this.zValue != null) {
            return size + CodedOutputByteBufferNano.computeFloatSize(3, this.zValue.floatValue());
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
                // Tag 13 is field 1 with wire type 5; readFloat consumes exactly four bytes.
                case 13:
                    this.xValue = Float.valueOf(input.readFloat());
                    break;
                case 21:
                    this.yValue = Float.valueOf(input.readFloat());
                    break;
                case 29:
                    this.zValue = Float.valueOf(input.readFloat());
                    break;
                default:
                    // Unrecognised tags are kept as unknown data; a false return from the base
                    // class stops parsing.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
