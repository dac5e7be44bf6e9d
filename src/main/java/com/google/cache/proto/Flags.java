/*
 * Holds an enum-like mode, two booleans and an integer priority as fields 1 to 4 and converts them
 * to and from the protobuf nano wire format. mergeFrom accepts mode only for the values 0, 1 and
 * 2. Other values are kept as unknown fields and written back by the base class after the known
 * fields, so they survive a parse and re-serialize. writeTo and computeSerializedSize cover the
 * same fields in the same order.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Flags extends ExtendableMessageNano<Flags> implements Cloneable {
    /**
     * Null in any field means not set and keeps that field out of the output.
     */
    private Integer mode = null;
    private Boolean primary = null;
    private Boolean secondary = null;
    private Integer priority = null;

    @Override
    public final Flags clone() throws CloneNotSupportedException {
        return copy();
    }

    public Flags() {
        this.unknownFieldData = null;
        // -1 means the size has not been computed yet.
        this.cachedSize = -1;
    }

    public final Flags copy() {
        try {
            // The boxed fields are immutable, so a shallow clone is a full copy of the known
            // fields.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.mode != null) {
            // int32 values are varints; a negative mode or priority is sign-extended and takes 10
            // bytes after its tag.
            output.writeInt32(1, this.mode.intValue());
        }
        if (this.primary != null) {
            output.writeBool(2, this.primary.booleanValue());
        }
        if (this.secondary != null) {
            output.writeBool(3, this.secondary.booleanValue());
        }
        if (this.priority != null) {
            output.writeInt32(4, this.priority.intValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.mode != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode.intValue());
        }
        if (this.primary != null) {
            // A bool costs 2 bytes: one for tag 16 or 24 and one for the value.
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.primary.booleanValue());
        }
        if (this.secondary != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.secondary.booleanValue());
        }
        if (this.priority != null) {
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.priority.intValue());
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
                    // The position before the value is saved so the unknown-field store can reread
                    // it.
                    int position = input.getPosition();
                    int value = input.readInt32();
                    // For example, a value of 5 is not accepted: mode keeps any earlier value, and
                    // the varint for 5 is stored as an unknown field under tag 8.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.mode = Integer.valueOf(value);
                            break;
                        default:
                            // Unknown enum values are rewound and kept as unknown fields.
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                case 16:
                    this.primary = Boolean.valueOf(input.readBool());
                    break;
                case 24:
                    this.secondary = Boolean.valueOf(input.readBool());
                    break;
                case 32:
                    this.priority = Integer.valueOf(input.readInt32());
                    break;
                default:
                    // A false return from the store ends parsing of this message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
