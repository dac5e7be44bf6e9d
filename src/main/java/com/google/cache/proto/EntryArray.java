/*
 * Holds a list of CacheEntry sub-messages as repeated field 1 and converts it to and from protobuf
 * wire format. mergeFrom grows the array once per run of consecutive field-1 records, appending
 * after any entries already present. writeTo writes each non-null element as its own
 * length-delimited record, and computeSerializedSize sums those same records. copy gives the new
 * message its own CacheEntry objects.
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
 * Message with a repeated CacheEntry field 1.
 */
public final class EntryArray extends ExtendableMessageNano<EntryArray> implements Cloneable {

    private static volatile EntryArray[] _emptyArray;

    /** Field 1, one record per element. */
    public CacheEntry[] entries = CacheEntry.emptyArray();

    /** One shared zero-length array, created on first use. */
    public static EntryArray[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EntryArray[0];
                }
            }
        }
        return _emptyArray;
    }

    public EntryArray() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final EntryArray clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final EntryArray copy() {
        EntryArray copy;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // An empty array stays shared with the original, since with no elements it holds nothing
        // to change; null slots stay null in the copy.
        if (entries != null && entries.length > 0) {
            copy.entries = new CacheEntry[entries.length];
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] != null) {
                    copy.entries[i] = entries[i].copy();
                }
            }
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (entries != null) {
            for (CacheEntry element : entries) {
                // Null slots are skipped, so parsing the output yields only the non-null entries,
                // with no gaps.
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
        if (entries != null) {
            for (CacheEntry element : entries) {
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
                case 10: {
                    // Every record with this tag that follows is appended in one go.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // getRepeatedFieldArrayLength counted this record plus each directly following
                    // tag-10 record and then rewound the input, so count is at least 1. For
                    // example, 2 existing entries and a run of 3 records give a 5-slot array, with
                    // slots 2 to 4 read here.
                    int old = this.entries == null ? 0 : this.entries.length;
                    CacheEntry[] newArray = new CacheEntry[old + count];
                    if (old != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, old);
                    }
                    // Each record except the last is followed by a tag already known to be 10, and
                    // readTag consumes it so the next readMessage starts at the record's data.
                    for (int i = old; i < newArray.length - 1; i++) {
                        newArray[i] = new CacheEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[newArray.length - 1] = new CacheEntry();
                    input.readMessage(newArray[newArray.length - 1]);
                    // The field is assigned only after every record in the run has been read, so
                    // if a read throws, the old array is kept.
                    this.entries = newArray;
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
