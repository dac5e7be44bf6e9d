/*
 * Keeps three optional int32 values as a protobuf nano message under field numbers 1 to 3. first
 * and limit take any int32. level, field 2, keeps only 0 to 4 and sends any other value back to
 * the unknown-field store with its tag, so writeTo can emit it again after the known fields.
 * writeTo and computeSerializedSize cover the same fields in the same order and must stay in step.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Tally extends ExtendableMessageNano<Tally> implements Cloneable {
  
  private Integer first = null;
  private Integer level = null;
  private Integer limit = null;

  @Override
  public final Tally clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public Tally() {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  /**
   * All three fields are immutable boxed values, so copy does no per-field work after the base
   * clone.
   */
  public final Tally copy() {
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
    if (level != null) {
      output.writeInt32(2, level);
    }
    if (limit != null) {
      output.writeInt32(3, limit);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (first != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, first);
    }
    if (level != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, level);
    }
    if (limit != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, limit);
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
        first = input.readInt32();
        break;
      }
      case 16: {
        // Example: a level of 7 is read and found outside 0 to 4. The input rewinds to the saved
        // position, and storeUnknownField rereads the 7 under tag 16. level keeps its prior value,
        // which is null if none was set.
        final int position = input.getPosition();
        final int value = input.readInt32();
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
            level = value;
            break;
          default:
            // Unknown enum value: rewind and keep it as an unknown field.
            input.rewindToPosition(position);
            storeUnknownField(input, tag);
            break;
        }
        break;
      }
      case 24: {
        limit = input.readInt32();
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
