/*
 * Holds one message of thirteen optional fields as boxed values, where null means absent, and
 * converts it to and from protobuf wire format with the nano runtime. writeTo and
 * computeSerializedSize visit the fields in the same order, with the same field numbers, and skip
 * the same nulls, so the reported size matches the bytes written. The extension and unknown-field
 * bytes kept by the base class come last. mergeFrom fills fields from a stream and merges nested
 * messages into any instance already present. copy returns an independent instance and copies the
 * two nested messages as well.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ap
  extends ExtendableMessageNano<ap>
  implements Cloneable
{
  private Long a = null;
  /**
   * Nested message under field 2; copy deep-copies it, and mergeFrom merges into it rather than
   * replacing it.
   */
  private an b = null;
  private Double c = null;
  private Integer d = null;
  private Integer e = null;
  private Integer f = null;
  private Integer g = null;
  private Integer h = null;
  private ao i = null;
  private Integer j = null;
  private Boolean k = null;
  private Boolean l = null;
  private Boolean m = null;

  @Override
  public final ap clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
  
  public ap()
  {
    unknownFieldData = null;
    // -1 marks the serialized size as not yet computed, so the base class recomputes it on first
    // request instead of trusting a stale value.
    cachedSize = -1;
  }
  
  public final ap copy()
  {
    try
    {
      // super.clone copies every field reference, so the immutable boxed scalars can be shared,
      // but the mutable nested messages below need their own copies; without them, changing copy.b
      // would also change this.b.
      ap copy = super.clone();
      if (b != null) {
        copy.b = b.copy();
      }
      if (i != null) {
        copy.i = i.copy();
      }
      return copy;
    }
    catch (CloneNotSupportedException ex)
    {
      // The class implements Cloneable, so this catch only turns the checked exception into an
      // error.
      throw new AssertionError(ex);
    }
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (a != null) {
      output.writeInt64(1, a.longValue());
    }
    if (b != null) {
      output.writeMessage(2, b);
    }
    if (c != null) {
      output.writeDouble(3, c.doubleValue());
    }
    if (d != null) {
      output.writeInt32(4, d.intValue());
    }
    if (e != null) {
      output.writeInt32(5, e.intValue());
    }
    if (f != null) {
      output.writeInt32(6, f.intValue());
    }
    if (g != null) {
      output.writeInt32(7, g.intValue());
    }
    if (h != null) {
      output.writeInt32(8, h.intValue());
    }
    if (i != null) {
      output.writeMessage(9, i);
    }
    if (j != null) {
      output.writeInt32(10, j.intValue());
    }
    if (k != null) {
      output.writeBool(11, k.booleanValue());
    }
    if (l != null) {
      output.writeBool(12, l.booleanValue());
    }
    if (m != null) {
      output.writeBool(13, m.booleanValue());
    }
    // Unknown fields and extensions are written after the declared fields, so re-serializing keeps
    // bytes this class does not model.
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    // Starts from the base class's size for unknown fields and extensions, matching what writeTo
    // emits last.
    int size = super.computeSerializedSize();
    if (a != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, a.longValue());
    }
    if (b != null) {
      // computeMessageSize also refreshes the nested message's cached size, and writeMessage takes
      // the length prefix from that cache, so a size pass must come before writeTo.
      size += CodedOutputByteBufferNano.computeMessageSize(2, b);
    }
    if (c != null) {
      size += CodedOutputByteBufferNano.computeDoubleSize(3, c.doubleValue());
    }
    if (d != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, d.intValue());
    }
    if (e != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, e.intValue());
    }
    if (f != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, f.intValue());
    }
    if (g != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, g.intValue());
    }
    if (h != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, h.intValue());
    }
    if (i != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, i);
    }
    if (j != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, j.intValue());
    }
    if (k != null) {
      size += CodedOutputByteBufferNano.computeBoolSize(11, k.booleanValue());
    }
    if (l != null) {
      size += CodedOutputByteBufferNano.computeBoolSize(12, l.booleanValue());
    }
    if (m != null) {
      size += CodedOutputByteBufferNano.computeBoolSize(13, m.booleanValue());
    }
    return size;
  }
  
  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      // Each tag is the field number shifted left by three, with the wire type in the low bits.
      // For example, 25 is field 3 with wire type 1 (64-bit) for the double, and 18 is field 2
      // with wire type 2 (length-delimited).
      int tag = input.readTag();
      switch (tag)
      {
      // A zero tag means the end of input, so parsing stops and returns this message.
      case 0: 
        return this;
      case 8: 
        // A later occurrence of a scalar tag overwrites the earlier value, so the last one wins.
        a = Long.valueOf(input.readInt64());
        break;
      case 18: 
        // An existing nested message is reused, so a second field-2 entry merges into what was
        // read before instead of discarding it.
        if (b == null) {
          b = new an();
        }
        input.readMessage(b);
        break;
      case 25: 
        c = Double.valueOf(input.readDouble());
        break;
      case 32: 
        d = Integer.valueOf(input.readInt32());
        break;
      case 40: 
        e = Integer.valueOf(input.readInt32());
        break;
      case 48: 
        f = Integer.valueOf(input.readInt32());
        break;
      case 56: 
      {
        // The position is taken after the tag and before the value, so rewinding lets
        // storeUnknownField re-read the raw value. For example, 7 is outside 0 to 4: the tag and
        // value go to the unknown fields, and g keeps its previous value.
        int position = input.getPosition();
        int value = input.readInt32();
        switch (value)
        {
        case 0: 
        case 1: 
        case 2: 
        case 3: 
        case 4: 
          g = Integer.valueOf(value);
          break;
        default: 
          // unrecognized enum values are kept as unknown fields
          input.rewindToPosition(position);
          storeUnknownField(input, tag);
        }
        break;
      }
      case 64: 
      {
        int position = input.getPosition();
        int value = input.readInt32();
        switch (value)
        {
        case 0: 
        case 1: 
        case 2: 
        case 3: 
        case 4: 
          h = Integer.valueOf(value);
          break;
        default: 
          input.rewindToPosition(position);
          storeUnknownField(input, tag);
        }
        break;
      }
      case 74: 
        if (i == null) {
          i = new ao();
        }
        input.readMessage(i);
        break;
      case 80: 
        j = Integer.valueOf(input.readInt32());
        break;
      case 88: 
        k = Boolean.valueOf(input.readBool());
        break;
      case 96: 
        l = Boolean.valueOf(input.readBool());
        break;
      case 104: 
        m = Boolean.valueOf(input.readBool());
        break;
      default: 
        // Any unmatched tag is skipped into the base class's unknown-field store; a false result
        // ends parsing of this message.
        if (!super.storeUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }
}
