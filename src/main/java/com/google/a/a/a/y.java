/*
 * Stores three optional int32 fields, numbered 1 to 3, and converts them to and from the protobuf
 * wire format. Fields 1 and 2 accept any value, while field 3 keeps only 0, 1 or 2 and routes
 * anything else to the unknown fields that super.writeTo writes back. writeTo and
 * computeSerializedSize use the same null checks, so the size matches the bytes written; copy is
 * shallow because every field is an immutable Integer.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class y extends ExtendableMessageNano<y>
          implements Cloneable {
  private Integer a = null;
  private Integer b = null;
  private Integer c = null;

  @Override
  public final y clone() throws CloneNotSupportedException {
    return copy();
  }

  public y() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  public final y copy() {
    try {
      return super.clone();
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
      output.writeInt32(2, this.b.intValue());
    }
    if (this.c != null) {
      output.writeInt32(3, this.c.intValue());
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.a != null) {
      // Each set field costs a one-byte tag plus its varint: a = 5 and c = 2 give 2 + 2 = 4 bytes.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
    }
    if (this.b != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.b.intValue());
    }
    if (this.c != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.c.intValue());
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
          // Fields 1 and 2 have no range check; a later occurrence replaces the earlier value.
          this.a = Integer.valueOf(input.readInt32());
          break;
        case 16: 
          this.b = Integer.valueOf(input.readInt32());
          break;
        case 24: 
          int position = input.getPosition();
          int value = input.readInt32();
          // A value of 3 or above, or a negative one, is not kept in c.
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
              this.c = Integer.valueOf(value);
              break;
            default: 
              // unrecognized enum value: rewind and keep it as an unknown field
              input.rewindToPosition(position);
              storeUnknownField(input, tag);
            
          }
          
          break;
        }
      }
    }
}
