/*
 * Stores one int32 field limited to 0 or 1 and three optional int64 fields, numbered 2 to 4, and
 * converts them to and from the protobuf wire format. Null fields are left out of both writeTo and
 * computeSerializedSize by matching checks, keeping the computed size equal to the bytes written.
 * In mergeFrom an int32 value other than 0 or 1 is rewound and stored as an unknown field, while
 * the int64 fields accept any value.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class s extends ExtendableMessageNano<s> implements Cloneable {
  private Integer a = null;
  private Long b = null;
  private Long c = null;
  private Long d = null;

  @Override
  public final s clone() throws CloneNotSupportedException {
    return copy();
  }

  public s() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  public final s copy() {
    try {
      // A shallow copy suffices because Integer and Long values are immutable.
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
      output.writeInt64(2, this.b.longValue());
    }
    if (this.c != null) {
      output.writeInt64(3, this.c.longValue());
    }
    if (this.d != null) {
      output.writeInt64(4, this.d.longValue());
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
      // An int64 is a plain varint, so negative values cost the most: -1 takes ten bytes, eleven
      // with its tag.
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.b.longValue());
    }
    if (this.c != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.c.longValue());
    }
    if (this.d != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.d.longValue());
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
          // Only 0 and 1 are kept in a; 2 or more, or any negative value, goes to the
          // unknown-field path.
          switch (value) {
            case 0: 
            case 1: 
              this.a = Integer.valueOf(value);
              break;
            default: 
              // unrecognized enum value: rewind and keep it as an unknown field
              input.rewindToPosition(position);
              storeUnknownField(input, tag);
          }
          break;
        
        case 16: 
          this.b = Long.valueOf(input.readInt64());
          break;
        case 24: 
          this.c = Long.valueOf(input.readInt64());
          break;
        // Tags 16, 24 and 32 are fields 2 to 4 with varint wire type; a later occurrence
        // overwrites the earlier value.
        case 32: 
          this.d = Long.valueOf(input.readInt64());
        }
      }
    }
}
