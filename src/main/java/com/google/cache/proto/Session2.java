package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with an int field 1, an Interval field 2 and a Ratio field 3; null means unset.
 */
public final class Session2
        extends ExtendableMessageNano<Session2>
        implements Cloneable {

    private Integer count;

    private Interval interval;

    private Ratio ratio;

    public Session2() {
        this.count = null;
        this.interval = null;
        this.ratio = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * The Integer is immutable and shared with the clone; the two nested messages are copied, so
     * changing the clone's parts leaves this one alone.
     */
    public final Session2 copy() {
        Session2 localSession2;
        try {
            localSession2 = (Session2) super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new AssertionError(localCloneNotSupportedException);
        }
        if (this.interval != null) {
            localSession2.interval = this.interval.copy();
        }
        if (this.ratio != null) {
            localSession2.ratio = this.ratio.copy();
        }
        return localSession2;
    }

    public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream)
            throws IOException {
        if (this.count != null) {
            paramCodedOutputStream.writeInt32(1, this.count.intValue());
        }
        if (this.interval != null) {
            paramCodedOutputStream.writeMessage(2, this.interval);
        }
        if (this.ratio != null) {
            paramCodedOutputStream.writeMessage(3, this.ratio);
        }
        super.writeTo(paramCodedOutputStream);
    }

    /**
     * Must match writeTo field for field, or the stated length of this message when nested will be
     * wrong.
     */
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if (this.count != null) {
            i += CodedOutputByteBufferNano.computeInt32Size(1, this.count.intValue());
        }
        if (this.interval != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(2, this.interval);
        }
        if (this.ratio != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(3, this.ratio);
        }
        return i;
    }

    /**
     * A tag of 0 marks the end of input; a tag the parent will not keep also stops the read.
     */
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
                    this.count = Integer.valueOf(paramCodedInputStream.readInt32());
                    break;
                case 18:
                    // Repeated field 2 or 3 records merge into the message already there.
                    if (this.interval == null) {
                        this.interval = new Interval();
                    }
                    paramCodedInputStream.readMessage(this.interval);
                    break;
                case 26:
                    if (this.ratio == null) {
                        this.ratio = new Ratio();
                    }
                    paramCodedInputStream.readMessage(this.ratio);
            }
        }
    }

    public final Session2 clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
