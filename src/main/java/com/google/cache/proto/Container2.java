/*
 * Holds up to four nested messages, Measurement, Flags, Setting and Pair3, as fields 1 to 4, and
 * converts them to and from the protobuf nano wire format. writeTo and computeSerializedSize walk
 * the same fields in the same order and must agree, because an enclosing message writes the length
 * before the bytes. mergeFrom reads tags until the end of input and hands each nested body to that
 * message's own mergeFrom through readMessage. copy makes a deep copy by copying each present
 * nested message after the shallow super.clone.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Container2 extends ExtendableMessageNano<Container2> implements Cloneable {
    /**
     * A null field means absent: it is skipped on write and in the size, and it is created only
     * when its tag is read.
     */
    private Measurement measurement;
    private Flags flags;
    private Setting setting;
    private Pair3 pair;

    @Override
    public final Container2 clone() throws CloneNotSupportedException {
        return copy();
    }

    public Container2() {
        this.measurement = null;
        this.flags = null;
        this.setting = null;
        this.pair = null;
        // A cachedSize of -1 marks the size as not yet computed, so the library computes it on the
        // first request.
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final Container2 copy() {
        Container2 clone;
        try {
            // super.clone copies field references, so without the copies below the nested messages
            // would be shared between original and copy.
            clone = super.clone();
            if (this.measurement != null) {
                clone.measurement = this.measurement.copy();
            }
            if (this.flags != null) {
                clone.flags = this.flags.copy();
            }
            if (this.setting != null) {
                clone.setting = this.setting.copy();
            }
            if (this.pair != null) {
                clone.pair = this.pair.copy();
            }
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here.
            throw new AssertionError(e);
        }
        return clone;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.measurement != null) {
            output.writeMessage(1, this.measurement);
        }
        if (this.flags != null) {
            output.writeMessage(2, this.flags);
        }
        if (this.setting != null) {
            output.writeMessage(3, this.setting);
        }
        if (this.pair != null) {
            output.writeMessage(4, this.pair);
        }
        // Unknown fields and extensions kept by the base class are written after the known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.measurement != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.measurement);
        }
        if (this.flags != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.flags);
        }
        if (this.setting != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.setting);
        }
        if (this.pair != null) {
            // Each nested message costs its tag, a length varint and its own size; a Flags holding
            // only primary=true is 2 bytes, so it adds 1 + 1 + 2 = 4 here.
            return size + CodedOutputByteBufferNano.computeMessageSize(4, this.pair);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input.
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited); 18, 26 and 34 are fields
                // 2 to 4 in the same way.
                case 10:
                    // An existing message is reused, so a field that appears twice merges into the
                    // earlier value rather than replacing it.
                    if (this.measurement == null) {
                        this.measurement = new Measurement();
                    }
                    input.readMessage(this.measurement);
                    break;
                case 18:
                    if (this.flags == null) {
                        this.flags = new Flags();
                    }
                    input.readMessage(this.flags);
                    break;
                case 26:
                    if (this.setting == null) {
                        this.setting = new Setting();
                    }
                    input.readMessage(this.setting);
                    break;
                case 34:
                    if (this.pair == null) {
                        this.pair = new Pair3();
                    }
                    input.readMessage(this.pair);
                    break;
                default:
                    // Other tags are kept as unknown fields; a false return ends parsing of this
                    // message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
