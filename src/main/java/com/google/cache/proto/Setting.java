/*
 * Holds a mode code, an active flag and an integer level as fields 1 to 3 and converts them to and
 * from the protobuf nano wire format. On read, mode is accepted only in the range 0 to 7. Other
 * values go to the unknown-field data and are written back by the base class after the known
 * fields. writeTo and computeSerializedSize visit the same fields in the same order.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Setting extends ExtendableMessageNano<Setting> implements Cloneable {
    /**
     * A null field counts as not set and is omitted from the output.
     */
    private Integer mode = null;
    private Boolean active = null;
    private Integer level = null;

    @Override
    public final Setting clone() throws CloneNotSupportedException {
        return copy();
    }

    public Setting() {
        this.unknownFieldData = null;
        // -1 marks the size as not yet computed.
        this.cachedSize = -1;
    }

    public final Setting copy() {
        try {
            // A shallow clone is a full copy, since all known fields are immutable boxes.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.mode != null) {
            // Mode and level are int32 varints; values from 0 to 127 take one byte after the tag.
            output.writeInt32(1, this.mode.intValue());
        }
        if (this.active != null) {
            output.writeBool(2, this.active.booleanValue());
        }
        if (this.level != null) {
            output.writeInt32(3, this.level.intValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.mode != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode.intValue());
        }
        if (this.active != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.active.booleanValue());
        }
        if (this.level != null) {
            // With mode 2, active true and level 5, the size is 2 + 2 + 2 = 6 bytes plus any
            // unknown data.
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.level.intValue());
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
                    // Saving the position lets a rejected value be reread as an unknown field.
                    int position = input.getPosition();
                    int value = input.readInt32();
                    // Values 0 through 7 set mode; 8 or a negative value leaves mode unchanged.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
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
                    this.active = Boolean.valueOf(input.readBool());
                    break;
                case 24:
                    this.level = Integer.valueOf(input.readInt32());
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
