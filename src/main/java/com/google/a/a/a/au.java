/*
 * Holds a single optional enum-like integer in field 1 and converts it to and from protobuf wire
 * format with the nano runtime. When the field is null, only unknown fields and extensions are
 * written.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class au
  extends ExtendableMessageNano<au>
  implements Cloneable
{
  private Integer a = null;

  @Override
  public final au clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
  
  public au()
  {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final au copy()
  {
    try
    {
      // The only field is an immutable boxed value, so the shallow copy from super.clone is
      // complete.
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
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (a != null) {
      // For example, a value of 6 costs one tag byte plus one value byte, 2 in all.
      size += CodedOutputByteBufferNano.computeInt32Size(1, a.intValue());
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
        // Accepted values are 0 to 3 and 6 to 8. A value of 4, 5 or anything else is rewound to
        // just after the tag and stored as an unknown field, leaving a unchanged.
        int position = input.getPosition();
        int value = input.readInt32();
        switch (value)
        {
        case 0: 
        case 1: 
        case 2: 
        case 3: 
        case 6: 
        case 7: 
        case 8: 
          a = Integer.valueOf(value);
          break;
        default: 
          // unrecognized enum values are kept as unknown fields
          input.rewindToPosition(position);
          storeUnknownField(input, tag);
        }
        break;
      }
      default: 
        if (!super.storeUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }
}
