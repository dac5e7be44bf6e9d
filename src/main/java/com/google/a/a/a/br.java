/*
 * Holds a record of nine optional fields (three ints, one boolean and five nested messages of
 * types b_2, bt, bu and bs) and serializes it in the nano protocol buffer format. Two of the int
 * fields act like enums: mergeFrom accepts only listed values for fields 1 and 2, and any other
 * value is re-read as an unknown field, so it survives a round trip without being assigned. A
 * nested message is created the first time it is parsed and merged into on later occurrences.
 * copy() clones the nested messages so that the copy owns its own sub-messages.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class br extends ExtendableMessageNano<br> implements Cloneable {
    /**
     * a, b and d are written as int32 field numbers 1, 2 and 4. mergeFrom assigns a and b only
     * values from its accepted lists.
     */
    private Integer a = null;
    private Integer b = null;
    /**
     * c and e share type b_2 but are distinct fields, 3 and 5.
     */
    private b_2 c = null;
    private Integer d = null;
    private b_2 e = null;
    private bt f = null;
    private bu g = null;
    private Boolean h = null;
    private bs i = null;

    public br() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final br copy() {
        br result;
        try {
            // super.clone() copies references only, so each non-null nested message is replaced
            // below by its own copy. Without this, edits to the copy's sub-messages would also
            // appear in the original.
            result = super.clone();
            if (this.c != null) {
                result.c = this.c.copy();
            }
            if (this.e != null) {
                result.e = this.e.copy();
            }
            if (this.f != null) {
                result.f = this.f.copy();
            }
            if (this.g != null) {
                result.g = this.g.copy();
            }
            if (this.i != null) {
                result.i = this.i.copy();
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
            output.writeInt32(2, this.b.intValue());
        }
        if (this.c != null) {
            // A message field is written as its tag, a varint length and then the nested message's
            // own bytes.
            output.writeMessage(3, this.c);
        }
        if (this.d != null) {
            output.writeInt32(4, this.d.intValue());
        }
        if (this.e != null) {
            output.writeMessage(5, this.e);
        }
        if (this.f != null) {
            output.writeMessage(6, this.f);
        }
        if (this.g != null) {
            output.writeMessage(7, this.g);
        }
        if (this.h != null) {
            output.writeBool(8, this.h.booleanValue());
        }
        if (this.i != null) {
            output.writeMessage(9, this.i);
        }
        // Extension and unknown-field data, including enum values rejected during parsing, are
        // appended after all known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) {
            // A negative int32 is sign-extended to 64 bits on the wire, so it costs ten bytes plus
            // the tag.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
        }
        if (this.b != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.b.intValue());
        }
        if (this.c != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.c);
        }
        if (this.d != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.d.intValue());
        }
        if (this.e != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.e);
        }
        if (this.f != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.f);
        }
        if (this.g != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.g);
        }
        if (this.h != null) {
            // Field 8 as a boolean takes two bytes: the tag 64 and a one-byte value.
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.h.booleanValue());
        }
        // A nested message counts as one tag byte, a varint length and its body. For example, an
        // empty bs in i adds 2 bytes.
        return this.i != null ? size + CodedOutputByteBufferNano.computeMessageSize(9, this.i) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            ExtendableMessageNano message;
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. The read position is saved first so that an
                // unlisted value can be re-read from its start.
                case 8: {
                    int position = input.getPosition();
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 110:
                        case 111:
                        case 112:
                        case 113:
                        case 114:
                        case 115:
                        case 116:
                        case 117:
                        case 118:
                        case 119:
                        case 120:
                        case 121:
                        case 122:
                        case 123:
                        case 124:
                        case 125:
                        case 126:
                        case 127:
                        case 128:
                        case 129:
                        case 151:
                        case 152:
                        case 153:
                        case 176:
                        case 177:
                        case 178:
                        case 179:
                        case 180:
                        case 181:
                        case 182:
                        case 183:
                        case 184:
                        case 185:
                        case 186:
                        case 187:
                        case 188:
                        case 189:
                        case 190:
                        case 191:
                        case 192:
                        case 201:
                        case 202:
                        case 203:
                        case 301:
                        case 401:
                        case 402:
                        case 501:
                        case 502:
                        case 510:
                        case 520:
                            // The accepted value is autoboxed into a. continue goes straight back
                            // to reading the next tag. For example, 130 is not listed, so a keeps
                            // its earlier value and the bytes go to unknown data instead.
                            this.a = value;
                            continue;
                        default:
                            // Unrecognized value: rewind and keep it as an unknown field.
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            continue;
                    }
                }
                // Field 2 accepts 0 through 8. Any other value takes the same rewind-and-store
                // path as field 1.
                case 16: {
                    int position2 = input.getPosition();
                    int value2 = input.readInt32();
                    switch (value2) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            this.b = value2;
                            continue;
                        default:
                            input.rewindToPosition(position2);
                            storeUnknownField(input, tag);
                            continue;
                    }
                }
                // Tag 26 is field 3, length-delimited. Reusing an existing c makes a repeated
                // field 3 merge into the earlier message rather than replace it.
                case 26:
                    if (this.c == null) {
                        this.c = new b_2();
                    }
                    message = this.c;
                    input.readMessage(message);
                    break;
                // Field 4 is a plain int32 with no value check, unlike fields 1 and 2.
                case 32:
                    this.d = Integer.valueOf(input.readInt32());
                    break;
                case 42:
                    if (this.e == null) {
                        this.e = new b_2();
                    }
                    message = this.e;
                    input.readMessage(message);
                    break;
                // Fields 6, 7 and 9 follow the same create-once-then-merge pattern, each with its
                // own message type.
                case 50:
                    if (this.f == null) {
                        this.f = new bt();
                    }
                    message = this.f;
                    input.readMessage(message);
                    break;
                case 58:
                    if (this.g == null) {
                        this.g = new bu();
                    }
                    message = this.g;
                    input.readMessage(message);
                    break;
                // Tag 64 is field 8 as a varint, read as a boolean.
                case 64:
                    this.h = Boolean.valueOf(input.readBool());
                    break;
                case 74:
                    if (this.i == null) {
                        this.i = new bs();
                    }
                    message = this.i;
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
    public final br clone() throws CloneNotSupportedException {
        // Delegates to copy, so clone also deep-copies the nested messages.
        return copy();
    }
}
