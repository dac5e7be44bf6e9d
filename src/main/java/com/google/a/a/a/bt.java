/*
 * Holds sixteen optional fields (six strings, nine int32 values and one boolean) and serializes
 * them in the nano protocol buffer format. Field numbers do not follow declaration order: the
 * boolean f is field 16 and is written last, because writeTo and computeSerializedSize list fields
 * by number, and mergeFrom's tag cases use the same numbering. Two int fields, 12 and 13, accept
 * only small ranges while parsing, and other values are kept as unknown data. Every field holds an
 * immutable value, so copy() is a plain clone.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class bt extends ExtendableMessageNano<bt> implements Cloneable {
    /**
     * Strings a through e map to fields 1 through 5 and h to field 7. g is field 6, i through r
     * are fields 8 through 15 in declared order, and f is field 16.
     */
    private String a = null;
    private String b = null;
    private String c = null;
    private String d = null;
    private String e = null;
    private Boolean f = null;
    private Integer g = null;
    private String h = null;
    private Integer i = null;
    private Integer j = null;
    private Integer k = null;
    private Integer l = null;
    private Integer m = null;
    private Integer p = null;
    private Integer q = null;
    private Integer r = null;

    public bt() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final bt copy() {
        try {
            // A shallow clone is enough because Strings and boxed numbers are immutable.
            return super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.a != null) {
            // Strings are written as UTF-8 bytes preceded by a varint length.
            output.writeString(1, this.a);
        }
        if (this.b != null) {
            output.writeString(2, this.b);
        }
        if (this.c != null) {
            output.writeString(3, this.c);
        }
        if (this.d != null) {
            output.writeString(4, this.d);
        }
        if (this.e != null) {
            output.writeString(5, this.e);
        }
        if (this.g != null) {
            output.writeInt32(6, this.g.intValue());
        }
        if (this.h != null) {
            output.writeString(7, this.h);
        }
        if (this.i != null) {
            output.writeInt32(8, this.i.intValue());
        }
        if (this.j != null) {
            output.writeInt32(9, this.j.intValue());
        }
        if (this.k != null) {
            output.writeInt32(10, this.k.intValue());
        }
        if (this.l != null) {
            output.writeInt32(11, this.l.intValue());
        }
        if (this.m != null) {
            output.writeInt32(12, this.m.intValue());
        }
        if (this.p != null) {
            output.writeInt32(13, this.p.intValue());
        }
        if (this.q != null) {
            output.writeInt32(14, this.q.intValue());
        }
        if (this.r != null) {
            output.writeInt32(15, this.r.intValue());
        }
        // Field 16 needs a two-byte tag, because (16 << 3) | 0 = 128 exceeds the one-byte varint
        // limit of 127.
        if (this.f != null) {
            output.writeBool(16, this.f.booleanValue());
        }
        // Extension and unknown-field data, including rejected values of fields 12 and 13, follow
        // the known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) {
            // computeStringSize counts UTF-8 bytes, not chars, plus the length prefix and the tag.
            // For example, "é" is one char but two bytes, giving 1 + 1 + 2 = 4.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.a);
        }
        if (this.b != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.b);
        }
        if (this.c != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.c);
        }
        if (this.d != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.d);
        }
        if (this.e != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.e);
        }
        if (this.g != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.g.intValue());
        }
        if (this.h != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.h);
        }
        if (this.i != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.i.intValue());
        }
        if (this.j != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.j.intValue());
        }
        if (this.k != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.k.intValue());
        }
        if (this.l != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.l.intValue());
        }
        if (this.m != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.m.intValue());
        }
        if (this.p != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.p.intValue());
        }
        if (this.q != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.q.intValue());
        }
        if (this.r != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.r.intValue());
        }
        // With f set this adds 3 bytes: two for the tag and one for the value.
        return this.f != null ? size + CodedOutputByteBufferNano.computeBoolSize(16, this.f.booleanValue()) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // String tags end in wire type 2, length-delimited: 10 is field 1, 18 is field 2,
                // and so on up to 58 for field 7.
                case 10:
                    this.a = input.readString();
                    break;
                case 18:
                    this.b = input.readString();
                    break;
                case 26:
                    this.c = input.readString();
                    break;
                case 34:
                    this.d = input.readString();
                    break;
                case 42:
                    this.e = input.readString();
                    break;
                // Int tags use wire type 0, so each is simply the field number times 8. For
                // example, 48 is field 6.
                case 48:
                    this.g = Integer.valueOf(input.readInt32());
                    break;
                case 58:
                    this.h = input.readString();
                    break;
                case 64:
                    this.i = Integer.valueOf(input.readInt32());
                    break;
                case 72:
                    this.j = Integer.valueOf(input.readInt32());
                    break;
                case 80:
                    this.k = Integer.valueOf(input.readInt32());
                    break;
                case 88:
                    this.l = Integer.valueOf(input.readInt32());
                    break;
                // Field 12 accepts only 0, 1 or 2. The position saved before the read is what lets
                // any other value be handed on instead of assigned to m.
                case 96: {
                    int position = input.getPosition();
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.m = value;
                            continue;
                        default:
                            // Unrecognized value: rewind and keep it as an unknown field.
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            continue;
                    }
                }
                // Field 13 allows 0 through 3 and handles other values the same way as field 12.
                case 104: {
                    int position2 = input.getPosition();
                    int value2 = input.readInt32();
                    switch (value2) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.p = value2;
                            continue;
                        default:
                            input.rewindToPosition(position2);
                            storeUnknownField(input, tag);
                            continue;
                    }
                }
                case 112:
                    this.q = Integer.valueOf(input.readInt32());
                    break;
                case 120:
                    this.r = Integer.valueOf(input.readInt32());
                    break;
                // Tag 128 arrives as a two-byte varint, but readTag returns the decoded number, so
                // it matches here as field 16.
                case 128:
                    this.f = Boolean.valueOf(input.readBool());
                    break;
                default:
                    // Other tags become unknown data. If they cannot be stored, parsing ends and
                    // the message is returned.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final bt clone() throws CloneNotSupportedException {
        return copy();
    }
}
