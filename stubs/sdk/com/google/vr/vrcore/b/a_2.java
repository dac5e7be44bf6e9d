/*
 * Stand-in for the VR core library's SDK-configuration messages (obfuscated as
 * com.google.vr.vrcore.b.a_2, not served); only the request message a_3 is used.
 */
package com.google.vr.vrcore.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class a_2 {

    private a_2() {
    }

    /**
     * The request for the SDK configuration sent to the VR core service. Its callers only pass it on,
     * so no field is named here: every field read is kept as an unknown field and written back
     * unchanged.
     */
    public static final class a_3 extends ExtendableMessageNano<a_3> implements Cloneable {

        private static volatile a_3[] _emptyArray;

        /** One shared zero-length array, created on first use. */
        public static a_3[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new a_3[0];
                    }
                }
            }
            return _emptyArray;
        }

        public a_3() {
            unknownFieldData = null;
            cachedSize = -1;
        }

        @Override
        public final a_3 clone() throws CloneNotSupportedException {
            return copy();
        }

        /** A copy that shares no mutable part with this message. */
        public final a_3 copy() {
            a_3 copy;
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
}
