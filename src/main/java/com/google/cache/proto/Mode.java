/*
 * Wraps one optional enum-like integer as a protobuf nano message, written as varint field 1.
 * Parsing keeps only 0, 1 and 2 in mode. Any other value is rewound and stored with its tag as
 * unknown data, which writeTo emits after the known field, so those bytes survive a parse and
 * rewrite.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Mode extends ExtendableMessageNano<Mode> implements Cloneable {
  
  private Integer mode = null;

  @Override
  public final Mode clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public Mode() {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final Mode copy() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (mode != null) {
      output.writeInt32(1, mode);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (mode != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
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
      // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a repeated occurrence overwrites the
      // earlier value.
      case 8: {
        final int position = input.getPosition();
        final int value = input.readInt32();
        switch (value) {
          case 0:
          case 1:
          case 2:
            mode = value;
            break;
          default:
            // Unknown enum value: rewind and keep it as an unknown field.
            input.rewindToPosition(position);
            storeUnknownField(input, tag);
            break;
        }
        break;
      }
      default: {
        // A false result, given on an end-group tag, ends this message; other unknown tags are
        // kept or skipped and the loop continues.
        if (!super.storeUnknownField(input, tag)) {
          return this;
        }
        break;
      }
      }
    }
  }
}
