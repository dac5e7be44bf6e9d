/*
 * Stores two optional int32 values, width as field 1 and height as field 2, and converts them to
 * and from protobuf wire format. Width is parsed as an enumeration: 0 through 9 are accepted, and
 * any other number is kept as unknown field data instead of being set. Height takes any int32.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Dimensions extends ExtendableMessageNano<Dimensions> implements Cloneable {
    private Integer height;
    private Integer width;

    @Override
    public final Dimensions clone() throws CloneNotSupportedException {
        return copy();
    }

    public Dimensions() {
        this.width = null;
        this.height = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Both fields are immutable Integer objects, so the field-by-field copy from super.clone needs
     * no further work.
     */
    public final Dimensions copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
        if (this.width != null) {
            codedOutputStream.writeInt32(1, this.width.intValue());
        }
        if (this.height != null) {
            codedOutputStream.writeInt32(2, this.height.intValue());
        }
        super.writeTo(codedOutputStream);
    }

    /**
     * Example: width 3 and no height cost the base size plus 2, one tag byte and one varint byte;
     * a negative value takes 10 varint bytes because int32 is sign-extended to 64 bits.
     */
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.width != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.width.intValue());
        }
        if (this.height != null) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.height.intValue());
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
                    return this;
                // Tag 8 is field 1 as a varint; the position is saved before reading so an
                // out-of-range value can be re-read as raw data.
                case 8:
                    position = codedInputStream.getPosition();
                    value = codedInputStream.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            this.width = value;
                            continue;
                        default:
                            // Unrecognized enum value: keep the field as unknown data.
                            codedInputStream.rewindToPosition(position);
                            // The result is ignored and the loop goes on, so an out-of-range width
                            // such as 12 leaves the current width as it was.
                            storeUnknownField(codedInputStream, tag);
                            continue;
                    }
                // Tag 16 is field 2 as a varint; unlike width, any value is accepted, and a later
                // occurrence overwrites an earlier one.
                case 16:
                    this.height = codedInputStream.readInt32();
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
