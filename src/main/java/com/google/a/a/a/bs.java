/*
 * Holds a single optional boolean, field 1, and serializes it in the nano protocol buffer format.
 * null leaves it out of the output, while false is still written.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class bs extends ExtendableMessageNano<bs> implements Cloneable {
    private Boolean a = null;

    public bs() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * A plain clone is enough because the only field is an immutable Boolean.
     */
    public final bs copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.a != null) {
            output.writeBool(1, this.a.booleanValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();
        // A present boolean adds two bytes: the tag byte 8 and a one-byte varint value.
        return this.a != null ? i + CodedOutputByteBufferNano.computeBoolSize(1, this.a.booleanValue()) : i;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type; a repeated occurrence overwrites the
                // earlier value.
                case 8:
                    this.a = Boolean.valueOf(input.readBool());
                    break;
                default:
                    // Other tags become unknown data. If they cannot be stored, parsing ends and
                    // the message is returned.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final bs clone() throws CloneNotSupportedException {
        return copy();
    }
}
