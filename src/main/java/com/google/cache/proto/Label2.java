package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with one optional string field 1; null means unset.
 */
public final class Label2
        extends ExtendableMessageNano<Label2>
        implements Cloneable {

    private String text;

    public Label2() {
        this.text = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Shallow clone suffices since the only field is an immutable String.
     */
    public final Label2 copy() {
        try {
            Label2 localLabel2 = (Label2) super.clone();
            return localLabel2;
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new AssertionError(localCloneNotSupportedException);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream)
            throws IOException {
        if (this.text != null) {
            paramCodedOutputStream.writeString(1, this.text);
        }
        super.writeTo(paramCodedOutputStream);
    }

    /**
     * Must stay in step with writeTo.
     */
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if (this.text != null) {
            i += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        return i;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano paramCodedInputStream)
            throws IOException {
        for (; ; ) {
            int i = paramCodedInputStream.readTag();
            switch (i) {
                case 0:
                    return this;
                default:
                    if (!super.storeUnknownField(paramCodedInputStream, i)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1 length-delimited (1 << 3 | 2); a later value replaces an
                // earlier one.
                case 10:
                    this.text = paramCodedInputStream.readString();
            }
        }
    }

    public final Label2 clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
