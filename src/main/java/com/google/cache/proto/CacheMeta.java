/*
 * Wraps a single optional FloatSeriesMessage payload as field 1 in protobuf nano wire form.
 * mergeFrom reads it, writeTo and computeSerializedSize cover it plus any unknown fields, and copy
 * gives the clone its own payload.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class CacheMeta extends ExtendableMessageNano<CacheMeta>
    implements Cloneable {
  
  private com.google.cache.proto.FloatSeriesMessage payload = null;
  
  @Override
  public final CacheMeta clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public CacheMeta() {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final CacheMeta copy() {
    CacheMeta clone = null;
    try {
      clone = super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if (payload != null) {
      // Without this copy, the clone and the source would share one mutable payload.
      clone.payload = payload.copy();
    }
    return clone;
  }
  
  @Override
  public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if (payload != null) {
      output.writeMessage(1, payload);
    }
    // Unknown fields kept during parsing follow the payload.
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int __size = super.computeSerializedSize();
    
    if (payload != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
    }
    return __size;
  }
  
  @Override
  public final MessageNano mergeFrom(final CodedInputByteBufferNano input)
      throws IOException {
    while(true) {
      final int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        default: {
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        
        // Tag 10 is field 1, length-delimited. Repeated occurrences merge into one payload, and
        // other tags fall to the default case and are kept as unknown data.
        case 10: {
          if (payload == null) {
            payload = new com.google.cache.proto.FloatSeriesMessage();
          }
          input.readMessage(payload);
          break;
        }
      }
    }
  }
  
}
