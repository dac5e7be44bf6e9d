package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with one optional float field 1.
 */
public final class Ratio
        extends ExtendableMessageNano<Ratio>
        implements Cloneable {

    private Float scale;

    public Ratio() {
        this.scale = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Shallow clone suffices; the Float is immutable.
     */
    public final Ratio copy() {
        try {
            Ratio localRatio = (Ratio) super.clone();
            return localRatio;
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new AssertionError(localCloneNotSupportedException);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream)
            throws IOException {
        if (this.scale != null) {
            paramCodedOutputStream.writeFloat(1, this.scale.floatValue());
        }
        super.writeTo(paramCodedOutputStream);
    }

    /**
     * Must stay in step with writeTo.
     */
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if (this.scale != null) {
            i += CodedOutputByteBufferNano.computeFloatSize(1, this.scale.floatValue());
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
                // Tag 13 is field 1 with the 32-bit fixed wire type (1 << 3 | 5); a later value
                // replaces an earlier one.
                case 13:
                    this.scale = Float.valueOf(paramCodedInputStream.readFloat());
            }
        }
    }

    public final Ratio clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
