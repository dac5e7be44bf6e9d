/*
 * Holds eight optional int32 settings under fields 1 to 8. Only kind, under field 1, is restricted
 * on read, to the values 0 through 4. Every field is boxed so that null means absent, and writeTo
 * and computeSerializedSize both handle the fields in ascending field number and skip nulls, which
 * keeps the counted size equal to the bytes emitted. Parsing overwrites a scalar each time its tag
 * reappears, so the last value in the input wins. copy is a plain shallow clone, which is enough
 * because the fields are immutable Integers.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Options2 extends ExtendableMessageNano<Options2> implements Cloneable {
    private Integer count;
    private Integer index;
    /**
     * Parsing accepts only 0 to 4 here; any other value is kept as unknown data and kind is left
     * as it was.
     */
    private Integer kind;
    private Integer left;
    private Integer limit;
    private Integer offset;
    private Integer rank;
    private Integer size;

    @Override
    public final Options2 clone() throws CloneNotSupportedException {
        return copy();
    }

    public Options2() {
        this.kind = null;
        this.count = null;
        this.size = null;
        this.left = null;
        this.index = null;
        this.limit = null;
        this.offset = null;
        this.rank = null;
        this.unknownFieldData = null;
        // -1 leaves the size to be computed on first request.
        this.cachedSize = -1;
    }

    public final Options2 copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.kind != null) {
            output.writeInt32(1, this.kind.intValue());
        }
        if (this.count != null) {
            output.writeInt32(2, this.count.intValue());
        }
        if (this.size != null) {
            output.writeInt32(3, this.size.intValue());
        }
        if (this.left != null) {
            output.writeInt32(4, this.left.intValue());
        }
        if (this.index != null) {
            output.writeInt32(5, this.index.intValue());
        }
        if (this.limit != null) {
            output.writeInt32(6, this.limit.intValue());
        }
        if (this.offset != null) {
            output.writeInt32(7, this.offset.intValue());
        }
        if (this.rank != null) {
            output.writeInt32(8, this.rank.intValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the size of the stored unknown and extension data, then adds each present
        // field.
        int size = super.computeSerializedSize();
        if (this.kind != null) {
            // A non-negative int32 below 128 takes one tag byte and one value byte, so kind 3 adds
            // 2. A negative int32 is sign-extended to a ten-byte varint, so offset -1 adds 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind.intValue());
        }
        if (this.count != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.count.intValue());
        }
        if (this.size != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.size.intValue());
        }
        if (this.left != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.left.intValue());
        }
        if (this.index != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.index.intValue());
        }
        if (this.limit != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.limit.intValue());
        }
        if (this.offset != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.offset.intValue());
        }
        if (this.rank != null) {
            return size + CodedOutputByteBufferNano.computeInt32Size(8, this.rank.intValue());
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
                    // The position is saved before the varint so that the rejected value's bytes
                    // can be read a second time by storeUnknownField. A kind of 7, for instance,
                    // ends up in unknownFieldData and is written back after field 8.
                    int oldPos = input.getPosition();
                    int newEnum = input.readInt32();
                    switch (newEnum) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.kind = Integer.valueOf(newEnum);
                            break;
                        default:
                            // unknown enum value: rewind and keep it as an unknown field
                            input.rewindToPosition(oldPos);
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                case 16:
                    // Fields 2 to 8 accept any int32, negatives included. Tags 16 through 64 are
                    // field numbers 2 to 8 times eight, with wire type 0.
                    this.count = Integer.valueOf(input.readInt32());
                    break;
                case 24:
                    this.size = Integer.valueOf(input.readInt32());
                    break;
                case 32:
                    this.left = Integer.valueOf(input.readInt32());
                    break;
                case 40:
                    this.index = Integer.valueOf(input.readInt32());
                    break;
                case 48:
                    this.limit = Integer.valueOf(input.readInt32());
                    break;
                case 56:
                    this.offset = Integer.valueOf(input.readInt32());
                    break;
                case 64:
                    this.rank = Integer.valueOf(input.readInt32());
                    break;
                default:
                    // Other tags are stored by the base class; a false return from it ends parsing
                    // and returns this message as read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
