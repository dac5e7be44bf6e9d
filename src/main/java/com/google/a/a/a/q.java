/*
 * Stores five optional int32 values, fields 1 to 5, and moves them to and from the protobuf wire
 * format through the nano runtime. A null field means absent: writeTo and computeSerializedSize
 * apply the same null checks in the same order, so the reported size matches the bytes written.
 * mergeFrom accepts only 0, 1 or 2 for every field and keeps any other number as an unknown field,
 * which super.writeTo emits again after the known fields. copy and clone return a shallow copy.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class q extends ExtendableMessageNano<q> implements Cloneable {
  private Integer a = null;
  private Integer b = null;
  private Integer c = null;
  private Integer d = null;
  private Integer e = null;

  @Override
  public final q clone() throws CloneNotSupportedException {
    return copy();
  }

  public q() {
    this.unknownFieldData = null;
    // -1 means no size has been computed yet, so the runtime calls computeSerializedSize on the
    // first size query instead of using a stale value.
    this.cachedSize = -1;
  }

  public final q copy() {
    try {
      // super.clone() copies field references; the Integers are immutable, so sharing them with
      // the original needs no deeper copy.
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Each set field is a one-byte tag plus a varint, so a field holding 2 adds two bytes; fields go
   * out in ascending number.
   */
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.a != null) {
      output.writeInt32(1, this.a.intValue());
    }
    if (this.b != null) {
      output.writeInt32(2, this.b.intValue());
    }
    if (this.c != null) {
      output.writeInt32(3, this.c.intValue());
    }
    if (this.d != null) {
      output.writeInt32(4, this.d.intValue());
    }
    if (this.e != null) {
      output.writeInt32(5, this.e.intValue());
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    // The superclass size covers stored unknown fields, mirroring the super.writeTo call that ends
    // writeTo.
    int size = super.computeSerializedSize();
    if (this.a != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
    }
    if (this.b != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.b.intValue());
    }
    if (this.c != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.c.intValue());
    }
    if (this.d != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.d.intValue());
    }
    if (this.e != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.e.intValue());
    }
    return size;
  }

  /**
   * Loops until readTag returns 0 at end of input or a tag ends the message; fields absent from
   * the stream keep their values, and a repeated field overwrites the earlier one.
   */
  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:  
          return this;
        default:
          // Unlisted tags are stored as unknown fields; storeUnknownField returns false when the
          // tag cannot be skipped, as for an end-group tag, which ends this message.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        // 8 is (1 << 3) | 0, field 1 with varint wire type; 16, 24, 32 and 40 are fields 2 to 5
        // the same way.
        case 8:
          int position = input.getPosition();
          int value = input.readInt32();
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
              this.a = Integer.valueOf(value);
              break;
            default:
              // unrecognized enum value: rewind and keep it as an unknown field
              input.rewindToPosition(position);
              // Re-reading from the saved position stores the varint's own bytes, so a value such
              // as 7 is kept unchanged for output.
              storeUnknownField(input, tag);
          }
          break;
        case 16: 
          position = input.getPosition();
          value = input.readInt32();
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
        case 24: 
          position = input.getPosition();
          value = input.readInt32();
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
              this.c = Integer.valueOf(value);
              break;
            default:
              // unrecognized enum value: rewind and keep it as an unknown field
              input.rewindToPosition(position);
              storeUnknownField(input, tag);
          }
          break;
        case 32: 
          position = input.getPosition();
          value = input.readInt32();
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
              this.d = Integer.valueOf(value);
              break;
            default:
              // unrecognized enum value: rewind and keep it as an unknown field
              input.rewindToPosition(position);
              storeUnknownField(input, tag);
          }
          break;
        case 40: 
          position = input.getPosition();
          value = input.readInt32();
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
              this.e = Integer.valueOf(value);
              break;
            default:
              // unrecognized enum value: rewind and keep it as an unknown field
              input.rewindToPosition(position);
              storeUnknownField(input, tag);
          }
          break;
        }
      }
    }
}
