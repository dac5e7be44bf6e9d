/*
 * Holds one optional float, field 1, as a protobuf nano message encoded with the fixed 32-bit wire
 * type.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Ratio
        extends ExtendableMessageNano<Ratio>
        implements Cloneable {

    private Float scale;

    public Ratio() {
        this.scale = null;
        this.unknownFieldData = null;
        // Minus one marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public final Ratio copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.scale != null) {
            // A float always takes four bytes, so with its one-byte tag the field costs 5 bytes
            // whatever the value.
            output.writeFloat(1, this.scale.floatValue());
        }
        super.writeTo(output);
    }

    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.scale != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(1, this.scale.floatValue());
        }
        return size;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Unrecognised tags are kept as unknown fields; a false result stops the
                    // parse.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 13 is field 1 with wire type 5 (1 << 3 | 5), the fixed 32-bit type.
                case 13:
                    this.scale = Float.valueOf(input.readFloat());
            }
        }
    }

    public final Ratio clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
