/*
 * Stores an optional int32 in field 1 and an optional string in field 2, and writes, sizes and
 * merges them through the protobuf nano runtime. Null fields are skipped when writing and sizing;
 * tags other than 8 and 18 are stored as unknown fields and written back after the known ones.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class u extends ExtendableMessageNano<u> implements Cloneable {
  private Integer a = null;
  private String b = null;

  @Override
  public final u clone() throws CloneNotSupportedException {
    return copy();
  }

  public u() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  public final u copy() {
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
      output.writeString(2, this.b);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.a != null) {
      // A negative int32 is sign-extended to ten varint bytes, so -1 here costs eleven bytes with
      // the tag.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
    }
    if (this.b != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.b);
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
          // Field 1 takes any int32 value with no range check; a repeated tag overwrites the
          // earlier value.
          this.a = Integer.valueOf(input.readInt32());
          break;
        case 18: 
          this.b = input.readString();
        }
      }
    }
}
