/*
 * Holds three optional int32 enumeration fields, mode, format and quality under fields 1 to 3, and
 * converts them to and from protobuf wire format. mergeFrom checks each value against its own
 * range, 0 to 9 for mode and 0 to 4 for format and quality. A value outside the range is stored as
 * unknown field data while the typed field keeps its previous value, so writeTo emits the rejected
 * value again, after the known fields, through the base class.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Settings extends ExtendableMessageNano<Settings> implements Cloneable {
    private Integer format;
    private Integer mode;
    private Integer quality;

    @Override
    public final Settings clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * A cachedSize of -1 marks the size as not yet computed, so the runtime works it out on first
     * use.
     */
    public Settings() {
        this.mode = null;
        this.format = null;
        this.quality = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * All fields are immutable Integers, so no per-field copying follows super.clone.
     */
    public final Settings copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A null field is skipped entirely, so unset and zero differ on the wire: zero still costs a
     * tag byte and a value byte.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
        if (this.mode != null) {
            codedOutputStream.writeInt32(1, this.mode.intValue());
        }
        if (this.format != null) {
            codedOutputStream.writeInt32(2, this.format.intValue());
        }
        if (this.quality != null) {
            codedOutputStream.writeInt32(3, this.quality.intValue());
        }
        super.writeTo(codedOutputStream);
    }

    /**
     * Example: mode 9, format 4 and quality 0 add 2 bytes each, 6 in all, on top of the base size.
     */
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.mode != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode.intValue());
        }
        if (this.format != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.format.intValue());
        }
        if (this.quality != null) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.quality.intValue());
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
                    // Tag 0 marks end of input; break leaves the switch and reaches the return
                    // after it.
                    break;
                // Tag 8 is field 1; the position is saved before the value is read so that a
                // rejected value, such as 10, can be re-read by storeUnknownField.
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
                            this.mode = value;
                            continue;
                        default:
                            // Unrecognized enum value: keep the field as unknown data.
                            codedInputStream.rewindToPosition(position);
                            storeUnknownField(codedInputStream, tag);
                            continue;
                    }
                // Tag 16 is field 2; it accepts 0 to 4, so 5 is kept as unknown data and format is
                // left unchanged.
                case 16:
                    position = codedInputStream.getPosition();
                    value = codedInputStream.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.format = value;
                            continue;
                        default:
                            // Unrecognized enum value: keep the field as unknown data.
                            codedInputStream.rewindToPosition(position);
                            storeUnknownField(codedInputStream, tag);
                            continue;
                    }
                // Tag 24 is field 3, with the same 0 to 4 range as format.
                case 24:
                    position = codedInputStream.getPosition();
                    value = codedInputStream.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.quality = value;
                            continue;
                        default:
                            // Unrecognized enum value: keep the field as unknown data.
                            codedInputStream.rewindToPosition(position);
                            storeUnknownField(codedInputStream, tag);
                            continue;
                    }
                default:
                    // Inside this switch, continue reads the next tag; a break would reach the
                    // final return and end parsing early.
                    if (super.storeUnknownField(codedInputStream, tag)) {
                        continue;
                    } else {
                        return this;
                    }
            }
            return this;
        }
    }
}
