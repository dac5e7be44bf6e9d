/*
 * Holds an optional Pair2 and an optional flag as a protobuf nano message. The Pair2 is written
 * length-delimited as field 1 and the flag as a varint in field 2, and copy gives the copy its own
 * Pair2. mergeFrom merges repeated field 1 data into one Pair2 instance and lets a later flag
 * overwrite an earlier one.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Status extends ExtendableMessageNano<Status> implements Cloneable {
  
  private Pair2 details = null;
  /**
   * A Boolean rather than a boolean, so an unset flag is told apart from false and left out of the
   * output.
   */
  private Boolean enabled = null;

  @Override
  public final Status clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public Status() {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final Status copy() {
    try {
      Status copy = super.clone();
      if (details != null) {
        copy.details = details.copy();
      }
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (details != null) {
      output.writeMessage(1, details);
    }
    if (enabled != null) {
      output.writeBool(2, enabled);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (details != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, details);
    }
    if (enabled != null) {
      // Field 2 as a bool always costs two bytes: one for tag 16 and one for the value.
      size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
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
      case 10: {
        if (details == null) {
          details = new Pair2();
        }
        input.readMessage(details);
        break;
      }
      case 16: {
        enabled = input.readBool();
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
