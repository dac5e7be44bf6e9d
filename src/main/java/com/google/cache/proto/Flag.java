/*
 * Carries two optional scalars: count, an int32 under field 1 that is accepted on read only as 0,
 * 1 or 2, and enabled, a bool under field 2. Both are boxed so that null can mean absent, and
 * writeTo and computeSerializedSize include only non-null fields. copy relies on a shallow clone,
 * which is enough because Integer and Boolean are immutable. Parsing overwrites a field each time
 * its tag reappears, so the last value in the input wins.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Flag extends ExtendableMessageNano<Flag> implements Cloneable {
    private Integer count;
    private Boolean enabled;

    @Override
    public final Flag clone() throws CloneNotSupportedException {
        return copy();
    }

    public Flag() {
        this.count = null;
        this.enabled = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final Flag copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.count != null) {
            output.writeInt32(1, this.count.intValue());
        }
        if (this.enabled != null) {
            output.writeBool(2, this.enabled.booleanValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: count 2 costs one tag byte plus one varint byte, and enabled adds two more, so
        // with both set the total is 4 bytes plus any unknown data.
        if (this.count != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.count.intValue());
        }
        if (this.enabled != null) {
            return size + CodedOutputByteBufferNano.computeBoolSize(2, this.enabled.booleanValue());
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
                case 8:
                    // The position is saved before the value is read so that an out-of-range value
                    // can be read again from its start by storeUnknownField.
                    int oldPos = input.getPosition();
                    int newEnum = input.readInt32();
                    switch (newEnum) {
                        case 0:
                        case 1:
                        case 2:
                            this.count = Integer.valueOf(newEnum);
                            break;
                        default:
                            // unknown enum value: rewind and keep it as an unknown field
                            input.rewindToPosition(oldPos);
                            // The value stays in unknownFieldData and count keeps its previous
                            // value, so an input value of 5 is written back unchanged by
                            // super.writeTo.
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                case 16:
                    this.enabled = Boolean.valueOf(input.readBool());
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
