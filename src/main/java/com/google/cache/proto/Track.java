/*
 * Holds a repeated list of FloatPairMessage entries in field 1, a single FloatPairMessage detail
 * in field 2 and a float weight in field 3, as a protobuf nano message. writeTo emits one field-1
 * entry per non-null array slot, and computeSerializedSize sums the same entries. mergeFrom
 * appends each run of field-1 entries to the existing array rather than replacing it, and copy
 * gives every entry and the detail their own copies.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Track
        extends ExtendableMessageNano<Track>
        implements Cloneable {

    /**
     * Null slots are allowed: copy leaves them null and writeTo and computeSerializedSize skip
     * them, so a null slot is dropped on a round trip.
     */
    public FloatPairMessage[] items;

    public FloatPairMessage detail;

    public Float weight;

    public Track() {
        this.items = FloatPairMessage.emptyArray();
        this.detail = null;
        this.weight = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final Track copy() {
        Track result;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // A new array of the same length receives a copy of each non-null entry, so changing an
        // entry of the copy does not reach the original; a null or empty array needs no
        // per-element work.
        if ((this.items != null) && (this.items.length > 0)) {
            result.items = new FloatPairMessage[this.items.length];
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i] != null) {
                    result.items[i] = this.items[i].copy();
                }
            }
        }
        if (this.detail != null) {
            result.detail = this.detail.copy();
        }
        return result;
    }

    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((this.items != null) && (this.items.length > 0)) {
            for (int i = 0; i < this.items.length; i++) {
                FloatPairMessage item = this.items[i];
                if (item != null) {
                    // Each entry is written as its own length-delimited field 1, not packed into
                    // one field.
                    output.writeMessage(1, item);
                }
            }
        }
        if (this.detail != null) {
            output.writeMessage(2, this.detail);
        }
        if (this.weight != null) {
            output.writeFloat(3, this.weight.floatValue());
        }
        super.writeTo(output);
    }

    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.items != null) && (this.items.length > 0)) {
            for (int j = 0; j < this.items.length; j++) {
                FloatPairMessage item = this.items[j];
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
        }
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.detail);
        }
        if (this.weight != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.weight.floatValue());
        }
        return size;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    // append all consecutive entries of the repeated field to the existing ones
                    int j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // j counts the field-1 entries that follow one another from here, the current
                    // one included, and leaves the reader where it was; k is the number already
                    // held.
                    int k;
                    if (this.items == null) {
                        k = 0;
                    } else {
                        k = this.items.length;
                    }
                    // Example: with 2 existing items and 3 consecutive field-1 entries in the
                    // input, j is 3 and k is 2, so newItems has 5 slots; slots 0 and 1 take the
                    // old items and slots 2 to 4 are parsed.
                    FloatPairMessage[] newItems = new FloatPairMessage[k + j];
                    int m;
                    if (k != 0) {
                        System.arraycopy(this.items, 0, newItems, 0, k);
                    }
                    // Every entry but the last is followed by another field-1 tag, which readTag
                    // consumes so the next readMessage starts at that entry's length.
                    for (m = k; m < newItems.length - 1; m++) {
                        newItems[m] = new FloatPairMessage();
                        input.readMessage(newItems[m]);
                        input.readTag();
                    }
                    // The last entry is read without consuming a tag after it, so the outer loop's
                    // readTag sees whatever tag comes next.
                    newItems[m] = new FloatPairMessage();
                    input.readMessage(newItems[m]);
                    this.items = newItems;
                    break;
                case 18:
                    // An existing detail is reused, so a second field-2 occurrence merges into it
                    // instead of replacing it.
                    if (this.detail == null) {
                        this.detail = new FloatPairMessage();
                    }
                    input.readMessage(this.detail);
                    break;
                // Tag 29 is field 3 with wire type 5 (3 << 3 | 5), the fixed 32-bit type.
                case 29:
                    this.weight = Float.valueOf(input.readFloat());
            }
        }
    }

    public final Track clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
