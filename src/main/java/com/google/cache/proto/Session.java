/*
 * Packs a session's numbers and two nested messages into a protobuf nano message. count, duration
 * and kind are varints, and a ModeConfig and a Mode are length-delimited fields 4 and 5. Parsing
 * checks count against 0 to 3 and kind against 0 to 2, sending other values to the unknown-field
 * store with their tags, while duration takes any int64. copy replaces both nested references with
 * copies. writeTo and computeSerializedSize must list the same fields so the enclosing Snapshot2
 * frames this message correctly.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Session extends ExtendableMessageNano<Session> implements Cloneable {
  
  private Integer count = null;
  /**
   * Held as a Long because field 2 is an int64 and may exceed the int range.
   */
  private Long duration = null;
  private Integer kind = null;
  private ModeConfig extra = null;
  private Mode mode = null;

  @Override
  public final Session clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public Session() {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final Session copy() {
    try {
      Session copy = super.clone();
      if (extra != null) {
        copy.extra = extra.copy();
      }
      if (mode != null) {
        copy.mode = mode.copy();
      }
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (count != null) {
      output.writeInt32(1, count);
    }
    if (duration != null) {
      output.writeInt64(2, duration);
    }
    if (kind != null) {
      output.writeInt32(3, kind);
    }
    if (extra != null) {
      output.writeMessage(4, extra);
    }
    if (mode != null) {
      output.writeMessage(5, mode);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (count != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, count);
    }
    if (duration != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, duration);
    }
    if (kind != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, kind);
    }
    if (extra != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, extra);
    }
    if (mode != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, mode);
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
        // count is range-checked like an enum; reading from the saved position lets
        // storeUnknownField capture the full original varint rather than a value already consumed.
        final int position = input.getPosition();
        final int value = input.readInt32();
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
            count = value;
            break;
          default:
            // Unknown enum value: rewind and keep it as an unknown field.
            input.rewindToPosition(position);
            storeUnknownField(input, tag);
            break;
        }
        break;
      }
      case 16: {
        duration = input.readInt64();
        break;
      }
      // Tag 24 is field 3 as a varint; kind accepts a narrower set of values than count.
      case 24: {
        final int position = input.getPosition();
        final int value = input.readInt32();
        switch (value) {
          case 0:
          case 1:
          case 2:
            kind = value;
            break;
          default:
            // Unknown enum value: rewind and keep it as an unknown field.
            input.rewindToPosition(position);
            storeUnknownField(input, tag);
            break;
        }
        break;
      }
      case 34: {
        // Reusing an existing ModeConfig makes repeated field 4 data merge into it instead of
        // replacing what was read earlier.
        if (extra == null) {
          extra = new ModeConfig();
        }
        input.readMessage(extra);
        break;
      }
      case 42: {
        // The same merge rule applies to Mode, whose own parser then filters its value to 0 to 2.
        if (mode == null) {
          mode = new Mode();
        }
        input.readMessage(mode);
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
