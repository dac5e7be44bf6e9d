package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with two enum-like int fields 1 and 2 and a bool field 3.
 */
public final class Interval
        extends ExtendableMessageNano<Interval>
        implements Cloneable {

    private Integer start;


    private Integer end;


    private Boolean enabled;


    public Interval() {
        this.start = null;
        this.end = null;
        this.enabled = null;
        this.n_2 = null;
        this.o = -1;
    }


    /**
     * Shallow clone suffices; all fields are immutable boxed values.
     */
    public final Interval copy() {
        try {
            Interval localInterval = (Interval) super.b();
            return localInterval;
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new AssertionError(localCloneNotSupportedException);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream)
            throws IOException {
        if (this.start != null) {
            paramCodedOutputStream.a(1, this.start.intValue());
        }
        if (this.end != null) {
            paramCodedOutputStream.a(2, this.end.intValue());
        }
        if (this.enabled != null) {
            paramCodedOutputStream.writeBool(3, this.enabled.booleanValue());
        }
        super.writeTo(paramCodedOutputStream);
    }

    /**
     * Must stay in step with writeTo.
     */
    protected final int a() {
        int i = super.a();
        if (this.start != null) {
            i += CodedOutputByteBufferNano.g(1, this.start.intValue());
        }
        if (this.end != null) {
            i += CodedOutputByteBufferNano.g(2, this.end.intValue());
        }
        if (this.enabled != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled.booleanValue());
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
                        case 4:
                            // Field 1 accepts 0 to 4; any other value leaves start unchanged.
                            this.start = Integer.valueOf(k);
                    }
                    break;
                case 16:
                    // Same rewind as field 1, but field 2 accepts only 0 to 3.
                    int m = paramCodedInputStream.z();
                    int n = paramCodedInputStream.g();
                    switch (n) {
                        default:
                            paramCodedInputStream.h(m);
                            storeUnknownField(paramCodedInputStream, i);
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.end = Integer.valueOf(n);
                    }
                    break;
                case 24:
                    this.enabled = Boolean.valueOf(paramCodedInputStream.j());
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
