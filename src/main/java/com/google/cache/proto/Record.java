/*
 * Groups an optional name with three nested messages (a ResourceUsage, a Status and a Counters) as
 * one protobuf nano message. Nested messages are written length-delimited, so writeTo relies on
 * each child's computed size matching its own output. copy replaces each present child with a copy
 * of that child. mergeFrom merges repeated occurrences of a child into the existing instance
 * rather than replacing it.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Record extends ExtendableMessageNano<Record> implements Cloneable {
  
  private String name = null;
  private ResourceUsage detail = null;
  private Status status = null;
  private Counters counters = null;

  @Override
  public final Record clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public Record() {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final Record copy() {
    try {
      // super.clone copies the child references as they are, so each non-null child is replaced
      // below with the result of its own copy.
      Record copy = super.clone();
      if (detail != null) {
        copy.detail = detail.copy();
      }
      if (status != null) {
        copy.status = status.copy();
      }
      if (counters != null) {
        copy.counters = counters.copy();
      }
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (name != null) {
      output.writeString(1, name);
    }
    if (detail != null) {
      output.writeMessage(2, detail);
    }
    if (status != null) {
      output.writeMessage(3, status);
    }
    if (counters != null) {
      output.writeMessage(4, counters);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (name != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    if (detail != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
    }
    if (status != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, status);
    }
    if (counters != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, counters);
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
      // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2); the string bytes are
      // decoded as UTF-8.
      case 10: {
        name = input.readString();
        break;
      }
      case 18: {
        // The child is created only when absent, so a second occurrence of field 2 merges into the
        // first, as protobuf requires for embedded messages.
        if (detail == null) {
          detail = new ResourceUsage();
        }
        input.readMessage(detail);
        break;
      }
      case 26: {
        if (status == null) {
          status = new Status();
        }
        input.readMessage(status);
        break;
      }
      case 34: {
        if (counters == null) {
          counters = new Counters();
        }
        input.readMessage(counters);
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
