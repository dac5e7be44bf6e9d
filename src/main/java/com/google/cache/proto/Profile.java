/*
 * Holds three optional strings in fields 1 to 3 as a protobuf nano message: nulls are skipped both
 * on write and in the size, and parsing overwrites each string with the last value seen. Tags it
 * does not know are kept as unknown fields and written back after the known ones.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Profile
        extends ExtendableMessageNano<Profile>
        implements Cloneable {

    private String host;

    private String path;

    private String query;

    public Profile() {
        this.host = null;
        this.path = null;
        this.query = null;
        this.unknownFieldData = null;
        // Minus one marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public final Profile copy() {
        try {
            // All three fields are immutable Strings, so the shallow copy from super.clone is
            // enough.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.host != null) {
            output.writeString(1, this.host);
        }
        if (this.path != null) {
            output.writeString(2, this.path);
        }
        if (this.query != null) {
            output.writeString(3, this.query);
        }
        super.writeTo(output);
    }

    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.host != null) {
            // Must stay in step with writeTo; for host "ab" this adds 4: tag, length and two
            // bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.host);
        }
        if (this.path != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.path);
        }
        if (this.query != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.query);
        }
        return size;
    }

    /**
     * Merges into the current values without clearing them first, so fields absent from the input
     * keep what they held.
     */
    public final MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // A false result ends the parse early and returns the message as read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1 with wire type 2; tags 18 and 26 are fields 2 and 3 in the
                // same way.
                case 10:
                    this.host = input.readString();
                    break;
                case 18:
                    this.path = input.readString();
                    break;
                case 26:
                    this.query = input.readString();
            }
        }
    }

    public final Profile clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
