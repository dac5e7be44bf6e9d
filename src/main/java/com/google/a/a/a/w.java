/*
 * Stores an int32 field limited to 0 through 2, an unrestricted int32 and a string, fields 1 to 3,
 * and converts them to and from the protobuf wire format. writeTo and computeSerializedSize skip
 * null fields with matching checks. emptyArray hands every caller the same zero-length array,
 * created once. Out-of-range values in field 1 and unlisted tags are kept as unknown fields.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class w extends ExtendableMessageNano<w> implements Cloneable {
  /**
   * Shared by all instances and published through volatile, so a thread that sees it non-null also
   * sees the finished array.
   */
  private static volatile w[] a;
  private Integer b = null;
  private Integer c = null;
  private String d = null;

  @Override
  public final w clone() throws CloneNotSupportedException {
    return copy();
  }

  public w() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  public final w copy() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.b != null) {
      output.writeInt32(1, this.b.intValue());
    }
    if (this.c != null) {
      output.writeInt32(2, this.c.intValue());
    }
    if (this.d != null) {
      output.writeString(3, this.d);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.b != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.b.intValue());
    }
    if (this.c != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.c.intValue());
    }
    if (this.d != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.d);
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: 
          return this;
        default: 
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        case 8: 
          int position = input.getPosition();
          int value = input.readInt32();
          // Only 0, 1 and 2 are kept in b; field 2 below is read without any range check.
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
              this.b = Integer.valueOf(value);
              break;
            default: 
              // unrecognized enum value: rewind and keep it as an unknown field
              input.rewindToPosition(position);
              storeUnknownField(input, tag);
          }
          break;
        case 16: 
          this.c = Integer.valueOf(input.readInt32());
          break;
        // 26 is (3 << 3) | 2, field 3 as a length-delimited string.
        case 26: 
          this.d = input.readString();
        }
      }
    }

  // shared empty array, created lazily under the library's init lock
  public static w[] emptyArray() {
    // The first check skips locking once the array exists; the second, under the lock, stops two
    // racing threads from each creating one.
    if (a == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (a == null) {
          a = new w[0];
        }
      }
    }
    return a;
  }
}
