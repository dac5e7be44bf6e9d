/*
 * Holds two optional nested messages, a Mode and a ModeSettings, each written as a length-prefixed
 * embedded message. copy copies each nested message, so the result does not share them with the
 * source. When a field appears more than once in the input, mergeFrom merges into the existing
 * nested instance. Unknown fields are kept and written after the known ones.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with an optional nested Mode (field 1) and optional nested ModeSettings (field 2).
 */
public final class ModeConfig extends ExtendableMessageNano<ModeConfig> implements Cloneable {

    /**
     * Volatile so that readers outside the lock see a fully built array.
     */
    private static volatile ModeConfig[] _emptyArray;

    /** Field 1; null when unset. */
    public Mode mode = null;

    /** Field 2; null when unset. */
    public ModeSettings settings = null;

    /** One shared zero-length array, created on first use. */
    public static ModeConfig[] emptyArray() {
        // The double check takes the lock only while the array is unset and assigns it at most
        // once.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModeConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModeConfig() {
        unknownFieldData = null;
        // -1 marks the size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public final ModeConfig clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final ModeConfig copy() {
        ModeConfig copy;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Nested messages are mutable, so the references shared by the shallow clone are replaced
        // with copies. Without this, editing copy.mode would also change this message.
        if (mode != null) {
            copy.mode = mode.copy();
        }
        if (settings != null) {
            copy.settings = settings.copy();
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (mode != null) {
            // writeMessage emits the tag, then the nested message's length, then its bytes.
            output.writeMessage(1, mode);
        }
        if (settings != null) {
            output.writeMessage(2, settings);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (mode != null) {
            // The count covers the tag, the length prefix and the nested body. For example, a
            // 4-byte nested message costs 1 + 1 + 4 = 6 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(1, mode);
        }
        if (settings != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, settings);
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
                case 10:
                    // An existing instance is reused, so a second occurrence of field 1 merges
                    // into the first instead of replacing it.
                    if (mode == null) {
                        mode = new Mode();
                    }
                    input.readMessage(mode);
                    break;
                // 18 is (2 << 3) | 2, field 2 as a length-delimited embedded message.
                case 18:
                    if (settings == null) {
                        settings = new ModeSettings();
                    }
                    input.readMessage(settings);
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
