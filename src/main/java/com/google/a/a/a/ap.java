package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with thirteen optional fields; a null field is absent and is neither written nor counted
 * in the size.
 */
public final class ap
  extends com.google.c.a.c_2
  implements Cloneable
{
  private Long a = null;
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
  public final com.google.c.a.c_2 b()
    throws CloneNotSupportedException
  {
    return d();
  }
  
  @Override
  public final com.google.c.a.j c()
    throws CloneNotSupportedException
  {
    return d();
  }
  
  @Override
  public final Object clone()
    throws CloneNotSupportedException
  {
    return d();
  }
  
  public ap()
  {
    n_2 = null;
    o = -1;
  }
  
  /**
   * Copies nested messages b and i so the copy shares no mutable submessage with this one; boxed
   * scalars are immutable and stay shared.
   */
  public final ap d()
  {
    try
    {
      ap copy = (ap)super.b();
      if (b != null) {
        copy.b = b.d();
      }
      if (i != null) {
        copy.i = i.d();
      }
      return copy;
    }
    catch (CloneNotSupportedException ex)
    {
      // This class implements Cloneable, so the superclass clone is not expected to throw here.
      throw new AssertionError(ex);
    }
  }
  
  @Override
  public final void a(com.google.c.a.b_2 output)
    throws IOException
  {
    if (a != null) {
      output.b(1, a.longValue());
    }
    if (b != null) {
      output.b(2, b);
    }
    if (c != null) {
      output.a(3, c.doubleValue());
    }
    if (d != null) {
      output.a(4, d.intValue());
    }
    if (e != null) {
      output.a(5, e.intValue());
    }
    if (f != null) {
      output.a(6, f.intValue());
    }
    if (g != null) {
      output.a(7, g.intValue());
    }
    if (h != null) {
      output.a(8, h.intValue());
    }
    if (i != null) {
      output.b(9, i);
    }
    if (j != null) {
      output.a(10, j.intValue());
    }
    if (k != null) {
      output.a(11, k.booleanValue());
    }
    if (l != null) {
      output.a(12, l.booleanValue());
    }
    if (m != null) {
      output.a(13, m.booleanValue());
    }
    // Fields left over from parsing that this class does not know are written last, after field
    // 13.
    super.a(output);
  }
  
  @Override
  protected final int a()
  {
    // Each branch here must match the matching write in a(output), or the size and the bytes
    // written will disagree.
    int size = super.a();
    if (a != null) {
      size += com.google.c.a.b_2.g(1, a.longValue());
    }
    if (b != null) {
      size += com.google.c.a.b_2.d(2, b);
    }
    if (c != null) {
      size += com.google.c.a.b_2.b(3, c.doubleValue());
    }
    if (d != null) {
      size += com.google.c.a.b_2.g(4, d.intValue());
    }
    if (e != null) {
      size += com.google.c.a.b_2.g(5, e.intValue());
    }
    if (f != null) {
      size += com.google.c.a.b_2.g(6, f.intValue());
    }
    if (g != null) {
      size += com.google.c.a.b_2.g(7, g.intValue());
    }
    if (h != null) {
      size += com.google.c.a.b_2.g(8, h.intValue());
    }
    if (i != null) {
      size += com.google.c.a.b_2.d(9, i);
    }
    if (j != null) {
      size += com.google.c.a.b_2.g(10, j.intValue());
    }
    if (k != null) {
      size += com.google.c.a.b_2.b(11, k.booleanValue());
    }
    if (l != null) {
      size += com.google.c.a.b_2.b(12, l.booleanValue());
    }
    if (m != null) {
      size += com.google.c.a.b_2.b(13, m.booleanValue());
    }
    return size;
  }
  
  @Override
  public final com.google.c.a.j a(com.google.c.a.a_2 input)
    throws IOException
  {
    for (;;)
    {
      // A tag is the field number times 8 plus the wire type, so 8 is field 1 as a varint, 18 is
      // field 2 length-delimited and 25 is field 3 as a 64-bit value.
      int tag = input.a();
      switch (tag)
      {
      // Tag 0 means the input has ended.
      case 0: 
        return this;
      case 8: 
        a = Long.valueOf(input.f());
        break;
      case 18: 
        // A repeated occurrence of field 2 merges into the existing submessage rather than
        // replacing it.
        if (b == null) {
          b = new an();
        }
        input.a(b);
        break;
      case 25: 
        c = Double.valueOf(input.c());
        break;
      case 32: 
        d = Integer.valueOf(input.g());
        break;
      case 40: 
        e = Integer.valueOf(input.g());
        break;
      case 48: 
        f = Integer.valueOf(input.g());
        break;
      case 56: 
      {
        // The position is saved so that the varint can be read again if its value is not
        // recognized.
        int position = input.z();
        int value = input.g();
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
          input.h(position);
          a(input, tag);
        }
        break;
      }
      case 64: 
      {
        int position = input.z();
        int value = input.g();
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
          input.h(position);
          a(input, tag);
        }
        break;
      }
      case 74: 
        if (i == null) {
          i = new ao();
        }
        input.a(i);
        break;
      case 80: 
        j = Integer.valueOf(input.g());
        break;
      case 88: 
        k = Boolean.valueOf(input.j());
        break;
      case 96: 
        l = Boolean.valueOf(input.j());
        break;
      case 104: 
        m = Boolean.valueOf(input.j());
        break;
      default: 
        // When super.a returns false the input holds an end-group tag, so parsing of this message
        // stops.
        if (!super.a(input, tag)) {
          return this;
        }
        break;
      }
    }
  }
}
