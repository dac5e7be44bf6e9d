/*
 * Carries four optional fields in protobuf nano wire form: name, version, url and checksum as
 * fields 1 to 4, where version is an int32 and the rest are strings. mergeFrom overwrites each
 * field as its tag arrives, writeTo emits the non-null ones in field order, and
 * computeSerializedSize sums the same fields. The class holds only immutable Strings and an
 * Integer, so copy needs nothing beyond the shallow clone.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class CacheDescriptor extends ExtendableMessageNano<CacheDescriptor>
    implements Cloneable {
  
  private String name = null;
  
  private Integer version = null;
  
  private String url = null;
  
  private String checksum = null;
  
  @Override
  public final CacheDescriptor clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public CacheDescriptor() {
    unknownFieldData = null;
    // -1 tells the library the size has not been computed yet.
    cachedSize = -1;
  }
  
  public final CacheDescriptor copy() {
    CacheDescriptor clone = null;
    try {
      clone = super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    return clone;
  }
  
  @Override
  public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if (name != null) {
      output.writeString(1, name);
    }
    
    if (version != null) {
      output.writeInt32(2, version);
    }
    
    if (url != null) {
      output.writeString(3, url);
    }
    
    if (checksum != null) {
      output.writeString(4, checksum);
    }
    // Unknown fields kept during parsing are written after the four known ones.
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize() {
    // Must mirror writeTo field for field so the cached size matches the bytes written.
    int __size = super.computeSerializedSize();
    
    if (name != null) {
      __size += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    
    if (version != null) {
      __size += CodedOutputByteBufferNano.computeInt32Size(2, version);
    }
    
    if (url != null) {
      __size += CodedOutputByteBufferNano.computeStringSize(3, url);
    }
    
    if (checksum != null) {
      __size += CodedOutputByteBufferNano.computeStringSize(4, checksum);
    }
    return __size;
  }
  
  @Override
  public final MessageNano mergeFrom(final CodedInputByteBufferNano input)
      throws IOException {
    while(true) {
      final int tag = input.readTag();
      switch(tag) {
        // End of input, or end of the enclosing message's limit.
        case 0:
          return this;
        default: {
          // Unmatched tags are stored as unknown data; a false result, as for an end-group tag,
          // stops the parse.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        
        // Tag 10 is field 1, length-delimited (1 << 3 | 2); if name appears twice, only the last
        // value is kept.
        case 10: {
          name = input.readString();
          break;
        }
        
        case 16: {
          // Tag 16 is field 2 as a varint; version is stored as read, with no range check.
          version = input.readInt32();
          break;
        }
        
        case 26: {
          url = input.readString();
          break;
        }
        
        case 34: {
          checksum = input.readString();
          break;
        }
      }
    }
  }
  
}
