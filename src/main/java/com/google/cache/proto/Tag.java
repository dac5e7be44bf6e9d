package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with an enum-like int field 1 and a string field 2.
 */
public final class Tag
        extends ExtendableMessageNano<Tag>
        implements Cloneable {

    private Integer code;

    private String message;

    public Tag() {
        this.code = null;
        this.message = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Shallow clone suffices; both fields are immutable.
     */
    public final Tag copy() {
        try {
            Tag localTag = (Tag) super.clone();
            return localTag;
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new AssertionError(localCloneNotSupportedException);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream)
            throws IOException {
        if (this.code != null) {
            paramCodedOutputStream.writeInt32(1, this.code.intValue());
        }
        if (this.message != null) {
            paramCodedOutputStream.writeString(2, this.message);
        }
        super.writeTo(paramCodedOutputStream);
    }

    /**
     * Must stay in step with writeTo.
     */
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if (this.code != null) {
            i += CodedOutputByteBufferNano.computeInt32Size(1, this.code.intValue());
        }
        if (this.message != null) {
            i += CodedOutputByteBufferNano.computeStringSize(2, this.message);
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
                case 8:
                    // values outside the known range are kept as unknown fields
                    int j = paramCodedInputStream.getPosition();
                    int k = paramCodedInputStream.readInt32();
                    switch (k) {
                        default:
                            paramCodedInputStream.rewindToPosition(j);
                            storeUnknownField(paramCodedInputStream, i);
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Only 0 to 3 are accepted; any other value leaves code as it was.
                            this.code = Integer.valueOf(k);
                    }
                    break;
                case 18:
                    this.message = paramCodedInputStream.readString();
            }
        }
    }

    public final Tag clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
