/*
 * Carries two optional int32 values as a protobuf nano message, fields 1 and 2. writeTo emits each
 * non-null value and then the unknown fields held by the base class. computeSerializedSize adds up
 * the same pieces and must match writeTo byte for byte. mergeFrom accepts any int32 for either
 * field and lets the base class handle other tags.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Pair2 extends ExtendableMessageNano<Pair2> implements Cloneable {
  
  private Integer first = null;
  private Integer second = null;

  @Override
  public final Pair2 clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public Pair2() {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  /**
   * Both fields are immutable boxed values, so copy does no per-field work after the base clone.
   */
  public final Pair2 copy() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (first != null) {
      output.writeInt32(1, first);
    }
    if (second != null) {
      output.writeInt32(2, second);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (first != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, first);
    }
    if (second != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, second);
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
        // A field seen twice keeps the last value read.
        first = input.readInt32();
        break;
      }
      case 16: {
        second = input.readInt32();
        break;
      }
      default: {
        if (!super.storeUnknownField(input, tag)) {
          return this;
        }
        break;
      }
      }
    }
  }
}
