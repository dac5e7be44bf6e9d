/*
 * Holds a sequence number and four 64-bit timestamps as fields 1 to 5 and converts them to and
 * from the protobuf nano wire format, writing the timestamps as unsigned varints. A shared
 * zero-length array is created lazily for callers that need an empty Timing[]. writeTo and
 * computeSerializedSize cover the same fields in the same order. In mergeFrom, a later tag
 * overwrites an earlier value.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Timing extends ExtendableMessageNano<Timing> implements Cloneable {
    /**
     * volatile makes the lazily created array visible to every thread once it is assigned.
     */
    private static volatile Timing[] emptyArray;
    private Integer sequence = null;
    private Long startMicros = null;
    private Long endMicros = null;
    private Long firstSeen = null;
    private Long lastSeen = null;

    @Override
    public final Timing clone() throws CloneNotSupportedException {
        return copy();
    }

    public static Timing[] emptyArray() {
        // Double-checked locking: the unsynchronized check keeps later calls lock-free, and the
        // second check inside the lock stops two threads from each creating an array.
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new Timing[0];
                }
            }
        }
        return emptyArray;
    }

    public Timing() {
        this.unknownFieldData = null;
        // -1 means the serialized size is not yet computed.
        this.cachedSize = -1;
    }

    public final Timing copy() {
        try {
            // All fields are immutable boxes, so a shallow clone suffices.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sequence != null) {
            output.writeInt32(1, this.sequence.intValue());
        }
        if (this.startMicros != null) {
            // uint64 writes the long's bits as an unsigned varint: values below 128 take one byte,
            // and a negative long takes ten.
            output.writeUInt64(2, this.startMicros.longValue());
        }
        if (this.endMicros != null) {
            output.writeUInt64(3, this.endMicros.longValue());
        }
        if (this.firstSeen != null) {
            output.writeUInt64(4, this.firstSeen.longValue());
        }
        if (this.lastSeen != null) {
            output.writeUInt64(5, this.lastSeen.longValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sequence != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.sequence.intValue());
        }
        if (this.startMicros != null) {
            // startMicros = 1000 takes 1 tag byte plus 2 varint bytes, adding 3.
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.startMicros.longValue());
        }
        if (this.endMicros != null) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.endMicros.longValue());
        }
        if (this.firstSeen != null) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, this.firstSeen.longValue());
        }
        if (this.lastSeen != null) {
            size += CodedOutputByteBufferNano.computeUInt64Size(5, this.lastSeen.longValue());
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
                    this.sequence = Integer.valueOf(input.readInt32());
                    break;
                case 16:
                    // readUInt64 returns the raw 64 bits, so values above Long.MAX_VALUE come back
                    // negative.
                    this.startMicros = Long.valueOf(input.readUInt64());
                    break;
                case 24:
                    this.endMicros = Long.valueOf(input.readUInt64());
                    break;
                case 32:
                    this.firstSeen = Long.valueOf(input.readUInt64());
                    break;
                case 40:
                    this.lastSeen = Long.valueOf(input.readUInt64());
                    break;
                default:
                    // Unrecognized tags are stored as unknown fields; a false return ends parsing.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
