/*
 * Keeps two optional int32 enumeration fields, mode under field 1 and order under field 2, and
 * serializes, sizes and parses them with the nano protobuf runtime. Parsing checks each value
 * against its accepted range, 0 or 1 for mode and 0 to 3 for order. Anything outside that range is
 * kept as unknown field data rather than set on the typed field, and writeTo emits it again after
 * the known fields.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class DisplayOptions extends ExtendableMessageNano<DisplayOptions> implements Cloneable {
    private Integer mode;
    private Integer order;

    @Override
    public final DisplayOptions clone() throws CloneNotSupportedException {
        return copy();
    }

    public DisplayOptions() {
        this.mode = null;
        this.order = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Both fields are immutable Integers, so the plain clone from super.clone is already a full
     * copy.
     */
    public final DisplayOptions copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
        if (this.mode != null) {
            codedOutputStream.writeInt32(1, this.mode.intValue());
        }
        if (this.order != null) {
            codedOutputStream.writeInt32(2, this.order.intValue());
        }
        super.writeTo(codedOutputStream);
    }

    /**
     * The size must equal what writeTo produces; each set field adds one tag byte plus its varint,
     * so mode 1 and order 3 add 4 bytes.
     */
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.mode != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode.intValue());
        }
        if (this.order != null) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.order.intValue());
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
        while (true) {
            int tag = codedInputStream.readTag();
            int position;
            int value;
            switch (tag) {
                case 0:
                    // A zero tag means end of input; breaking out of the switch reaches the return
                    // after it.
                    break;
                // Tag 8 is field 1 as a varint; the read position is saved before the value so a
                // rejected value can be re-read whole.
                case 8:
                    position = codedInputStream.getPosition();
                    value = codedInputStream.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                            this.mode = value;
                            continue;
                        default:
                            // Unrecognized enum value: keep the field as unknown data.
                            codedInputStream.rewindToPosition(position);
                            storeUnknownField(codedInputStream, tag);
                            continue;
                    }
                // Tag 16 is field 2; a value of 4, for example, fails the range check and leaves
                // order unchanged.
                case 16:
                    position = codedInputStream.getPosition();
                    value = codedInputStream.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.order = value;
                            continue;
                        default:
                            // Unrecognized enum value: keep the field as unknown data.
                            codedInputStream.rewindToPosition(position);
                            storeUnknownField(codedInputStream, tag);
                            continue;
                    }
                default:
                    if (super.storeUnknownField(codedInputStream, tag)) {
                        // continue goes on to the next tag; a break here would leave the switch
                        // and hit the return below it, ending the parse early.
                        continue;
                    } else {
                        return this;
                    }
            }
            return this;
        }
    }
}
