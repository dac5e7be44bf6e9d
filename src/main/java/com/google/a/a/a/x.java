/*
 * Stores an int32 field limited to 0 through 3, nested y and z messages in fields 2 and 3, and a
 * string in field 4, converting them to and from the protobuf wire format. copy duplicates both
 * nested messages so the result shares no mutable message with the original. When reading, nested
 * messages merge into instances already held, scalar fields are overwritten, and out-of-range
 * values or unlisted tags become unknown fields written back by super.writeTo.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class x extends ExtendableMessageNano<x> implements Cloneable {
  private Integer a = null;
  private y b = null;
  private z c = null;
  private String d = null;

  @Override
  public final x clone() throws CloneNotSupportedException {
    return copy();
  }

  public x() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  public final x copy() {
    try {
      // super.clone() copies references only, so y and z are copied separately below; the string
      // in d is immutable and shared.
      x result = super.clone();
      if (this.b != null) {
        result.b = this.b.copy();
      }
      if (this.c != null) {
        result.c = this.c.copy();
      }
      return result;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.a != null) {
      output.writeInt32(1, this.a.intValue());
    }
    if (this.b != null) {
      output.writeMessage(2, this.b);
    }
    if (this.c != null) {
      output.writeMessage(3, this.c);
    }
    if (this.d != null) {
      output.writeString(4, this.d);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.a != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
    }
    if (this.b != null) {
      // A message's size includes the tag, a length varint and the nested computeSerializedSize
      // result, so it must agree with what y's writeTo emits.
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.b);
    }
    if (this.c != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.c);
    }
    if (this.d != null) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.d);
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
        default: 
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        case 8: 
          int position = input.getPosition();
          int value = input.readInt32();
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
            case 3: 
              this.a = Integer.valueOf(value);
              break;
            default: 
              // unrecognized enum value: rewind and keep it as an unknown field
              input.rewindToPosition(position);
              storeUnknownField(input, tag);
          }
          break;
        case 18: 
          // Tags 18 and 26 are fields 2 and 3, length-delimited; a repeated occurrence merges into
          // the existing message rather than replacing it.
          if (this.b == null) {
            this.b = new y();
          }
          input.readMessage(this.b);
          break;
        case 26: 
          if (this.c == null) {
            this.c = new z();
          }
          input.readMessage(this.c);
          break;
        case 34: 
          this.d = input.readString();
        }
      }
    }
}
