/*
 * Holds a kind code, a ratio, two booleans and three 64-bit integers as fields 1 to 7 and converts
 * them to and from the protobuf nano wire format. Kind is accepted on read only for the values 0
 * to 4. Any other value is stored with the unknown fields, so writeTo emits it again through the
 * base class after the known fields. writeTo and computeSerializedSize walk the fields in the same
 * order and must agree in every case.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Measurement extends ExtendableMessageNano<Measurement> implements Cloneable {
    /**
     * Boxed fields use null for not set, so a zero that was set is still written.
     */
    private Integer kind = null;
    private Float ratio = null;
    private Boolean enabled = null;
    private Boolean visible = null;
    private Long minValue = null;
    private Long maxValue = null;
    private Long step = null;

    @Override
    public final Measurement clone() throws CloneNotSupportedException {
        return copy();
    }

    public Measurement() {
        this.unknownFieldData = null;
        // -1 marks the serialized size as unknown until it is computed.
        this.cachedSize = -1;
    }

    public final Measurement copy() {
        try {
            // Every field is an immutable box, so the shallow clone is independent of the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.kind != null) {
            output.writeInt32(1, this.kind.intValue());
        }
        if (this.ratio != null) {
            // The float is a fixed 32-bit value: one tag byte plus four bytes.
            output.writeFloat(2, this.ratio.floatValue());
        }
        if (this.enabled != null) {
            output.writeBool(3, this.enabled.booleanValue());
        }
        if (this.visible != null) {
            output.writeBool(4, this.visible.booleanValue());
        }
        if (this.minValue != null) {
            // int64 values are varints; negative numbers take 10 bytes after the tag, so minValue
            // = -1 costs 11 bytes.
            output.writeInt64(5, this.minValue.longValue());
        }
        if (this.maxValue != null) {
            output.writeInt64(6, this.maxValue.longValue());
        }
        if (this.step != null) {
            output.writeInt64(7, this.step.longValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.kind != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind.intValue());
        }
        if (this.ratio != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.ratio.floatValue());
        }
        if (this.enabled != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled.booleanValue());
        }
        if (this.visible != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.visible.booleanValue());
        }
        if (this.minValue != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.minValue.longValue());
        }
        if (this.maxValue != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.maxValue.longValue());
        }
        if (this.step != null) {
            return size + CodedOutputByteBufferNano.computeInt64Size(7, this.step.longValue());
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Saving the position lets a rejected value be reread as an unknown field.
                    int position = input.getPosition();
                    int value = input.readInt32();
                    // Only 0 through 4 become kind; a value of 9 leaves kind as it was and is kept
                    // in the unknown-field data.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.kind = Integer.valueOf(value);
                            break;
                        default:
                            // Unknown enum values are rewound and kept as unknown fields.
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                // Tag 21 is field 2 with wire type 5 (32-bit), which matches writeFloat; the other
                // cases use wire type 0, varint.
                case 21:
                    this.ratio = Float.valueOf(input.readFloat());
                    break;
                case 24:
                    this.enabled = Boolean.valueOf(input.readBool());
                    break;
                case 32:
                    this.visible = Boolean.valueOf(input.readBool());
                    break;
                case 40:
                    // A later occurrence of the same tag replaces the earlier value.
                    this.minValue = Long.valueOf(input.readInt64());
                    break;
                case 48:
                    this.maxValue = Long.valueOf(input.readInt64());
                    break;
                case 56:
                    this.step = Long.valueOf(input.readInt64());
                    break;
                default:
                    // A false return from the store ends parsing of this message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
