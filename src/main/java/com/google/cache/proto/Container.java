/*
 * Holds an optional Label4 header under field 1 and a repeated list of Timing messages under field
 * 2, and moves them to and from protobuf wire format. The list lives in a plain array that starts
 * as Timing.emptyArray() rather than null. Writing and sizing skip null slots, and parsing grows
 * the array by the number of consecutive field-2 entries it finds, appending them after any
 * elements already present.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Container extends ExtendableMessageNano<Container> implements Cloneable {
    private Label4 header;
    private Timing[] items;

    @Override
    public final Container clone() throws CloneNotSupportedException {
        return copy();
    }

    public Container() {
        this.header = null;
        // Starts empty rather than null so the length can be read at once; writeTo and
        // computeSerializedSize still guard against null.
        this.items = Timing.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final Container copy() {
        try {
            Container container = super.clone();
            if (this.header != null) {
                container.header = this.header.copy();
            }
            // Null slots stay null in the copy; a null or empty array is left as the reference
            // copied by super.clone.
            if (this.items != null && this.items.length > 0) {
                container.items = new Timing[this.items.length];
                for (int i = 0; i < this.items.length; i++) {
                    if (this.items[i] != null) {
                        container.items[i] = this.items[i].copy();
                    }
                }
            }
            return container;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
        if (this.header != null) {
            codedOutputStream.writeMessage(1, this.header);
        }
        // Each element is written as its own field-2 entry in array order, which is the order
        // mergeFrom reads them back in.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Timing timing = this.items[i];
                if (timing != null) {
                    codedOutputStream.writeMessage(2, timing);
                }
            }
        }
        super.writeTo(codedOutputStream);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        // An empty or null list adds nothing, not even a tag.
        if (this.items == null || this.items.length <= 0) {
            return size;
        }
        for (int i = 0; i < this.items.length; i++) {
            Timing timing = this.items[i];
            if (timing != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, timing);
            }
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
        while (true) {
            int tag = codedInputStream.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.header == null) {
                        this.header = new Label4();
                    }
                    codedInputStream.readMessage(this.header);
                    break;
                case 18:
                    // The runtime counts how many tag-18 entries follow in a row, starting with
                    // the current one, and leaves the stream where it was; for example two
                    // existing items and three incoming entries give a new array of five, with
                    // indices 2 and 3 read in the loop and index 4 read after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 18);
                    int length = this.items == null ? 0 : this.items.length;
                    Timing[] timingArr = new Timing[(length + arrayLength)];
                    if (length != 0) {
                        System.arraycopy(this.items, 0, timingArr, 0, length);
                    }
                    // Every element but the last is followed by the tag of the next one.
                    while (length < timingArr.length - 1) {
                        timingArr[length] = new Timing();
                        codedInputStream.readMessage(timingArr[length]);
                        codedInputStream.readTag();
                        length++;
                    }
                    // The last element is read with no readTag after it, so the next pass of the
                    // outer loop reads the tag that follows the run.
                    timingArr[length] = new Timing();
                    codedInputStream.readMessage(timingArr[length]);
                    this.items = timingArr;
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
