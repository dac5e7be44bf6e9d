/*
 * Top-level record that gathers the other cache messages in protobuf nano wire form. It has
 * fifteen fields: entries (3), buckets (10) and slots (15) are repeated, and the rest are single
 * nested messages. mergeFrom loops over tags, merging single messages into any instance already
 * present and appending repeated elements to their arrays. writeTo emits each set field in
 * field-number order and computeSerializedSize sums the same fields, so the two must change
 * together. copy deep-copies every nested message and array and clone delegates to it, so a clone
 * shares no mutable message with its source.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CacheSnapshot extends ExtendableMessageNano<CacheSnapshot>
    implements Cloneable {
  
  /**
   * Field 1; null means absent, and an absent field is not written.
   */
  private com.google.cache.proto.Coordinates header = null;
  
  private com.google.cache.proto.FloatSeriesMessage payload = null;
  
  /**
   * Field 3. It starts as CacheEntry's shared empty array, which this class never writes into,
   * because mergeFrom builds a fresh array each time.
   */
  private com.google.cache.proto.CacheEntry [] entries
      = com.google.cache.proto.CacheEntry.emptyArray();
  
  private com.google.cache.proto.CacheTimestamp timestamp = null;
  
  private com.google.cache.proto.NestedRecord stats = null;
  
  private com.google.cache.proto.CacheDescriptor label = null;
  
  /**
   * Field 7. secondaryRef has the same type but is field 14, so the two are written far apart even
   * though they are declared together.
   */
  private com.google.cache.proto.ModeSettings primaryRef = null;
  
  private com.google.cache.proto.ModeSettings secondaryRef = null;
  
  private com.google.cache.proto.LabeledValue config = null;
  
  private com.google.cache.proto.NamedValue options = null;
  
  /**
   * Field 10; holds the shared CacheBucket empty array until buckets are parsed.
   */
  private com.google.cache.proto.CacheBucket [] buckets
      = com.google.cache.proto.CacheBucket.emptyArray();
  
  private com.google.cache.proto.CacheMeta meta = null;
  
  private com.google.cache.proto.CounterRecord extra = null;
  
  private com.google.cache.proto.TextRecord index = null;
  
  /**
   * Unlike the other repeated fields, the default comes from EntryArray.emptyArray() rather than
   * emptyArray(), so it can't be assumed to start empty.
   */
  private com.google.cache.proto.EntryArray [] slots
      = com.google.cache.proto.EntryArray.emptyArray();
  
  @Override
  public final CacheSnapshot clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public CacheSnapshot() {
    unknownFieldData = null;
    // -1 tells the library that the size must be computed before it is used.
    cachedSize = -1;
  }
  
  public final CacheSnapshot copy() {
    CacheSnapshot clone = null;
    try {
      // Shallow clone; each block below then replaces a shared nested message or array with a copy
      // of its own.
      clone = super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if (header != null) {
      clone.header = header.copy();
    }
    if (payload != null) {
      clone.payload = payload.copy();
    }
    // An empty array is left as the shared instance, and null elements stay null.
    if (entries != null && entries.length > 0) {
      clone.entries = new com.google.cache.proto.CacheEntry [entries.length];
      for (int i = 0; i < entries.length; i++) {
        if (entries[i] != null) {
          clone.entries[i] = entries[i].copy();
        }
      }
    }
    if (timestamp != null) {
      clone.timestamp = timestamp.copy();
    }
    if (stats != null) {
      clone.stats = stats.copy();
    }
    if (label != null) {
      clone.label = label.copy();
    }
    if (primaryRef != null) {
      clone.primaryRef = primaryRef.copy();
    }
    if (secondaryRef != null) {
      clone.secondaryRef = secondaryRef.copy();
    }
    if (config != null) {
      clone.config = config.copy();
    }
    if (options != null) {
      clone.options = options.copy();
    }
    if (buckets != null && buckets.length > 0) {
      clone.buckets = new com.google.cache.proto.CacheBucket [buckets.length];
      for (int i = 0; i < buckets.length; i++) {
        if (buckets[i] != null) {
          clone.buckets[i] = buckets[i].copy();
        }
      }
    }
    if (meta != null) {
      clone.meta = meta.copy();
    }
    if (extra != null) {
      clone.extra = extra.copy();
    }
    if (index != null) {
      clone.index = index.copy();
    }
    if (slots != null && slots.length > 0) {
      clone.slots = new com.google.cache.proto.EntryArray [slots.length];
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
    if (header != null) {
      output.writeMessage(1, header);
    }
    
    if (payload != null) {
      output.writeMessage(2, payload);
    }
    
    // A repeated message goes out as one length-delimited field per element, all numbered 3. Null
    // elements are skipped, so a parser reads back a shorter list.
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        final com.google.cache.proto.CacheEntry element = entries[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    
    if (timestamp != null) {
      output.writeMessage(4, timestamp);
    }
    
    if (stats != null) {
      output.writeMessage(5, stats);
    }
    
    if (label != null) {
      output.writeMessage(6, label);
    }
    
    if (primaryRef != null) {
      output.writeMessage(7, primaryRef);
    }
    
    if (config != null) {
      output.writeMessage(8, config);
    }
    
    if (options != null) {
      output.writeMessage(9, options);
    }
    
    if (buckets != null && buckets.length > 0) {
      for (int i = 0; i < buckets.length; i++) {
        final com.google.cache.proto.CacheBucket element = buckets[i];
        if (element != null) {
          output.writeMessage(10, element);
        }
      }
    }
    
    if (meta != null) {
      output.writeMessage(11, meta);
    }
    
    if (extra != null) {
      output.writeMessage(12, extra);
    }
    
    if (index != null) {
      output.writeMessage(13, index);
    }
    
    // Written here, between fields 13 and 15, to keep field-number order rather than sitting next
    // to primaryRef.
    if (secondaryRef != null) {
      output.writeMessage(14, secondaryRef);
    }
    
    if (slots != null && slots.length > 0) {
      for (int i = 0; i < slots.length; i++) {
        final com.google.cache.proto.EntryArray element = slots[i];
        if (element != null) {
          output.writeMessage(15, element);
        }
      }
    }
    // Unknown fields from parsing are appended after all known fields.
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    // Each term must match a write in writeTo. computeMessageSize adds the tag, the length prefix
    // and the nested message's own size.
    int __size = super.computeSerializedSize();
    
    if (header != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    
    if (payload != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(2, payload);
    }
    
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        final com.google.cache.proto.CacheEntry element = entries[i];
        if (element != null) {
          __size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    
    if (timestamp != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(4, timestamp);
    }
    
    if (stats != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(5, stats);
    }
    
    if (label != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(6, label);
    }
    
    if (primaryRef != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(7, primaryRef);
    }
    
    if (config != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(8, config);
    }
    
    if (options != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(9, options);
    }
    
    // Null buckets are skipped here exactly as in writeTo, so the size stays in step with the
    // output.
    if (buckets != null && buckets.length > 0) {
      for (int i = 0; i < buckets.length; i++) {
        final com.google.cache.proto.CacheBucket element = buckets[i];
        if (element != null) {
          __size += CodedOutputByteBufferNano.computeMessageSize(10, element);
        }
      }
    }
    
    if (meta != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(11, meta);
    }
    
    if (extra != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(12, extra);
    }
    
    if (index != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(13, index);
    }
    
    if (secondaryRef != null) {
      __size += CodedOutputByteBufferNano.computeMessageSize(14, secondaryRef);
    }
    
    if (slots != null && slots.length > 0) {
      for (int i = 0; i < slots.length; i++) {
        final com.google.cache.proto.EntryArray element = slots[i];
        if (element != null) {
          __size += CodedOutputByteBufferNano.computeMessageSize(15, element);
        }
      }
    }
    return __size;
  }
  
  @Override
  public final MessageNano mergeFrom(final CodedInputByteBufferNano input)
      throws IOException {
    while(true) {
      final int tag = input.readTag();
      switch(tag) {
        // readTag yields 0 at the end of input, or at the end of a nested message's limit.
        case 0:
          return this;
        default: {
          // The default branch sits first but, as in any Java switch, runs only when no case
          // matches. A false result, as for an end-group tag, ends the parse.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        
        case 10: {
          // Tag 10 is field 1, wire type 2. A later header field merges into the existing one
          // instead of replacing it, and every single-message case below does the same.
          if (header == null) {
            header = new com.google.cache.proto.Coordinates();
          }
          input.readMessage(header);
          break;
        }
        
        case 18: {
          if (payload == null) {
            payload = new com.google.cache.proto.FloatSeriesMessage();
          }
          input.readMessage(payload);
          break;
        }
        
        case 26: {
          // Counts back-to-back tag-26 fields. Example: with entries empty and two consecutive
          // entry fields, arrayLength is 2. Index 0 is read and readTag then consumes the second
          // tag-26; index 1 is read without readTag so the outer loop reads the next tag.
          final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = entries == null ? 0 : entries.length;
          final com.google.cache.proto.CacheEntry [] newArray = new com.google.cache.proto.CacheEntry [i + arrayLength];
          if (i != 0) {
            // Keeps the entries from earlier parsing, because repeated fields append rather than
            // reset.
            System.arraycopy(entries, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new com.google.cache.proto.CacheEntry();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new com.google.cache.proto.CacheEntry();
          input.readMessage(newArray[i]);
          // Assigned only after every element is read; if readMessage throws, entries keeps its
          // earlier contents.
          entries = newArray;
          break;
        }
        
        case 34: {
          if (timestamp == null) {
            timestamp = new com.google.cache.proto.CacheTimestamp();
          }
          input.readMessage(timestamp);
          break;
        }
        
        case 42: {
          if (stats == null) {
            stats = new com.google.cache.proto.NestedRecord();
          }
          input.readMessage(stats);
          break;
        }
        
        case 50: {
          if (label == null) {
            label = new com.google.cache.proto.CacheDescriptor();
          }
          input.readMessage(label);
          break;
        }
        
        // Tag 58 is field 7 and fills primaryRef; tag 114 (field 14) fills secondaryRef with the
        // same type.
        case 58: {
          if (primaryRef == null) {
            primaryRef = new com.google.cache.proto.ModeSettings();
          }
          input.readMessage(primaryRef);
          break;
        }
        
        case 66: {
          if (config == null) {
            config = new com.google.cache.proto.LabeledValue();
          }
          input.readMessage(config);
          break;
        }
        
        case 74: {
          if (options == null) {
            options = new com.google.cache.proto.NamedValue();
          }
          input.readMessage(options);
          break;
        }
        
        case 82: {
          // Tag 82 is field 10 (10 << 3 | 2), read with the same append scheme as entries.
          final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
          int i = buckets == null ? 0 : buckets.length;
          final com.google.cache.proto.CacheBucket [] newArray = new com.google.cache.proto.CacheBucket [i + arrayLength];
          if (i != 0) {
            System.arraycopy(buckets, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new com.google.cache.proto.CacheBucket();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new com.google.cache.proto.CacheBucket();
          input.readMessage(newArray[i]);
          // As with entries, the field changes only once the whole run of buckets has been read.
          buckets = newArray;
          break;
        }
        
        case 90: {
          if (meta == null) {
            meta = new com.google.cache.proto.CacheMeta();
          }
          input.readMessage(meta);
          break;
        }
        
        case 98: {
          if (extra == null) {
            extra = new com.google.cache.proto.CounterRecord();
          }
          input.readMessage(extra);
          break;
        }
        
        case 106: {
          if (index == null) {
            index = new com.google.cache.proto.TextRecord();
          }
          input.readMessage(index);
          break;
        }
        
        case 114: {
          if (secondaryRef == null) {
            secondaryRef = new com.google.cache.proto.ModeSettings();
          }
          input.readMessage(secondaryRef);
          break;
        }
        
        case 122: {
          // Tag 122 is field 15 (15 << 3 | 2), read into slots with the same append scheme.
          final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
          int i = slots == null ? 0 : slots.length;
          final com.google.cache.proto.EntryArray [] newArray = new com.google.cache.proto.EntryArray [i + arrayLength];
          if (i != 0) {
            System.arraycopy(slots, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new com.google.cache.proto.EntryArray();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new com.google.cache.proto.EntryArray();
          input.readMessage(newArray[i]);
          slots = newArray;
          break;
        }
      }
    }
  }
  
}
