package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with three optional string fields 1 to 3; null means unset and is not written.
 */
public final class Annotation2
        extends ExtendableMessageNano<Annotation2>
        implements Cloneable {

    /**
     * Volatile so that the double-checked creation in emptyArray gives other threads a fully
     * published array.
     */
    private static volatile Annotation2[] cache;

    private String title;

    private String author;

    private String note;

    public Annotation2() {
        this.title = null;
        this.author = null;
        this.note = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Returns one shared zero-length array, made lazily under the library's global lock; being
     * empty, it cannot be changed by callers.
     */
    public static Annotation2[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Annotation2[0];
                }
            }
        }
        return cache;
    }

    /**
     * Shallow clone suffices because every field is an immutable String.
     */
    public final Annotation2 copy() {
        try {
            Annotation2 localAnnotation2 = (Annotation2) super.clone();
            return localAnnotation2;
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new AssertionError(localCloneNotSupportedException);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream)
            throws IOException {
        if (this.title != null) {
            paramCodedOutputStream.writeString(1, this.title);
        }
        if (this.author != null) {
            paramCodedOutputStream.writeString(2, this.author);
        }
        if (this.note != null) {
            paramCodedOutputStream.writeString(3, this.note);
        }
        super.writeTo(paramCodedOutputStream);
    }

    /**
     * Must count the same fields writeTo writes, or an enclosing length prefix breaks.
     */
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if (this.title != null) {
            i += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.author != null) {
            i += CodedOutputByteBufferNano.computeStringSize(2, this.author);
        }
        if (this.note != null) {
            i += CodedOutputByteBufferNano.computeStringSize(3, this.note);
        }
        return i;
    }

    /**
     * Each string field keeps the last value read; tag 0 or a refused unknown tag ends the read.
     */
    public final MessageNano mergeFrom(CodedInputByteBufferNano paramCodedInputStream)
            throws IOException {
        for (; ; ) {
            int i = paramCodedInputStream.readTag();
            switch (i) {
                case 0:
                    return this;
                default:
                    if (!super.storeUnknownField(paramCodedInputStream, i)) {
                        return this;
                    }
                    break;
                case 10:
                    this.title = paramCodedInputStream.readString();
                    break;
                case 18:
                    this.author = paramCodedInputStream.readString();
                    break;
                case 26:
                    this.note = paramCodedInputStream.readString();
            }
        }
    }

    public final Annotation2 clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
