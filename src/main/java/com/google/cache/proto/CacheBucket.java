/*
 * Holds one bucket in protobuf nano wire form. It has an optional FloatSeriesMessage payload
 * (field 2), a repeated list of CacheSlot messages (field 3), and two small enumerated ints, mode
 * (field 4) and state (field 5). mergeFrom reads tags until the input ends and fills these fields.
 * writeTo emits each set field in field-number order, and computeSerializedSize adds up the same
 * fields so that the library's cached size matches the bytes writeTo produces. copy deep-copies
 * the nested messages and clone routes to it; null fields and an empty slots array are left out of
 * the output.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CacheBucket extends ExtendableMessageNano<CacheBucket>
    implements Cloneable {
  
  /**
   * Shared zero-length array returned by emptyArray; volatile so the double-checked lazy init
   * publishes it to other threads.
   */
  private static volatile CacheBucket[] _emptyArray;
  
  private com.google.cache.proto.FloatSeriesMessage payload = null;
  
  /**
   * Starts as CacheSlot's shared empty array, so an unparsed bucket writes no slots; mergeFrom
   * builds a new, longer array instead of changing this one in place.
   */
  private com.google.cache.proto.CacheSlot [] slots
      = com.google.cache.proto.CacheSlot.emptyArray();
  
  /**
   * Null means unset; mergeFrom stores only 0, 1 or 2 here.
   */
  private Integer mode = null;
  
  private Integer state = null;
  
  @Override
  public final CacheBucket clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public static CacheBucket[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CacheBucket[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public CacheBucket() {
    unknownFieldData = null;
    // -1 marks the serialized size as not yet computed, so the library calls computeSerializedSize
    // the first time the size is needed.
    cachedSize = -1;
  }
  
  public final CacheBucket copy() {
    CacheBucket clone = null;
    try {
      // Shallow copy first. Integer fields need no copy because Integer is immutable, while the
      // nested messages are replaced below so the clone shares none of them.
      clone = super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if (payload != null) {
      clone.payload = payload.copy();
    }
    // Null slot elements stay null in the clone, and an empty array stays the shared instance.
    if (slots != null && slots.length > 0) {
      clone.slots = new com.google.cache.proto.CacheSlot [slots.length];
      for (int i = 0; i < slots.length; i++) {
        if (slots[i] != null) {
          clone.slots[i] = slots[i].copy();
        }
      }
    }
    return clone;
  }
  
  @Override
  public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if (payload != null) {
      output.writeMessage(2, payload);
    }
    
    if (slots != null && slots.length > 0) {
      for (int i = 0; i < slots.length; i++) {
        final com.google.cache.proto.CacheSlot element = slots[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    
    if (mode != null) {
      output.writeInt32(4, mode);
    }
    
    if (state != null) {
      output.writeInt32(5, state);
    }
    // Unknown fields kept by mergeFrom go out last, including mode or state values outside the
    // accepted range.
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    // Must count exactly the fields writeTo writes; a field added to one method and not the other
    // makes the cached size disagree with the bytes written.
    int __size = super.computeSerializedSize();
    
    if (payload != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(2, payload);
    }
    
    if (slots != null && slots.length > 0) {
      for (int i = 0; i < slots.length; i++) {
        final com.google.cache.proto.CacheSlot element = slots[i];
        if (element != null) {
          __size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    
    if (mode != null) {
      __size += CodedOutputByteBufferNano.computeInt32Size(4, mode);
    }
    
    if (state != null) {
      __size += CodedOutputByteBufferNano.computeInt32Size(5, state);
    }
    return __size;
  }
  
  @Override
  public final MessageNano mergeFrom(final CodedInputByteBufferNano input)
      throws IOException {
    while(true) {
      final int tag = input.readTag();
      switch(tag) {
        // readTag returns 0 at the end of input, or at the end of the limit set for a nested
        // message.
        case 0:
          return this;
        default: {
          // Tags with no case here are skipped and kept as unknown data; a false result, as for an
          // end-group tag, ends the parse.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        
        // Tag 18 is field 2 with wire type 2 (2 << 3 | 2); a second payload field merges into the
        // existing message instead of replacing it.
        case 18: {
          if (payload == null) {
            payload = new com.google.cache.proto.FloatSeriesMessage();
          }
          input.readMessage(payload);
          break;
        }
        
        case 26: {
          // Counts how many tag-26 fields follow back to back. Example: with 2 slots already held
          // and 3 consecutive tags, newArray has 5 elements. Indexes 2 and 3 are each read and
          // followed by readTag to consume the next tag-26, and index 4 is read without it so the
          // outer loop reads the following tag.
          final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = slots == null ? 0 : slots.length;
          final com.google.cache.proto.CacheSlot [] newArray = new com.google.cache.proto.CacheSlot [i + arrayLength];
          if (i != 0) {
            System.arraycopy(slots, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new com.google.cache.proto.CacheSlot();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new com.google.cache.proto.CacheSlot();
          input.readMessage(newArray[i]);
          slots = newArray;
          break;
        }
        
        case 32: {
          // Saved so that an unrecognised value can be re-read as unknown data; values outside
          // 0..2 leave mode unchanged, but their bytes are kept for writeTo.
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
        
        case 40: {
          // Same rule as mode: state takes only 0, 1 or 2, and any other value is rewound and kept
          // as unknown data.
          final int value = input.getPosition();
          final int rawValue = input.readInt32();
          switch (rawValue) {
            case 0:
            case 1:
            case 2:
              state = rawValue;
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
