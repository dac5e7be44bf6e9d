/*
 * Wraps one optional string as field 1 and converts it to and from the protobuf nano wire format;
 * null means absent, while an empty string is still written.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Label4 extends ExtendableMessageNano<Label4> implements Cloneable {
    private String text = null;

    @Override
    public final Label4 clone() throws CloneNotSupportedException {
        return copy();
    }

    public Label4() {
        this.unknownFieldData = null;
        // -1 means the size is not yet computed.
        this.cachedSize = -1;
    }

    public final Label4 copy() {
        try {
            // Strings are immutable, so a shallow clone suffices.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.text != null) {
            output.writeString(1, this.text);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.text != null) {
            // A string costs its tag, a length varint and its UTF-8 bytes, so "abc" takes 1 + 1 +
            // 3 = 5 bytes.
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.text);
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
                // Tag 10 is field 1 with wire type 2 (length-delimited); a later occurrence
                // replaces the earlier text.
                case 10:
                    this.text = input.readString();
                    break;
                default:
                    // Other tags go to the unknown-field store; a false return ends parsing.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
