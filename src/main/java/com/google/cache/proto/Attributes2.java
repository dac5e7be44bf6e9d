/*
 * Holds up to two nested messages, a Dimensions under field 1 and a Settings under field 2, and
 * converts them to and from protobuf wire format through the nano runtime. writeTo and
 * computeSerializedSize walk the fields in the same order and skip any null one, so an unset field
 * costs no bytes. mergeFrom reads tags until a zero tag and keeps unrecognized fields in the
 * inherited store, which writeTo emits again after the known fields.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Attributes2 extends ExtendableMessageNano<Attributes2> implements Cloneable {
    private Dimensions dimensions;
    private Settings settings;

    @Override
    public final Attributes2 clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Both fields start unset; a cachedSize of -1 tells the runtime the serialized size has not
     * been computed yet.
     */
    public Attributes2() {
        this.dimensions = null;
        this.settings = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * super.clone gives a field-by-field copy, so each non-null nested message is then replaced by
     * its own copy rather than shared by reference with the original.
     */
    public final Attributes2 copy() {
        try {
            Attributes2 attributes2 = super.clone();
            if (this.dimensions != null) {
                attributes2.dimensions = this.dimensions.copy();
            }
            if (this.settings != null) {
                attributes2.settings = this.settings.copy();
            }
            return attributes2;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
        if (this.dimensions != null) {
            codedOutputStream.writeMessage(1, this.dimensions);
        }
        if (this.settings != null) {
            codedOutputStream.writeMessage(2, this.settings);
        }
        super.writeTo(codedOutputStream);
    }

    /**
     * Matches writeTo field for field: each set message adds a one-byte tag, a varint length and
     * the nested message's own size.
     */
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.dimensions != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.dimensions);
        }
        if (this.settings != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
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
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); an existing Dimensions is
                // reused, so a second occurrence merges into the first instead of replacing it.
                case 10:
                    if (this.dimensions == null) {
                        this.dimensions = new Dimensions();
                    }
                    codedInputStream.readMessage(this.dimensions);
                    break;
                case 18:
                    if (this.settings == null) {
                        this.settings = new Settings();
                    }
                    codedInputStream.readMessage(this.settings);
                    break;
                default:
                    if (super.storeUnknownField(codedInputStream, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
