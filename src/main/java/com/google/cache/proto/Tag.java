/*
 * Holds an integer code limited on parse to 0 to 3 and an optional string message, as fields 1 and
 * 2 of a protobuf nano message. A parsed code outside that range is not set; its bytes go to the
 * unknown-field store and are re-emitted by super.writeTo, so the value survives a round trip
 * without appearing in code.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Tag
        extends ExtendableMessageNano<Tag>
        implements Cloneable {

    private Integer code;

    private String message;

    public Tag() {
        this.code = null;
        this.message = null;
        this.unknownFieldData = null;
        // Minus one marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public final Tag copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.code != null) {
            // A code of 3 costs two bytes: tag 8 and one varint byte.
            output.writeInt32(1, this.code.intValue());
        }
        if (this.message != null) {
            output.writeString(2, this.message);
        }
        super.writeTo(output);
    }

    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code.intValue());
        }
        if (this.message != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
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
                    // Unrecognised tags are kept as unknown fields; a false result stops the
                    // parse.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 8 is field 1 as a varint. For the input bytes 08 05 the value 5 fails the
                // switch, so the reader goes back to j and storeUnknownField reads the varint
                // again, leaving code null on a fresh message.
                case 8:
                    // values outside the known range are kept as unknown fields
                    int j = input.getPosition();
                    int k = input.readInt32();
                    switch (k) {
                        default:
                            input.rewindToPosition(j);
                            storeUnknownField(input, tag);
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // An accepted code replaces any earlier one; as the last label it
                            // leaves the inner switch without a break.
                            this.code = Integer.valueOf(k);
                    }
                    break;
                // Tag 18 is field 2, length-delimited; a later occurrence replaces the earlier
                // message string.
                case 18:
                    this.message = input.readString();
            }
        }
    }

    public final Tag clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
