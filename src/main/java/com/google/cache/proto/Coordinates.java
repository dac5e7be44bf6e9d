/*
 * Stores up to seven optional double values as fields 1 to 7 and serializes them in the protobuf
 * nano wire format as 64-bit fixed fields. Each field is a boxed Double whose null means absent;
 * writeTo and computeSerializedSize skip absent fields and must stay in step. mergeFrom sets a
 * field each time its tag is read, so the last occurrence wins. Because every field is immutable,
 * copy can rely on a shallow clone.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Coordinates extends ExtendableMessageNano<Coordinates> implements Cloneable {
    /**
     * Boxed so that null can mean not set, which differs from a stored 0.0; a field that is set is
     * written even when it holds 0.0.
     */
    private Double latitude = null;
    private Double longitude = null;
    private Double altitude = null;
    private Double heading = null;
    private Double speed = null;
    private Double accuracy = null;
    private Double bearing = null;

    @Override
    public final Coordinates clone() throws CloneNotSupportedException {
        return copy();
    }

    public Coordinates() {
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public final Coordinates copy() {
        try {
            // A shallow clone is enough: the Double fields are immutable, so sharing them between
            // copies cannot change either copy.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.latitude != null) {
            // Fields go out in ascending field order, each as a one-byte tag plus eight bytes.
            output.writeDouble(1, this.latitude.doubleValue());
        }
        if (this.longitude != null) {
            output.writeDouble(2, this.longitude.doubleValue());
        }
        if (this.altitude != null) {
            output.writeDouble(3, this.altitude.doubleValue());
        }
        if (this.heading != null) {
            output.writeDouble(4, this.heading.doubleValue());
        }
        if (this.speed != null) {
            output.writeDouble(5, this.speed.doubleValue());
        }
        if (this.accuracy != null) {
            output.writeDouble(6, this.accuracy.doubleValue());
        }
        if (this.bearing != null) {
            output.writeDouble(7, this.bearing.doubleValue());
        }
        // Unknown fields and extensions kept from earlier parsing are appended after the known
        // ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.latitude != null) {
            // Each present double costs 9 bytes; with only latitude and longitude set, the size is
            // the unknown-field size plus 18.
            size += CodedOutputByteBufferNano.computeDoubleSize(1, this.latitude.doubleValue());
        }
        if (this.longitude != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, this.longitude.doubleValue());
        }
        if (this.altitude != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(3, this.altitude.doubleValue());
        }
        if (this.heading != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(4, this.heading.doubleValue());
        }
        if (this.speed != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(5, this.speed.doubleValue());
        }
        if (this.accuracy != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(6, this.accuracy.doubleValue());
        }
        if (this.bearing != null) {
            return size + CodedOutputByteBufferNano.computeDoubleSize(7, this.bearing.doubleValue());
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
                // Tag 9 is field 1 with wire type 1 (64-bit); each later field adds 8, giving 17,
                // 25, 33, 41, 49 and 57.
                case 9:
                    // A repeated tag overwrites the earlier value.
                    this.latitude = Double.valueOf(input.readDouble());
                    break;
                case 17:
                    this.longitude = Double.valueOf(input.readDouble());
                    break;
                case 25:
                    this.altitude = Double.valueOf(input.readDouble());
                    break;
                case 33:
                    this.heading = Double.valueOf(input.readDouble());
                    break;
                case 41:
                    this.speed = Double.valueOf(input.readDouble());
                    break;
                case 49:
                    this.accuracy = Double.valueOf(input.readDouble());
                    break;
                case 57:
                    this.bearing = Double.valueOf(input.readDouble());
                    break;
                default:
                    // Unrecognized tags, including a known field sent with another wire type, go
                    // to the unknown-field store; a false return stops parsing.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
