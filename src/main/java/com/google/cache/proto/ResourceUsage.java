/*
 * Holds two optional int64 counters, both encoded as varints on fields 1 and 2. A null counter is
 * left out entirely, while 0 is still written as an explicit value. writeTo and
 * computeSerializedSize must stay in step, and mergeFrom must read the same tags back into the
 * same fields.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with two optional int64 fields, cpuMicros (field 1) and memoryBytes (field 2).
 */
public final class ResourceUsage extends ExtendableMessageNano<ResourceUsage> implements Cloneable {

    /**
     * Volatile so that threads reading without the lock see only a finished array.
     */
    private static volatile ResourceUsage[] _emptyArray;

    /** Field 1; null when unset. */
    public Long cpuMicros = null;

    /** Field 2; null when unset. */
    public Long memoryBytes = null;

    /** One shared zero-length array, created on first use. */
    public static ResourceUsage[] emptyArray() {
        // The double check locks only while the array is unset and assigns it once.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ResourceUsage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ResourceUsage() {
        unknownFieldData = null;
        // -1 marks the size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public final ResourceUsage clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final ResourceUsage copy() {
        ResourceUsage copy;
        try {
            // Long values are immutable, so the shallow clone can share them.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (cpuMicros != null) {
            output.writeInt64(1, cpuMicros.longValue());
        }
        if (memoryBytes != null) {
            output.writeInt64(2, memoryBytes.longValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (cpuMicros != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, cpuMicros.longValue());
        }
        if (memoryBytes != null) {
            // An int64 varint grows with magnitude. For example, memoryBytes 1048576 (2^20) needs
            // 21 bits, so 3 varint bytes plus 1 tag byte make 4. Any negative value costs 11.
            size += CodedOutputByteBufferNano.computeInt64Size(2, memoryBytes.longValue());
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 ends parsing.
                case 0:
                    return this;
                // 8 is field 1 as a varint.
                case 8:
                    cpuMicros = Long.valueOf(input.readInt64());
                    break;
                // 16 is field 2 as a varint.
                case 16:
                    memoryBytes = Long.valueOf(input.readInt64());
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
