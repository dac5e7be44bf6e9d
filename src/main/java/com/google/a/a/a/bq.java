/*
 * Holds two optional float values, fields 1 and 2, serialized in the nano protocol buffer format.
 * It also supplies a shared zero-length array for callers that need an empty bq[]. Unlike its
 * sibling messages, the two values are public fields: callers set them directly, and null leaves
 * the value out of the output.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class bq extends ExtendableMessageNano<bq> implements Cloneable {
    public Float a;
    public Float b;

    /**
     * Volatile so that a thread taking the unsynchronized fast path in emptyArray sees the fully
     * constructed array.
     */
    private static volatile bq[] c;

    public bq() {
        this.a = null;
        this.b = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * A plain clone is enough because both fields hold immutable Float values.
     */
    public final bq copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    // Shared empty array, created lazily once.
    public static bq[] emptyArray() {
        // The first check avoids locking once the array exists. The second check, made under the
        // runtime's shared lock, stops two threads that both saw null from creating separate
        // arrays.
        if (c == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (c == null) {
                    c = new bq[0];
                }
            }
        }
        return c;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.a != null) {
            output.writeFloat(1, this.a.floatValue());
        }
        if (this.b != null) {
            output.writeFloat(2, this.b.floatValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if (this.a != null) {
            i += CodedOutputByteBufferNano.computeFloatSize(1, this.a.floatValue());
        }
        // Each present float adds five bytes, a one-byte tag plus four data bytes. With both set,
        // the result is the base size plus 10.
        return this.b != null ? i + CodedOutputByteBufferNano.computeFloatSize(2, this.b.floatValue()) : i;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 13 is field 1 and tag 21 is field 2, both fixed 32-bit.
                case 13:
                    this.a = Float.valueOf(input.readFloat());
                    break;
                case 21:
                    this.b = Float.valueOf(input.readFloat());
                    break;
                default:
                    // When the base class cannot store the tag, parsing ends and the message as
                    // merged so far is returned.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final bq clone() throws CloneNotSupportedException {
        return copy();
    }
}
