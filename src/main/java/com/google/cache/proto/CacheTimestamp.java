/*
 * Holds one optional 64-bit timestamp as field 1 in protobuf nano wire form. mergeFrom reads it,
 * writeTo and computeSerializedSize cover it plus any unknown fields, and the shallow copy is
 * enough because Long is immutable.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class CacheTimestamp extends ExtendableMessageNano<CacheTimestamp>
    implements Cloneable {
  
  private Long timestamp = null;
  
  @Override
  public final CacheTimestamp clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public CacheTimestamp() {
    unknownFieldData = null;
    // -1 means the size is not yet computed.
    cachedSize = -1;
  }
  
  public final CacheTimestamp copy() {
    CacheTimestamp clone = null;
    try {
      clone = super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    return clone;
  }
  
  @Override
  public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if (timestamp != null) {
      // Encoded as a varint, so a negative value takes 10 bytes while a value below 128 takes one.
      output.writeInt64(1, timestamp);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int __size = super.computeSerializedSize();
    
    if (timestamp != null) {
      __size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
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
        
        // Tag 8 is field 1 as a varint; a later occurrence overwrites the earlier value.
        case 8: {
          timestamp = input.readInt64();
          break;
        }
      }
    }
  }
  
}
