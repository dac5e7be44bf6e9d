/*
 * Holds two optional sub-messages, a Record and a Counters, and converts them to and from protobuf
 * wire format while keeping fields it does not recognise. mergeFrom fills the two fields from tags
 * 10 and 18. writeTo emits them in field order, and the base class then writes the stored unknown
 * fields after them. computeSerializedSize must add up exactly the same pieces, so that the length
 * a parent writes before this message matches its bytes.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with an optional nested Record (field 1) and optional nested Counters (field 2).
 */
public final class CompoundRecord extends ExtendableMessageNano<CompoundRecord> implements Cloneable {

    private static volatile CompoundRecord[] _emptyArray;

    /** Field 1; null when unset. */
    public Record record = null;

    /** Field 2; null when unset. */
    public Counters counters = null;

    /** One shared zero-length array, created on first use. */
    public static CompoundRecord[] emptyArray() {
        // The volatile read lets callers skip the lock once the array exists; the second check
        // under the lock keeps two racing threads from each creating one.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CompoundRecord[0];
                }
            }
        }
        return _emptyArray;
    }

    public CompoundRecord() {
        unknownFieldData = null;
        // -1 marks the size as not yet computed, so the library computes it on first request.
        cachedSize = -1;
    }

    @Override
    public final CompoundRecord clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final CompoundRecord copy() {
        CompoundRecord copy;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
        // super.clone copies only the references, so each set sub-message is replaced by its own
        // copy; an unset one stays null.
        if (record != null) {
            copy.record = record.copy();
        }
        if (counters != null) {
            copy.counters = counters.copy();
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (record != null) {
            output.writeMessage(1, record);
        }
        if (counters != null) {
            output.writeMessage(2, counters);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (record != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, record);
        }
        if (counters != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, counters);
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
                case 10:
                    // A second field-1 record merges into the existing Record instead of replacing
                    // it.
                    if (record == null) {
                        record = new Record();
                    }
                    input.readMessage(record);
                    break;
                // Tag 18 is (2 << 3) | 2: field 2, length-delimited, merged the same way.
                case 18:
                    if (counters == null) {
                        counters = new Counters();
                    }
                    input.readMessage(counters);
                    break;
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
