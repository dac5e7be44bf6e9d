/*
 * Holds two small integer codes and a flag as a protobuf nano message; when parsed, start takes
 * only 0 to 4 and end only 0 to 3, and any other value goes to the unknown-field store instead of
 * the field. Unset fields are null and are skipped by both writeTo and computeSerializedSize,
 * which must stay in step. copy gives a separate instance that shares only immutable boxed values.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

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
        this.unknownFieldData = null;
        // Minus one marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public final Interval copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.start != null) {
            // Values are written as held, without the range check that mergeFrom applies.
            output.writeInt32(1, this.start.intValue());
        }
        if (this.end != null) {
            output.writeInt32(2, this.end.intValue());
        }
        if (this.enabled != null) {
            output.writeBool(3, this.enabled.booleanValue());
        }
        // Unknown fields, including out-of-range codes set aside during parsing, are re-emitted
        // here after the known fields.
        super.writeTo(output);
    }

    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.start != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.start.intValue());
        }
        if (this.end != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.end.intValue());
        }
        if (this.enabled != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled.booleanValue());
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
                // Tag 8 is field 1 as a varint. For a value of 7 the switch falls to default: the
                // reader goes back to j so storeUnknownField reads the whole varint again, start
                // keeps its earlier value and the raw bytes survive into the next writeTo.
                case 8:
                    // values outside the known range are kept as unknown fields
                    int j = input.getPosition();
                    int k = input.readInt32();
                    switch (k) {
                        default:
                            // Needed because readInt32 has already consumed the varint; without
                            // the rewind the unknown-field store would start at the following tag.
                            input.rewindToPosition(j);
                            storeUnknownField(input, tag);
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // An accepted value replaces any earlier one; as the last label it
                            // leaves the inner switch without a break.
                            this.start = Integer.valueOf(k);
                    }
                    break;
                // Same scheme for field 2, but only 0 to 3 are kept, so a 4 that start would
                // accept is stored as unknown here.
                case 16:
                    int m = input.getPosition();
                    int n = input.readInt32();
                    switch (n) {
                        default:
                            input.rewindToPosition(m);
                            storeUnknownField(input, tag);
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.end = Integer.valueOf(n);
                    }
                    break;
                case 24:
                    // Tag 24 is field 3 as a varint; any nonzero varint reads as true.
                    this.enabled = Boolean.valueOf(input.readBool());
            }
        }
    }

    public final Interval clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
