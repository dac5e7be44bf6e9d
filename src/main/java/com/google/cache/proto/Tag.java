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
        this.n_2 = null;
        this.o = -1;
    }


    /**
     * Shallow clone suffices; both fields are immutable.
     */
    public final Tag copy() {
        try {
            Tag localTag = (Tag) super.b();
            return localTag;
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new AssertionError(localCloneNotSupportedException);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream)
            throws IOException {
        if (this.code != null) {
            paramCodedOutputStream.a(1, this.code.intValue());
        }
        if (this.message != null) {
            paramCodedOutputStream.writeString(2, this.message);
        }
        super.writeTo(paramCodedOutputStream);
    }

    /**
     * Must stay in step with writeTo.
     */
    protected final int a() {
        int i = super.a();
        if (this.code != null) {
            i += CodedOutputByteBufferNano.g(1, this.code.intValue());
        }
        if (this.message != null) {
            i += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }
        return i;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano paramCodedInputStream)
            throws IOException {
        for (; ; ) {
            int i = paramCodedInputStream.a();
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
                    int j = paramCodedInputStream.z();
                    int k = paramCodedInputStream.g();
                    switch (k) {
                        default:
                            paramCodedInputStream.h(j);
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
                    this.message = paramCodedInputStream.k();
            }
        }
    }

    public final Object clone()
            throws CloneNotSupportedException {
        return copy();
    }

    public final ExtendableMessageNano b()
            throws CloneNotSupportedException {
        return copy();
    }

    public final MessageNano c()
            throws CloneNotSupportedException {
        return copy();
    }
}
