/*
 * Holds a list of Item sub-messages as repeated field 1, and encodes each element as its own
 * length-delimited record. Parsing appends runs of consecutive field-1 records to the existing
 * array, so merging two encodings concatenates their lists. Writing and size calculation both skip
 * null slots, so they count the same records. copy gives the new list its own Item objects.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with a repeated Item field 1.
 */
public final class ItemList extends ExtendableMessageNano<ItemList> implements Cloneable {

    private static volatile ItemList[] _emptyArray;

    /** Field 1, one record per element. */
    public Item[] items = Item.emptyArray();

    /** One shared zero-length array, created on first use. */
    public static ItemList[] emptyArray() {
        // The volatile field lets readers skip the lock once it is set; the recheck under the lock
        // keeps two threads from both creating an array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ItemList[0];
                }
            }
        }
        return _emptyArray;
    }

    public ItemList() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final ItemList clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final ItemList copy() {
        ItemList copy;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // A new array of copied Items is made so that changes to either list's elements do not
        // show in the other; null slots stay null.
        if (items != null && items.length > 0) {
            copy.items = new Item[items.length];
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    copy.items[i] = items[i].copy();
                }
            }
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (items != null) {
            for (Item element : items) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This loop must skip exactly the elements writeTo skips, or the length a parent writes
        // before this message would not match its bytes.
        if (items != null) {
            for (Item element : items) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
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
                // Tag 10 is (1 << 3) | 2: field 1, length-delimited.
                case 10: {
                    // Every record with this tag that follows is appended in one go.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // For example, with 1 existing item and a run of 2 records, count is 2, the
                    // array gets 3 slots, and slots 1 and 2 are read.
                    int old = this.items == null ? 0 : this.items.length;
                    Item[] newArray = new Item[old + count];
                    if (old != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, old);
                    }
                    for (int i = old; i < newArray.length - 1; i++) {
                        newArray[i] = new Item();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last record is read without consuming the tag after it, because that tag
                    // may belong to another field and the outer loop must see it.
                    newArray[newArray.length - 1] = new Item();
                    input.readMessage(newArray[newArray.length - 1]);
                    this.items = newArray;
                    break;
                }
                default:
                    // Unknown fields are kept and written back unchanged.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
