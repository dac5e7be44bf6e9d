/*
 * Stores an optional string in field 1 and an optional int64 in field 2, writing, sizing and
 * merging them with the protobuf nano runtime; null fields are skipped by both writeTo and
 * computeSerializedSize, and any other tag is kept as an unknown field.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class t extends ExtendableMessageNano<t> implements Cloneable {
  private String a = null;
  private Long b = null;

  @Override
  public final t clone() throws CloneNotSupportedException {
    return copy();
  }

  public t() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  public final t copy() {
    try {
      // A shallow copy is enough, since String and Long are immutable.
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.a != null) {
      output.writeString(1, this.a);
    }
    if (this.b != null) {
      output.writeInt64(2, this.b.longValue());
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.a != null) {
      // A string costs its tag, a length varint and its UTF-8 bytes: "abc" gives 1 + 1 + 3 = 5
      // bytes.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.a);
    }
    if (this.b != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.b.longValue());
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
        // 10 is (1 << 3) | 2, field 1 as a length-delimited value; 16 is field 2 as a varint.
        case 10: 
          this.a = input.readString();
          break;
        case 16: 
          this.b = Long.valueOf(input.readInt64());
        }
      }
    }
}
