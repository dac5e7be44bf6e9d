/*
 * Holds two integers, a string and one nested aw message, and converts them to and from protobuf
 * wire format with the nano runtime. writeTo and computeSerializedSize walk the same fields in the
 * same order, so the size matches the bytes. mergeFrom overwrites the scalars, merges into an
 * existing nested message, and keeps field-1 values outside its accepted set as unknown fields.
 * copy also copies the nested message, so the two instances share nothing mutable.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class av
  extends ExtendableMessageNano<av>
  implements Cloneable
{
  private Integer a = null;
  private Integer b = null;
  private String c = null;
  private aw d = null;

  @Override
  public final av clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
  
  public av()
  {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final av copy()
  {
    try
    {
      // The nested message is copied separately; super.clone alone would leave both instances
      // pointing at the same d.
      av copy = super.clone();
      if (d != null) {
        copy.d = d.copy();
      }
      return copy;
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
      // The length prefix comes from the nested message's cached size, which computeMessageSize
      // below refreshes, so a size pass must come before this write.
      output.writeMessage(4, d);
    }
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
      size += CodedOutputByteBufferNano.computeMessageSize(4, d);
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
        // Field 1 accepts 0, 1, 1000 to 1007, 2000 to 2021 and 3000 to 3014. Anything else, such
        // as 1008 or 2, is rewound to just after the tag and stored as an unknown field, and a
        // keeps its previous value.
        int position = input.getPosition();
        int value = input.readInt32();
        switch (value)
        {
        case 0: 
        case 1: 
        case 1000: 
        case 1001: 
        case 1002: 
        case 1003: 
        case 1004: 
        case 1005: 
        case 1006: 
        case 1007: 
        case 2000: 
        case 2001: 
        case 2002: 
        case 2003: 
        case 2004: 
        case 2005: 
        case 2006: 
        case 2007: 
        case 2008: 
        case 2009: 
        case 2010: 
        case 2011: 
        case 2012: 
        case 2013: 
        case 2014: 
        case 2015: 
        case 2016: 
        case 2017: 
        case 2018: 
        case 2019: 
        case 2020: 
        case 2021: 
        case 3000: 
        case 3001: 
        case 3002: 
        case 3003: 
        case 3004: 
        case 3005: 
        case 3006: 
        case 3007: 
        case 3008: 
        case 3009: 
        case 3010: 
        case 3011: 
        case 3012: 
        case 3013: 
        case 3014: 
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
        // Field 2 takes any int32 without a range check; the last occurrence wins.
        b = Integer.valueOf(input.readInt32());
        break;
      case 26: 
        c = input.readString();
        break;
      case 34: 
        // A second field-4 entry merges into the nested message already read instead of replacing
        // it.
        if (d == null) {
          d = new aw();
        }
        input.readMessage(d);
        break;
      default: 
        // Other tags go to the base class's unknown-field store; a false result ends parsing of
        // this message.
        if (!super.storeUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }
}
