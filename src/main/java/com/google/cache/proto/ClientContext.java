/*
 * Bundles four optional nested messages, an Attributes2, a Tags, a Label3 and a DisplayOptions
 * under fields 1 to 4, and serializes, sizes, parses and deep-copies them with the nano protobuf
 * runtime. Each method handles the fields in number order and treats null as absent. writeTo and
 * computeSerializedSize must stay in step, because the runtime writes the computed size as the
 * length prefix when this message is nested in another. mergeFrom creates each nested message the
 * first time its tag appears and merges later occurrences into it.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ClientContext extends ExtendableMessageNano<ClientContext> implements Cloneable {
    private Attributes2 attributes;
    private Tags layout;
    private Label3 label;
    private DisplayOptions options;

    @Override
    public final ClientContext clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * All four fields start null, so a fresh instance serializes to no bytes apart from any
     * unknown data added later.
     */
    public ClientContext() {
        this.attributes = null;
        this.layout = null;
        this.label = null;
        this.options = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Each non-null nested message is replaced by the result of its own copy method instead of
     * being shared with the original; fields that are null stay null.
     */
    public final ClientContext copy() {
        try {
            ClientContext clientContext = super.clone();
            if (this.attributes != null) {
                clientContext.attributes = this.attributes.copy();
            }
            if (this.layout != null) {
                clientContext.layout = this.layout.copy();
            }
            if (this.label != null) {
                clientContext.label = this.label.copy();
            }
            if (this.options != null) {
                clientContext.options = this.options.copy();
            }
            return clientContext;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
        if (this.attributes != null) {
            codedOutputStream.writeMessage(1, this.attributes);
        }
        if (this.layout != null) {
            codedOutputStream.writeMessage(2, this.layout);
        }
        if (this.label != null) {
            codedOutputStream.writeMessage(3, this.label);
        }
        if (this.options != null) {
            codedOutputStream.writeMessage(4, this.options);
        }
        super.writeTo(codedOutputStream);
    }

    /**
     * Example: with only label set to a Label3 that serializes to 5 bytes, the total is the base
     * size plus 1 tag byte, 1 length byte and the 5 content bytes, that is base + 7.
     */
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.attributes != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.attributes);
        }
        if (this.layout != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.layout);
        }
        if (this.label != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.label);
        }
        if (this.options != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(4, this.options);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
        while (true) {
            int tag = codedInputStream.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2 (field number shifted
                // left by three, plus 2), the length-delimited form used for nested messages.
                case 10:
                    if (this.attributes == null) {
                        this.attributes = new Attributes2();
                    }
                    codedInputStream.readMessage(this.attributes);
                    break;
                case 18:
                    if (this.layout == null) {
                        this.layout = new Tags();
                    }
                    codedInputStream.readMessage(this.layout);
                    break;
                case 26:
                    if (this.label == null) {
                        this.label = new Label3();
                    }
                    codedInputStream.readMessage(this.label);
                    break;
                case 34:
                    if (this.options == null) {
                        this.options = new DisplayOptions();
                    }
                    codedInputStream.readMessage(this.options);
                    break;
                // Any other tag is handed to the base class; if it is not stored, parsing stops
                // and the message is returned as read so far.
                default:
                    if (super.storeUnknownField(codedInputStream, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
