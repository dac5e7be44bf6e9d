/*
 * Holds three optional fields and reads and writes them in protobuf wire format with the nano
 * runtime; field 1 accepts only 0, 1 and 2. writeTo and computeSerializedSize list the same fields
 * with the same numbers, so the reported size matches the bytes written.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class aq
  extends ExtendableMessageNano<aq>
  implements Cloneable
{
  private Integer a = null;
  private Boolean b = null;
  private Integer c = null;

  @Override
  public final aq clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
  
  public aq()
  {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final aq copy()
  {
    try
    {
      // There are no nested messages or arrays, and every field is an immutable boxed value, so
      // the shallow copy from super.clone is already independent.
      return super.clone();
    }
    catch (CloneNotSupportedException ex)
    {
      throw new AssertionError(ex);
    }
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (a != null) {
      output.writeInt32(1, a.intValue());
    }
    if (b != null) {
      output.writeBool(2, b.booleanValue());
    }
    if (c != null) {
      output.writeInt32(3, c.intValue());
    }
    // Unknown fields and extensions, including rejected values for field 1, are written after the
    // known fields.
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (a != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, a.intValue());
    }
    if (b != null) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, b.booleanValue());
    }
    if (c != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, c.intValue());
    }
    return size;
  }
  
  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0: 
        return this;
      case 8: 
      {
        // For example, a value of 3 takes the default branch: the stream is rewound to just after
        // the tag, the value is re-read and stored with its tag as an unknown field, and a keeps
        // its previous value.
        int position = input.getPosition();
        int value = input.readInt32();
        switch (value)
        {
        case 0: 
        case 1: 
        case 2: 
          a = Integer.valueOf(value);
          break;
        default: 
          // unrecognized enum values are kept as unknown fields
          input.rewindToPosition(position);
          storeUnknownField(input, tag);
        }
        break;
      }
      case 16: 
        // Tag 16 is field 2 as a varint; a later occurrence overwrites b.
        b = Boolean.valueOf(input.readBool());
        break;
      case 24: 
        c = Integer.valueOf(input.readInt32());
        break;
      default: 
        // Any other tag is skipped into the unknown-field store; if the base class declines it,
        // parsing of this message stops here.
        if (!super.storeUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }
}
