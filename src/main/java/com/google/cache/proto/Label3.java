/*
 * Wraps one optional string, text, as field 1, with the nano protobuf copy, write, size and parse
 * methods; a null text is left out of the output.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Label3 extends ExtendableMessageNano<Label3> implements Cloneable {
    private String text;

    @Override
    public final Label3 clone() throws CloneNotSupportedException {
        return copy();
    }

    public Label3() {
        this.text = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * String is immutable, so the shallow copy from super.clone already covers the known field.
     */
    public final Label3 copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
        if (this.text != null) {
            codedOutputStream.writeString(1, this.text);
        }
        super.writeTo(codedOutputStream);
    }

    /**
     * computeStringSize counts the tag, the length varint and the UTF-8 bytes; for example "abc"
     * adds 1 + 1 + 3 = 5 bytes.
     */
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.text != null) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
        while (true) {
            int tag = codedInputStream.readTag();
            switch (tag) {
                case 0:
                    // A zero tag ends the input; the break leaves the switch and reaches the
                    // return after it.
                    break;
                // Tag 10 is field 1 as length-delimited data; a repeated occurrence replaces the
                // earlier text.
                case 10:
                    this.text = codedInputStream.readString();
                    continue;
                default:
                    if (super.storeUnknownField(codedInputStream, tag)) {
                        // continue is needed here because a break would fall to the return below
                        // and stop parsing.
                        continue;
                    } else {
                        return this;
                    }
            }
            return this;
        }
    }
}
