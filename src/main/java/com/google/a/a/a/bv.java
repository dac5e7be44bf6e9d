/*
 * Holds an enum-like int32 (field 1) and a boolean (field 2) in the nano protocol buffer format.
 * While parsing, field 1 accepts only 0 through 7. Any other value is rewound and kept as unknown
 * data, so the base class writes it back out after the known fields.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class bv extends ExtendableMessageNano<bv> implements Cloneable {
    private Integer a = null;
    private Boolean b = null;

    public bv() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * A plain clone is enough because both fields hold immutable boxed values.
     */
    public final bv copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.a != null) {
            output.writeInt32(1, this.a.intValue());
        }
        if (this.b != null) {
            output.writeBool(2, this.b.booleanValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if (this.a != null) {
            i += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
        }
        // With both set, a = 7 adds 2 bytes (the tag plus a one-byte varint) and b adds 2, so the
        // total is the base size plus 4.
        return this.b != null ? i + CodedOutputByteBufferNano.computeBoolSize(2, this.b.booleanValue()) : i;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. The position is saved before reading so that a
                // rejected value can be re-read whole.
                case 8: {
                    int position = input.getPosition();
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            // Only 0 through 7 are assigned. A value of 8, for example, leaves a
                            // unchanged and goes to unknown data.
                            this.a = value;
                            continue;
                        default:
                            // Unrecognized value: rewind and keep it as an unknown field.
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            continue;
                    }
                }
                case 16:
                    // Tag 16 is field 2 as a varint, read as a boolean; a repeated occurrence
                    // overwrites the earlier value.
                    this.b = Boolean.valueOf(input.readBool());
                    break;
                default:
                    // If the base class cannot store the tag, parsing ends and the message is
                    // returned.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final bv clone() throws CloneNotSupportedException {
        return copy();
    }
}
