/*
 * Stores four optional int32 fields, numbered 1 to 4, and converts them to and from the protobuf
 * wire format. Only field 3 is range-checked, keeping 0, 1 or 2 and sending other values to the
 * unknown fields; fields 1, 2 and 4 accept any int32. Null fields are skipped by both writeTo and
 * computeSerializedSize under matching checks, and copy is shallow since the fields are immutable
 * Integers.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class z extends ExtendableMessageNano<z>
          implements Cloneable {
  private Integer a = null;
  private Integer b = null;
  private Integer c = null;
  private Integer d = null;

  @Override
  public final z clone() throws CloneNotSupportedException {
    return copy();
  }

  public z() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  public final z copy() {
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
    if (this.d != null) {
      output.writeInt32(4, this.d.intValue());
    }
    // Unknown fields, including rejected field 3 values, are written after field 4, so they can
    // land out of numeric order.
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.a != null) {
      // Negative values are sign-extended to ten bytes, so a = -1 costs 11 bytes while a = 1 costs
      // 2.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
    }
    if (this.b != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.b.intValue());
    }
    if (this.c != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.c.intValue());
    }
    if (this.d != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.d.intValue());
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
          this.a = Integer.valueOf(input.readInt32());
          break;
        case 16: 
          this.b = Integer.valueOf(input.readInt32());
          break;
        case 24: 
          // The saved position lets a rejected value, say 5, be re-read and stored as raw bytes.
          int position = input.getPosition();
          int value = input.readInt32();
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
        // 32 is (4 << 3) | 0, field 4 as a varint, read without a range check.
        case 32: 
          this.d = Integer.valueOf(input.readInt32());
        }
      }
    }
}
