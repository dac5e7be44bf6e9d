/*
 * Holds a list of as messages under field 2 and converts it to and from protobuf wire format with
 * the nano runtime. mergeFrom appends each run of field-2 entries to the list. writeTo and
 * computeSerializedSize skip the same null slots, so size and bytes agree. copy copies each
 * element, so the copy shares no mutable message with the original.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ar
  extends ExtendableMessageNano<ar>
  implements Cloneable
{
  /**
   * Starts as the shared zero-length array, so an unparsed message writes nothing for field 2.
   */
  private as[] a = as.emptyArray();

  @Override
  public final ar clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
  
  public ar()
  {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final ar copy()
  {
    try
    {
      ar copy = super.clone();
      // An empty array stays shared with the original because nothing can be stored in it.
      if ((a != null) && (a.length > 0))
      {
        copy.a = new as[a.length];
        for (int i = 0; i < a.length; i++) {
          if (a[i] != null) {
            copy.a[i] = a[i].copy();
          }
        }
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
    if ((a != null) && (a.length > 0)) {
      for (int i = 0; i < a.length; i++)
      {
        as item = a[i];
        if (item != null) {
          // Each element gets its own tag 18 and length prefix, rather than being packed into one
          // block.
          output.writeMessage(2, item);
        }
      }
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((a != null) && (a.length > 0)) {
      for (int i = 0; i < a.length; i++)
      {
        as item = a[i];
        if (item != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, item);
        }
      }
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
      case 18: 
      {
        // Counts the consecutive tag-18 entries starting here, this one included, then rewinds, so
        // one allocation covers the whole run. Example: with 2 existing elements and 3 entries in
        // a row, items has length 5. The loop fills slots 2 and 3, and slot 4 is read without
        // consuming a following tag, which the outer loop then reads.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int i = a == null ? 0 : a.length;
        as[] items = new as[count + i];
        if (i != 0) {
          System.arraycopy(a, 0, items, 0, i);
        }
        // every element but the last is followed by the next repeated tag
        for (; i < items.length - 1; i++)
        {
          items[i] = new as();
          input.readMessage(items[i]);
          input.readTag();
        }
        items[i] = new as();
        input.readMessage(items[i]);
        a = items;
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
