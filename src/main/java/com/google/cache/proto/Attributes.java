/*
 * Holds two optional nested messages in the protobuf nano wire format: an Options2 under field 1
 * and a Flag under field 2. A null field is absent, so writeTo and computeSerializedSize skip it.
 * Both methods handle field 1 before field 2, which keeps the counted size equal to the bytes
 * written. mergeFrom creates a nested message only when its tag first appears and reuses it for
 * later occurrences, so repeated entries merge instead of replacing each other. Tags it does not
 * know go to the base class, which keeps them and writes them back after the known fields.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Attributes extends ExtendableMessageNano<Attributes> implements Cloneable {
    private Flag flags;
    private Options2 options;

    @Override
    public final Attributes clone() throws CloneNotSupportedException {
        return copy();
    }

    public Attributes() {
        this.options = null;
        this.flags = null;
        this.unknownFieldData = null;
        // -1 marks the serialized size as not computed yet.
        this.cachedSize = -1;
    }

    public final Attributes copy() {
        try {
            // The superclass clone copies fields one by one, so each nested message is replaced
            // below with its own copy; otherwise edits to the copy would reach the original.
            Attributes cloned = super.clone();
            if (this.options != null) {
                cloned.options = this.options.copy();
            }
            if (this.flags != null) {
                cloned.flags = this.flags.copy();
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            // Cannot happen for a class that implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.options != null) {
            output.writeMessage(1, this.options);
        }
        if (this.flags != null) {
            output.writeMessage(2, this.flags);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.options != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.options);
        }
        if (this.flags != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.flags);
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
                case 10:
                    if (this.options == null) {
                        this.options = new Options2();
                    }
                    input.readMessage(this.options);
                    break;
                case 18:
                    if (this.flags == null) {
                        this.flags = new Flag();
                    }
                    input.readMessage(this.flags);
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
