/*
 * Holds four optional fields, two integers and two strings, and converts them to and from protobuf
 * wire format with the nano runtime. writeTo and computeSerializedSize cover the same fields in
 * the same order, so the reported size matches the bytes. copy is a plain field copy, because
 * every field is an immutable boxed value or string.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class at
  extends ExtendableMessageNano<at>
  implements Cloneable
{
  private Integer a = null;
  private Integer b = null;
  private String c = null;
  private String d = null;

  @Override
  public final at clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
  
  public at()
  {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final at copy()
  {
    try
    {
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
      output.writeInt32(2, b.intValue());
    }
    if (c != null) {
      output.writeString(3, c);
    }
    if (d != null) {
      output.writeString(4, d);
    }
    // Unknown fields, including rejected values of field 1, are written after the known ones.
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
      size += CodedOutputByteBufferNano.computeInt32Size(2, b.intValue());
    }
    if (c != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, c);
    }
    if (d != null) {
      size += CodedOutputByteBufferNano.computeStringSize(4, d);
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
        // Field 1 accepts only 0, 4 and 5. A value such as 1 or 2 is rewound to just after the tag
        // and stored with the tag as an unknown field, and a keeps its previous value.
        int position = input.getPosition();
        int value = input.readInt32();
        switch (value)
        {
        case 0: 
        case 4: 
        case 5: 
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
        b = Integer.valueOf(input.readInt32());
        break;
      case 26: 
        // Tag 26 is field 3 with wire type 2, a length-prefixed UTF-8 string; a later occurrence
        // replaces the earlier one.
        c = input.readString();
        break;
      case 34: 
        d = input.readString();
        break;
      default: 
        // Other tags are skipped into the unknown-field store; a false result ends parsing of this
        // message.
        if (!super.storeUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }
}
