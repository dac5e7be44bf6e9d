/*
 * Holds seven optional float values and converts them to and from the protocol buffer wire format
 * with the nano runtime. A field stays null until it is set or parsed, and only non-null fields
 * are written. computeSerializedSize walks the same fields as writeTo, so the size the runtime
 * caches matches the bytes emitted. mergeFrom reads tags until the input ends and overwrites a
 * field each time its tag repeats. Any other tag goes to the base class as unknown data, which
 * writeTo emits after the known fields.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class bp extends ExtendableMessageNano<bp> implements Cloneable {
    /**
     * Boxed so that null can mean absent. A null field is skipped when writing and adds no size,
     * whereas 0.0f would still be emitted. Fields a through g map to field numbers 1 through 7.
     */
    private Float a = null;
    private Float b = null;
    private Float c = null;
    private Float d = null;
    private Float e = null;
    private Float f = null;
    private Float g = null;

    public bp() {
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed, so the runtime calls
        // computeSerializedSize on first use.
        this.cachedSize = -1;
    }

    /**
     * A shallow clone is enough because every field is an immutable Float. The checked exception
     * becomes an AssertionError because the class implements Cloneable, which lets copy() declare
     * no throws clause.
     */
    public final bp copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.a != null) {
            output.writeFloat(1, this.a.floatValue());
        }
        if (this.b != null) {
            output.writeFloat(2, this.b.floatValue());
        }
        if (this.c != null) {
            output.writeFloat(3, this.c.floatValue());
        }
        if (this.d != null) {
            output.writeFloat(4, this.d.floatValue());
        }
        if (this.e != null) {
            output.writeFloat(5, this.e.floatValue());
        }
        if (this.f != null) {
            output.writeFloat(6, this.f.floatValue());
        }
        if (this.g != null) {
            output.writeFloat(7, this.g.floatValue());
        }
        // Extension and unknown-field data are appended after the known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if (this.a != null) {
            i += CodedOutputByteBufferNano.computeFloatSize(1, this.a.floatValue());
        }
        if (this.b != null) {
            i += CodedOutputByteBufferNano.computeFloatSize(2, this.b.floatValue());
        }
        if (this.c != null) {
            i += CodedOutputByteBufferNano.computeFloatSize(3, this.c.floatValue());
        }
        if (this.d != null) {
            i += CodedOutputByteBufferNano.computeFloatSize(4, this.d.floatValue());
        }
        if (this.e != null) {
            i += CodedOutputByteBufferNano.computeFloatSize(5, this.e.floatValue());
        }
        if (this.f != null) {
            i += CodedOutputByteBufferNano.computeFloatSize(6, this.f.floatValue());
        }
        // Each present float costs one tag byte plus four fixed data bytes, so with all seven set
        // the known fields add 35 bytes to the base size.
        return this.g != null ? i + CodedOutputByteBufferNano.computeFloatSize(7, this.g.floatValue()) : i;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 13 is field 1 with wire type 5, fixed 32-bit: (1 << 3) | 5. Each later case
                // is 8 higher, one step per field number.
                case 13:
                    this.a = Float.valueOf(input.readFloat());
                    break;
                case 21:
                    this.b = Float.valueOf(input.readFloat());
                    break;
                case 29:
                    this.c = Float.valueOf(input.readFloat());
                    break;
                case 37:
                    this.d = Float.valueOf(input.readFloat());
                    break;
                case 45:
                    this.e = Float.valueOf(input.readFloat());
                    break;
                case 53:
                    this.f = Float.valueOf(input.readFloat());
                    break;
                case 61:
                    this.g = Float.valueOf(input.readFloat());
                    break;
                default:
                    // Unmatched tags are kept as unknown data. When the base class reports that it
                    // cannot store one, parsing stops and the partly merged message is returned.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final bp clone() throws CloneNotSupportedException {
        return copy();
    }
}
