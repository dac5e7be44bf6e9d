/*
 * Pairs an optional enumerated mode (field 1, int32) with an optional FloatSeriesMessage payload
 * (field 2) in protobuf nano wire form. mergeFrom fills both from tags, writeTo emits whichever
 * are set in field order, and computeSerializedSize counts the same fields. emptyArray supplies
 * the shared zero-length array used as the default for repeated CacheEntry fields, and copy
 * deep-copies the payload.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class CacheEntry extends ExtendableMessageNano<CacheEntry>
    implements Cloneable {
  
  /**
   * Created once on first use and shared by every caller; volatile for the double-checked init in
   * emptyArray.
   */
  private static volatile CacheEntry[] _emptyArray;
  
  private Integer mode = null;
  
  private com.google.cache.proto.FloatSeriesMessage payload = null;
  
  @Override
  public final CacheEntry clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public static CacheEntry[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CacheEntry[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public CacheEntry() {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final CacheEntry copy() {
    CacheEntry clone = null;
    try {
      clone = super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if (payload != null) {
      // Gives the copy its own payload, so changes to one message don't reach the other.
      clone.payload = payload.copy();
    }
    return clone;
  }
  
  @Override
  public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if (mode != null) {
      output.writeInt32(1, mode);
    }
    
    if (payload != null) {
      output.writeMessage(2, payload);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    // Must count exactly the fields writeTo writes, or the cached size will not match the output.
    int __size = super.computeSerializedSize();
    
    if (mode != null) {
      __size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
    }
    
    if (payload != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(2, payload);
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
        
        // Tag 8 is field 1 as a varint. Only 0, 1 and 2 are stored in mode. For any other value
        // the reader rewinds to the value's start, so storeUnknownField keeps its bytes and
        // writeTo emits them again.
        case 8: {
          final int value = input.getPosition();
          final int rawValue = input.readInt32();
          switch (rawValue) {
            case 0:
            case 1:
            case 2:
              mode = rawValue;
              break;
            default:
              input.rewindToPosition(value);
              storeUnknownField(input, tag);
              break;
          }
          break;
        }
        
        case 18: {
          // A second payload field merges into the existing message instead of replacing it.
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
