/*
 * Describes one slot in protobuf nano wire form: an enumerated type (field 1), an optional
 * FloatSeriesMessage payload (field 2) and an enumerated format (field 3). mergeFrom checks each
 * enumerated value against its accepted range and keeps out-of-range values as unknown data.
 * writeTo emits the set fields in field order, and computeSerializedSize must count exactly the
 * same fields. emptyArray provides the shared default for CacheBucket's slots array.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class CacheSlot extends ExtendableMessageNano<CacheSlot>
    implements Cloneable {
  
  /**
   * Shared zero-length array, created lazily under the library's common lock.
   */
  private static volatile CacheSlot[] _emptyArray;
  
  /**
   * Null when unset; mergeFrom stores only 0, 1 or 2.
   */
  private Integer type = null;
  
  private com.google.cache.proto.FloatSeriesMessage payload = null;
  
  /**
   * Null when unset; mergeFrom stores only 0 through 4.
   */
  private Integer format = null;
  
  @Override
  public final CacheSlot clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public static CacheSlot[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CacheSlot[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public CacheSlot() {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final CacheSlot copy() {
    CacheSlot clone = null;
    try {
      clone = super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if (payload != null) {
      clone.payload = payload.copy();
    }
    // type and format are immutable Integers, so only the payload needs its own copy.
    return clone;
  }
  
  @Override
  public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if (type != null) {
      output.writeInt32(1, type);
    }
    
    if (payload != null) {
      output.writeMessage(2, payload);
    }
    
    if (format != null) {
      output.writeInt32(3, format);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    int __size = super.computeSerializedSize();
    
    if (type != null) {
      __size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    
    if (payload != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(2, payload);
    }
    
    if (format != null) {
      __size += CodedOutputByteBufferNano.computeInt32Size(3, format);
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
        
        // Tag 8 is field 1 as a varint (1 << 3 | 0).
        case 8: {
          final int value = input.getPosition();
          final int rawValue = input.readInt32();
          switch (rawValue) {
            case 0:
            case 1:
            case 2:
              type = rawValue;
              break;
            default:
              // Rewinding to before the varint lets storeUnknownField skip it and record its
              // bytes, so a value such as 7 is written back out by writeTo instead of being lost.
              input.rewindToPosition(value);
              storeUnknownField(input, tag);
              break;
          }
          break;
        }
        
        case 18: {
          if (payload == null) {
            payload = new com.google.cache.proto.FloatSeriesMessage();
          }
          input.readMessage(payload);
          break;
        }
        
        // Tag 24 is field 3 as a varint (3 << 3 | 0); it accepts five values, a wider range than
        // type's three.
        case 24: {
          final int value = input.getPosition();
          final int rawValue = input.readInt32();
          switch (rawValue) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
              format = rawValue;
              break;
            default:
              input.rewindToPosition(value);
              storeUnknownField(input, tag);
              break;
          }
          break;
        }
      }
    }
  }
  
}
