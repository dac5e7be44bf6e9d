/*
 * Wraps one optional string, field 1, as a protobuf nano message; a null text writes nothing of
 * its own, leaving only any extensions and unknown fields. mergeFrom keeps the last field-1 value
 * it reads and stores every other tag as an unknown field.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Label2
        extends ExtendableMessageNano<Label2>
        implements Cloneable {

    private String text;

    public Label2() {
        this.text = null;
        this.unknownFieldData = null;
        // Minus one marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public final Label2 copy() {
        try {
            // text is an immutable String, so the shallow copy from super.clone is enough.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.text != null) {
            output.writeString(1, this.text);
        }
        super.writeTo(output);
    }

    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.text != null) {
            // Must mirror the null check in writeTo, or the computed size would not match the
            // bytes written.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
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
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1, length-delimited; a repeated occurrence replaces the earlier
                // text.
                case 10:
                    this.text = input.readString();
            }
        }
    }

    public final Label2 clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
