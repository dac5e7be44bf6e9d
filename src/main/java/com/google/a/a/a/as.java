/*
 * Holds one message with scalar, string, nested-message and repeated-string fields, and converts
 * it to and from protobuf wire format with the nano runtime. It also supplies the shared
 * zero-length array that ar uses as its initial list. writeTo and computeSerializedSize go through
 * the fields in the same order and skip the same nulls, so the size matches the bytes. mergeFrom
 * overwrites scalars, merges into existing nested messages, appends to the string arrays, and
 * keeps out-of-range values of fields 2 and 8 as unknown fields.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class as
  extends ExtendableMessageNano<as>
  implements Cloneable
{
  /**
   * A lazily created zero-length array shared by callers of emptyArray. It is volatile, so a
   * thread that sees it non-null also sees the fully constructed array.
   */
  private static volatile as[] a;
  private Long b = null;
  private Integer c = null;
  private at d = null;
  private b_2 e = null;
  /**
   * The repeated fields start as the library's empty string array rather than null, so their loops
   * see zero elements.
   */
  private String[] f = WireFormatNano.EMPTY_STRING_ARRAY;
  private String[] g_3 = WireFormatNano.EMPTY_STRING_ARRAY;
  private String h = null;
  private Integer i = null;
  private String j = null;
  private Integer k = null;

  @Override
  public final as clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
  
  public static as[] emptyArray()
  {
    // Double-checked locking: the unlocked check skips the lock once the array exists, and the
    // second check inside the lock stops two racing threads from each creating one.
    if (a == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (a == null) {
          a = new as[0];
        }
      }
    }
    return a;
  }
  
  public as()
  {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  public final as copy()
  {
    try
    {
      as copy = super.clone();
      if (d != null) {
        copy.d = d.copy();
      }
      if (e != null) {
        copy.e = e.copy();
      }
      // The arrays are cloned, so setting an element in one instance does not change the other;
      // the strings themselves are immutable and stay shared, and empty arrays are left shared.
      if ((f != null) && (f.length > 0)) {
        copy.f = f.clone();
      }
      if ((g_3 != null) && (g_3.length > 0)) {
        copy.g_3 = g_3.clone();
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
    if (b != null) {
      output.writeInt64(1, b.longValue());
    }
    if (c != null) {
      output.writeInt32(2, c.intValue());
    }
    if (d != null) {
      output.writeMessage(3, d);
    }
    if (e != null) {
      output.writeMessage(4, e);
    }
    if ((f != null) && (f.length > 0)) {
      // Each non-null string gets its own tag 42; null slots are skipped here and in the size
      // count alike.
      for (int index = 0; index < f.length; index++)
      {
        String value = f[index];
        if (value != null) {
          output.writeString(5, value);
        }
      }
    }
    if ((g_3 != null) && (g_3.length > 0)) {
      for (int index = 0; index < g_3.length; index++)
      {
        String value = g_3[index];
        if (value != null) {
          output.writeString(6, value);
        }
      }
    }
    if (h != null) {
      output.writeString(7, h);
    }
    if (i != null) {
      output.writeInt32(8, i.intValue());
    }
    if (j != null) {
      output.writeString(9, j);
    }
    if (k != null) {
      output.writeInt32(10, k.intValue());
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (b != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, b.longValue());
    }
    if (c != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, c.intValue());
    }
    if (d != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, d);
    }
    if (e != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, e);
    }
    if ((f != null) && (f.length > 0))
    {
      // Example: the strings ab and cde give dataSize (1+2)+(1+3) = 7, each length prefix being
      // one byte, and count is 2, so 9 bytes are added.
      int dataSize = 0;
      int count = 0;
      for (int index = 0; index < f.length; index++)
      {
        String value = f[index];
        if (value != null)
        {
          count++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
        }
      }
      // one tag byte per element
      size = size + dataSize + 1 * count;
    }
    if ((g_3 != null) && (g_3.length > 0))
    {
      int dataSize = 0;
      int count = 0;
      for (int index = 0; index < g_3.length; index++)
      {
        String value = g_3[index];
        if (value != null)
        {
          count++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
        }
      }
      // Tag 50, like 42, is below 128, so its varint takes one byte and count * 1 covers the tags.
      size = size + dataSize + count * 1;
    }
    if (h != null) {
      size += CodedOutputByteBufferNano.computeStringSize(7, h);
    }
    if (i != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, i.intValue());
    }
    if (j != null) {
      size += CodedOutputByteBufferNano.computeStringSize(9, j);
    }
    if (k != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, k.intValue());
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
        b = Long.valueOf(input.readInt64());
        break;
      case 16: 
      {
        // The position is taken after the tag so that a rejected value can be re-read. For
        // example, 9 is not in the accepted list, so it is stored with its tag as an unknown field
        // and c keeps its previous value.
        int position = input.getPosition();
        int value = input.readInt32();
        switch (value)
        {
        case 0: 
        case 1: 
        case 2: 
        case 3: 
        case 4: 
        case 5: 
        case 6: 
        case 7: 
        case 8: 
        case 1000: 
        case 1001: 
        case 2000: 
        case 3000: 
        case 3001: 
        case 3002: 
          c = Integer.valueOf(value);
          break;
        default: 
          // unrecognized enum values are kept as unknown fields
          input.rewindToPosition(position);
          storeUnknownField(input, tag);
        }
        break;
      }
      case 26: 
        if (d == null) {
          // A second field-3 entry merges into the existing nested message rather than replacing
          // it.
          d = new at();
        }
        input.readMessage(d);
        break;
      case 34: 
        if (e == null) {
          e = new b_2();
        }
        input.readMessage(e);
        break;
      case 42: 
      {
        // Counts the run of consecutive tag-42 entries, rewinds, and appends them after the
        // existing strings. Example: with 1 existing string and a run of 2, values has length 3.
        // Slot 1 is read and followed by a tag read, and slot 2 is read last, leaving the next tag
        // for the outer loop.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
        int index = f == null ? 0 : f.length;
        String[] values = new String[count + index];
        if (index != 0) {
          System.arraycopy(f, 0, values, 0, index);
        }
        // every element but the last is followed by the next repeated tag
        for (; index < values.length - 1; index++)
        {
          values[index] = input.readString();
          input.readTag();
        }
        values[index] = input.readString();
        f = values;
        break;
      }
      case 50: 
      {
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
        // Uses the same append scheme as field 5, this time for tag 50.
        int index = g_3 == null ? 0 : g_3.length;
        String[] values = new String[count + index];
        if (index != 0) {
          System.arraycopy(g_3, 0, values, 0, index);
        }
        for (; index < values.length - 1; index++)
        {
          values[index] = input.readString();
          input.readTag();
        }
        values[index] = input.readString();
        g_3 = values;
        break;
      }
      case 58: 
        h = input.readString();
        break;
      case 64: 
      {
        int position = input.getPosition();
        int value = input.readInt32();
        // Field 8 accepts only 0 and 1; any other value, such as 2, goes to the unknown-field
        // store.
        switch (value)
        {
        case 0: 
        case 1: 
          i = Integer.valueOf(value);
          break;
        default: 
          input.rewindToPosition(position);
          storeUnknownField(input, tag);
        }
        break;
      }
      case 74: 
        j = input.readString();
        break;
      case 80: 
        k = Integer.valueOf(input.readInt32());
        break;
      default: 
        // Unmatched tags go to the base class's store; a false result ends parsing of this
        // message.
        if (!super.storeUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }
}
