/*
 * Holds an optional int32 version under field 1 and a repeated list of Segment messages under
 * field 2. writeTo and computeSerializedSize both skip null entries in the array, so a null slot
 * produces no bytes and is not counted. Parsing appends segments after any already present,
 * building a new array for each run of consecutive field 2 entries. Each parsed element is a fresh
 * Segment rather than a merge into an existing one, and copy deep-copies every non-null segment.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class SegmentGroup extends ExtendableMessageNano<SegmentGroup> implements Cloneable {
    private Segment[] segments;
    private Integer version;

    @Override
    public final SegmentGroup clone() throws CloneNotSupportedException {
        return copy();
    }

    public SegmentGroup() {
        this.version = null;
        // Starts with the shared empty Segment array, so an unset list has length zero instead of
        // being null.
        this.segments = Segment.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final SegmentGroup copy() {
        try {
            SegmentGroup cloned = super.clone();
            if (this.segments != null && this.segments.length > 0) {
                // A new array is needed because the shallow clone would otherwise share the
                // original's array, and a write to one slot would show in both.
                cloned.segments = new Segment[this.segments.length];
                for (int i = 0; i < this.segments.length; i++) {
                    if (this.segments[i] != null) {
                        cloned.segments[i] = this.segments[i].copy();
                    }
                }
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.version != null) {
            output.writeInt32(1, this.version.intValue());
        }
        if (this.segments != null && this.segments.length > 0) {
            for (int i = 0; i < this.segments.length; i++) {
                Segment element = this.segments[i];
                if (element != null) {
                    // Each segment is written as tag 18, a length varint and its bytes. A null
                    // entry leaves no marker, so a parsed copy is shorter than an array that has
                    // null slots.
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.version != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.version.intValue());
        }
        if (this.segments != null && this.segments.length > 0) {
            for (int i = 0; i < this.segments.length; i++) {
                Segment element = this.segments[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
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
                    // A repeated version tag replaces the earlier value.
                    this.version = Integer.valueOf(input.readInt32());
                    break;
                // getRepeatedFieldArrayLength counts how many consecutive field 2 entries follow, starting with the
                // current one. Parsed elements are appended after any existing ones: 3 existing
                // plus 2 read gives an array of 5.
                case 18:
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.segments == null ? 0 : this.segments.length;
                    Segment[] newArray = new Segment[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.segments, 0, newArray, 0, i);
                    }
                    // every element but the last is followed by the next tag
                    while (i < newArray.length - 1) {
                        newArray[i] = new Segment();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // With a single field 2 entry, arrayLength is 1 and the loop body does not
                    // run, so only this read happens.
                    newArray[i] = new Segment();
                    input.readMessage(newArray[i]);
                    // The field is replaced only once the whole run has been parsed.
                    this.segments = newArray;
                    break;
                default:
                    // Unknown tags go to the base class; a false return ends parsing.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
