/*
 * Holds a state code and an integer index as fields 1 and 2 and converts them to and from the
 * protobuf nano wire format. On read, state is accepted only as 0, 1 or 2; other values are kept
 * as unknown fields and written back after the known ones.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Pair3 extends ExtendableMessageNano<Pair3> implements Cloneable {
    /**
     * Null means not set, and such fields are left out of both writeTo and the size.
     */
    private Integer state = null;
    private Integer index = null;

    @Override
    public final Pair3 clone() throws CloneNotSupportedException {
        return copy();
    }

    public Pair3() {
        this.unknownFieldData = null;
        // -1 means the serialized size has not been computed.
        this.cachedSize = -1;
    }

    public final Pair3 copy() {
        try {
            // Both fields are immutable Integers, so a shallow clone suffices.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.state != null) {
            output.writeInt32(1, this.state.intValue());
        }
        if (this.index != null) {
            output.writeInt32(2, this.index.intValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.state != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.state.intValue());
        }
        if (this.index != null) {
            // With state = 1 and index = 3, the size is 2 + 2 = 4 bytes plus any unknown data.
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.index.intValue());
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
                    // The saved position lets the unknown-field store reread a rejected value.
                    int position = input.getPosition();
                    int value = input.readInt32();
                    // For example, state 3 is not accepted: state keeps its earlier value, and the
                    // raw varint is kept under tag 8.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.state = Integer.valueOf(value);
                            break;
                        default:
                            // Unknown enum values are rewound and kept as unknown fields.
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                case 16:
                    // Tag 16 is field 2 as a varint; index takes any int32 value with no range
                    // check.
                    this.index = Integer.valueOf(input.readInt32());
                    break;
                default:
                    // A false return from the store ends parsing.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
