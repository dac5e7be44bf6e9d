/*
 * Groups an integer count with two nested messages, an Interval in field 2 and a Ratio in field 3,
 * as a protobuf nano message. writeTo and computeSerializedSize visit the same three fields under
 * the same null checks, and the nested messages are written with a length prefix taken from their
 * own size. mergeFrom creates each nested message on first sight and merges later occurrences into
 * it, and copy deep-copies both so the result shares no mutable state with the original.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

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
        // Minus one marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public final Session2 copy() {
        Session2 result;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Interval.copy and Ratio.copy are used because mergeFrom can still change the nested
        // messages; keeping shared references would let a merge into the copy alter the original.
        if (this.interval != null) {
            result.interval = this.interval.copy();
        }
        if (this.ratio != null) {
            result.ratio = this.ratio.copy();
        }
        return result;
    }

    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.count != null) {
            // Unlike the coded fields of Interval and Tag, count has no range check; a negative
            // value takes ten bytes as a varint.
            output.writeInt32(1, this.count.intValue());
        }
        if (this.interval != null) {
            output.writeMessage(2, this.interval);
        }
        if (this.ratio != null) {
            output.writeMessage(3, this.ratio);
        }
        super.writeTo(output);
    }

    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.count != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.count.intValue());
        }
        if (this.interval != null) {
            // Counts the tag, the length prefix and the nested message's own size.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.interval);
        }
        if (this.ratio != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.ratio);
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
                // Tag 8 is field 1 as a varint; any int32 is accepted.
                case 8:
                    this.count = Integer.valueOf(input.readInt32());
                    break;
                // Tag 18 is field 2, length-delimited; readMessage parses the nested Interval
                // within the length it reads, and a second occurrence merges into the existing
                // one.
                case 18:
                    if (this.interval == null) {
                        this.interval = new Interval();
                    }
                    input.readMessage(this.interval);
                    break;
                case 26:
                    if (this.ratio == null) {
                        this.ratio = new Ratio();
                    }
                    input.readMessage(this.ratio);
            }
        }
    }

    public final Session2 clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
