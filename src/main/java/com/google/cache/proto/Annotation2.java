/*
 * Holds up to three optional strings as a protobuf nano message, each written and read as a
 * length-delimited field numbered 1 to 3. A null field means unset: writeTo and
 * computeSerializedSize both skip it, so the two must keep the same checks to agree on the byte
 * count. mergeFrom reads tags until the input ends and overwrites any string it meets again, while
 * copy and clone give a separate instance.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Annotation2
        extends ExtendableMessageNano<Annotation2>
        implements Cloneable {

    /**
     * Zero-length array handed out by emptyArray; volatile, so a thread that sees it non-null also
     * sees the finished array.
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
        // Minus one marks the serialized size as not yet computed, so a stale size is never reused
        // after construction.
        this.cachedSize = -1;
    }

    public static Annotation2[] emptyArray() {
        // Double-checked locking: the unlocked test skips the lock once the array exists, and the
        // second test under the shared library lock stops two threads that both saw null from each
        // building one.
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Annotation2[0];
                }
            }
        }
        return cache;
    }

    public final Annotation2 copy() {
        try {
            // The fields are immutable Strings, so the field-by-field copy from super.clone needs
            // no further deep copy.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Turns the checked exception declared by super.clone into an unchecked one, so
            // callers of copy need no try block.
            throw new AssertionError(e);
        }
    }

    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.title != null) {
            output.writeString(1, this.title);
        }
        if (this.author != null) {
            output.writeString(2, this.author);
        }
        if (this.note != null) {
            output.writeString(3, this.note);
        }
        // Extensions and unknown fields kept from parsing are written after the known fields.
        super.writeTo(output);
    }

    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.title != null) {
            // For title "abc" this adds 5: one tag byte, one length byte and three UTF-8 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.author != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.author);
        }
        if (this.note != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.note);
        }
        return size;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                // readTag yields 0 at the end of the input, which ends the merge.
                case 0:
                    return this;
                default:
                    // Unrecognised tags are skipped and kept for rewriting; a false result stops
                    // the parse and returns the message as read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); tags 18 and 26 follow the same
                // rule for fields 2 and 3.
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.author = input.readString();
                    break;
                case 26:
                    this.note = input.readString();
            }
        }
    }

    public final Annotation2 clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
