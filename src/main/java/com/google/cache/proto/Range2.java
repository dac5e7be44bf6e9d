/*
 * Stores an optional low and high int32 pair as a protobuf nano message under field numbers 1 and
 * 2. Nothing ties the two values together: parsing accepts any pair, including low greater than
 * high, and either may be absent. Serialization writes the set fields in number order, followed by
 * the base class's unknown fields, and computeSerializedSize tallies the same bytes.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Range2 extends ExtendableMessageNano<Range2> implements Cloneable {
  
  private Integer low = null;
  private Integer high = null;

  @Override
  public final Range2 clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public Range2() {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final Range2 copy() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (low != null) {
      output.writeInt32(1, low);
    }
    if (high != null) {
      output.writeInt32(2, high);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Example: a low of 1 costs one tag byte plus one varint byte, so 2; a low of -1 costs 1 plus
    // 10.
    if (low != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, low);
    }
    if (high != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, high);
    }
    return size;
  }
  
  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
      case 0:
        return this;
      case 8: {
        low = input.readInt32();
        break;
      }
      case 16: {
        high = input.readInt32();
        break;
      }
      default: {
        // A false result ends parsing at an end-group tag and returns what was read so far.
        if (!super.storeUnknownField(input, tag)) {
          return this;
        }
        break;
      }
      }
    }
  }
}
