package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with three optional string fields 1 to 3; null means unset.
 */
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
        this.cachedSize = -1;
    }

    /**
     * Shallow clone suffices because all fields are immutable Strings.
     */
    public final Profile copy() {
        try {
            Profile localProfile = (Profile) super.clone();
            return localProfile;
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new AssertionError(localCloneNotSupportedException);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream)
            throws IOException {
        if (this.host != null) {
            paramCodedOutputStream.writeString(1, this.host);
        }
        if (this.path != null) {
            paramCodedOutputStream.writeString(2, this.path);
        }
        if (this.query != null) {
            paramCodedOutputStream.writeString(3, this.query);
        }
        super.writeTo(paramCodedOutputStream);
    }

    /**
     * Must count the same fields writeTo writes.
     */
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if (this.host != null) {
            i += CodedOutputByteBufferNano.computeStringSize(1, this.host);
        }
        if (this.path != null) {
            i += CodedOutputByteBufferNano.computeStringSize(2, this.path);
        }
        if (this.query != null) {
            i += CodedOutputByteBufferNano.computeStringSize(3, this.query);
        }
        return i;
    }

    /**
     * The last value read wins for each field; tag 0 or a refused unknown tag ends the read.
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
                case 10:
                    this.host = paramCodedInputStream.readString();
                    break;
                case 18:
                    this.path = paramCodedInputStream.readString();
                    break;
                case 26:
                    this.query = paramCodedInputStream.readString();
            }
        }
    }

    public final Profile clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
