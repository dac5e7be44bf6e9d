/*
 * Holds five optional numeric counters as a protobuf nano message and converts them to and from
 * the wire format. Each field is null until it is set or parsed. writeTo and computeSerializedSize
 * walk the same fields in field-number order and must agree, because an enclosing message writes
 * this one with a length prefix taken from the computed size. mergeFrom reads tags until the input
 * ends and stores the known fields. Everything else, including out-of-range values for field 4,
 * goes to the unknown-field store so writeTo can emit it again.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Counters extends ExtendableMessageNano<Counters> implements Cloneable {
  
  /**
   * Null marks the field absent, so it is neither written nor counted in the size; a zero that has
   * been set is still written.
   */
  private Long timestamp = null;
  private Integer hits = null;
  private Integer misses = null;
  private Integer level = null;
  private Integer total = null;

  @Override
  public final Counters clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public Counters() {
    unknownFieldData = null;
    // -1 tells the base class the size has not been computed yet, so the first size request runs
    // computeSerializedSize.
    cachedSize = -1;
  }
  
  public final Counters copy() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (timestamp != null) {
      output.writeInt64(1, timestamp);
    }
    if (hits != null) {
      output.writeInt32(2, hits);
    }
    if (misses != null) {
      output.writeInt32(3, misses);
    }
    if (level != null) {
      output.writeInt32(4, level);
    }
    if (total != null) {
      output.writeInt32(5, total);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (timestamp != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
    }
    if (hits != null) {
      // Example: tag 16 takes one byte and a hits value of 150 takes two varint bytes, so field 2
      // adds 3 bytes; a negative int32 is sign-extended and takes ten value bytes.
      size += CodedOutputByteBufferNano.computeInt32Size(2, hits);
    }
    if (misses != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, misses);
    }
    if (level != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, level);
    }
    if (total != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, total);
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
        timestamp = input.readInt64();
        break;
      }
      case 16: {
        hits = input.readInt32();
        break;
      }
      case 24: {
        misses = input.readInt32();
        break;
      }
      case 32: {
        // The position is saved before the read so that an out-of-range value can be reread whole
        // by storeUnknownField.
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
      case 40: {
        total = input.readInt32();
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
