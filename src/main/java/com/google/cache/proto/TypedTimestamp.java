/*
 * Stores a type code and a 64-bit timestamp as a protobuf nano message with two optional fields,
 * each null when unset. writeTo and computeSerializedSize cover only the set fields plus unknown
 * data held by the base class. mergeFrom reads tags until end of input and keeps type values
 * outside 0 to 10 as unknown data rather than in the field.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class TypedTimestamp extends ExtendableMessageNano<TypedTimestamp> implements Cloneable {

  private Integer type = null;

  private Long timestamp = null;

  @Override
  public final TypedTimestamp clone() throws CloneNotSupportedException {
    return copy();
  }

  public TypedTimestamp() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  /**
   * A shallow clone is enough here because both fields are immutable boxed values.
   */
  public final TypedTimestamp copy() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException cnse) {
      throw new AssertionError(cnse);
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano stream) throws java.io.IOException {
    if (type != null) {
      stream.writeInt32(1, type);
    }
    if (timestamp != null) {
      stream.writeInt64(2, timestamp);
    }
    super.writeTo(stream);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (timestamp != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(
          CodedInputByteBufferNano input)
          throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 0x08: {
          // The position before the varint is saved so that a value that is not accepted can be
          // re-read and stored with its tag. For example, 11 leaves type unchanged and is written
          // back by super.writeTo.
          int t = input.getPosition();
          int value = input.readInt32();
          // Only the known type values 0..10 are taken; others are kept as unknown data.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {
              this.type = value;
              break;
            }
            default: {
              input.rewindToPosition(t);
              storeUnknownField(input, tag);
            }
          }
          break;
        }
        // Field 2 as a varint; any int64 value is accepted.
        case 0x10: {
          this.timestamp = input.readInt64();
          break;
        }
      }
    }
  }
}
