/*
 * Stand-in for a protobuf-nano message of an outside library (package b.a.a.a.a.a, obfuscated,
 * not served) that com.google.a.a.a.bu nests as field 5. Its schema is not known: every field
 * read is kept as an unknown field and written back unchanged.
 */
package b.a.a.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Nested message of com.google.a.a.a.bu (field 5), kept whole as unknown fields.
 */
public final class a_2 extends ExtendableMessageNano<a_2> implements Cloneable {

    private static volatile a_2[] _emptyArray;

    /** One shared zero-length array, created on first use. */
    public static a_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new a_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public a_2() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final a_2 clone() throws CloneNotSupportedException {
        return copy();
    }

    /** A copy that shares no mutable part with this message. */
    public final a_2 copy() {
        a_2 copy;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        return super.computeSerializedSize();
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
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
