/*
 * Holds six optional fields and serializes them in the nano protocol buffer format: an enum-like
 * int32, an int64, a string and three nested messages of types b_2, b.a.a.a.a.a.a_2 and bv. A
 * nested message is created when it is first parsed and merged into on later occurrences. copy()
 * duplicates each nested message, so the copy shares no mutable sub-message with the original.
 * Field 1 accepts only the values 0 to 3 while parsing, and other values are kept as unknown data.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class bu extends ExtendableMessageNano<bu> implements Cloneable {
    private Integer a = null;
    /**
     * Field 2, written as int64.
     */
    private Long b = null;
    private String c = null;
    /**
     * d, e and f are fields 4, 5 and 6, each a nested message.
     */
    private b_2 d = null;
    private b.a.a.a.a.a.a_2 e = null;
    private bv f = null;

    public bu() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final bu copy() {
        bu result;
        try {
            // super.clone() copies references only, so each present nested message is replaced by
            // its own copy. The immutable a, b and c need no extra work.
            result = super.clone();
            if (this.d != null) {
                result.d = this.d.copy();
            }
            if (this.e != null) {
                result.e = this.e.copy();
            }
            if (this.f != null) {
                result.f = this.f.copy();
            }
            return result;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.a != null) {
            output.writeInt32(1, this.a.intValue());
        }
        if (this.b != null) {
            // int64 is written as a plain varint, so a negative value takes ten bytes plus the
            // tag.
            output.writeInt64(2, this.b.longValue());
        }
        if (this.c != null) {
            output.writeString(3, this.c);
        }
        if (this.d != null) {
            output.writeMessage(4, this.d);
        }
        if (this.e != null) {
            output.writeMessage(5, this.e);
        }
        if (this.f != null) {
            output.writeMessage(6, this.f);
        }
        // Extension and unknown-field data follow the known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
        }
        if (this.b != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.b.longValue());
        }
        if (this.c != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.c);
        }
        if (this.d != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.d);
        }
        if (this.e != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.e);
        }
        // Each present nested message adds its tag, a varint length and its own serialized size.
        return this.f != null ? size + CodedOutputByteBufferNano.computeMessageSize(6, this.f) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            ExtendableMessageNano message;
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // Tag 8 is field 1 as a varint. The position is saved so that an out-of-range
                    // value can be re-read from its start.
                    int position = input.getPosition();
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Only 0 through 3 reach this assignment. For example, a value of 4
                            // leaves a unchanged and goes to unknown data.
                            this.a = value;
                            continue;
                        default:
                            // Unrecognized value: rewind and keep it as an unknown field.
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            continue;
                    }
                }
                case 16:
                    this.b = Long.valueOf(input.readInt64());
                    break;
                case 26:
                    this.c = input.readString();
                    break;
                case 34:
                    // Tag 34 is field 4, length-delimited. Reusing an existing d means a repeated
                    // field 4 merges into it instead of replacing it.
                    if (this.d == null) {
                        this.d = new b_2();
                    }
                    message = this.d;
                    input.readMessage(message);
                    break;
                case 42:
                    // Fields 5 and 6 follow the same create-once-then-merge pattern.
                    if (this.e == null) {
                        this.e = new b.a.a.a.a.a.a_2();
                    }
                    message = this.e;
                    input.readMessage(message);
                    break;
                case 50:
                    if (this.f == null) {
                        this.f = new bv();
                    }
                    message = this.f;
                    input.readMessage(message);
                    break;
                default:
                    // If the base class cannot store the tag, parsing ends and the message is
                    // returned as merged so far.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final bu clone() throws CloneNotSupportedException {
        return copy();
    }
}
