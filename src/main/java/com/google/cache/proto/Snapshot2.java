/*
 * Top-level container that nests a Record, a Session and a Range2 as length-delimited fields 1 to
 * 3 of a protobuf nano message. writeTo recurses into each present child and prefixes it with the
 * size from computeSerializedSize, so the sizes computed through the whole tree must agree with
 * what each level writes. copy recurses the same way. mergeFrom creates each child on first sight
 * and merges later occurrences into it.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Snapshot2 extends ExtendableMessageNano<Snapshot2> implements Cloneable {
  
  private Record record = null;
  private Session session = null;
  private Range2 range = null;

  @Override
  public final Snapshot2 clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public Snapshot2() {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final Snapshot2 copy() {
    try {
      // Children are copied through their copy methods, and in Record and Session those copy their
      // own nested messages in turn.
      Snapshot2 copy = super.clone();
      if (record != null) {
        copy.record = record.copy();
      }
      if (session != null) {
        copy.session = session.copy();
      }
      if (range != null) {
        copy.range = range.copy();
      }
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (record != null) {
      output.writeMessage(1, record);
    }
    if (session != null) {
      output.writeMessage(2, session);
    }
    if (range != null) {
      output.writeMessage(3, range);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (record != null) {
      // computeMessageSize includes the tag, the length varint and the child's own size, which the
      // child computes and caches.
      size += CodedOutputByteBufferNano.computeMessageSize(1, record);
    }
    if (session != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, session);
    }
    if (range != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, range);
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
        if (record == null) {
          record = new Record();
        }
        input.readMessage(record);
        break;
      }
      case 18: {
        if (session == null) {
          session = new Session();
        }
        input.readMessage(session);
        break;
      }
      case 26: {
        if (range == null) {
          range = new Range2();
        }
        input.readMessage(range);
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
