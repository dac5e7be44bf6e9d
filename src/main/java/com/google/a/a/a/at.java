package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with two int fields and two string fields, each optional.
 */
public final class at
  extends com.google.c.a.c_2
  implements Cloneable
{
  private Integer a = null;
  private Integer b = null;
  private String c = null;
  private String d = null;
  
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
  
  public at()
  {
    n_2 = null;
    o = -1;
  }
  
  /**
   * Every field is immutable, so the shallow clone from the superclass is a full copy.
   */
  public final at d()
  {
    try
    {
      return (at)super.b();
    }
    catch (CloneNotSupportedException ex)
    {
      throw new AssertionError(ex);
    }
  }
  
  @Override
  public final void a(com.google.c.a.b_2 output)
    throws IOException
  {
    if (a != null) {
      output.a(1, a.intValue());
    }
    if (b != null) {
      output.a(2, b.intValue());
    }
    if (c != null) {
      output.a(3, c);
    }
    if (d != null) {
      output.a(4, d);
    }
    super.a(output);
  }
  
  @Override
  protected final int a()
  {
    int size = super.a();
    if (a != null) {
      size += com.google.c.a.b_2.g(1, a.intValue());
    }
    if (b != null) {
      size += com.google.c.a.b_2.g(2, b.intValue());
    }
    if (c != null) {
      size += com.google.c.a.b_2.b(3, c);
    }
    if (d != null) {
      size += com.google.c.a.b_2.b(4, d);
    }
    return size;
  }
  
  @Override
  public final com.google.c.a.j a(com.google.c.a.a_2 input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.a();
      switch (tag)
      {
      case 0: 
        return this;
      case 8: 
      {
        // Field 1 accepts only 0, 4 and 5; 1 to 3 are treated as unknown and kept as raw fields.
        int position = input.z();
        int value = input.g();
        switch (value)
        {
        case 0: 
        case 4: 
        case 5: 
          a = Integer.valueOf(value);
          break;
        default: 
          // unrecognized enum values are kept as unknown fields
          input.h(position);
          a(input, tag);
        }
        break;
      }
      case 16: 
        b = Integer.valueOf(input.g());
        break;
      case 26: 
        c = input.k();
        break;
      case 34: 
        d = input.k();
        break;
      default: 
        // A false result from super.a ends this message at an end-group tag.
        if (!super.a(input, tag)) {
          return this;
        }
        break;
      }
    }
  }
}
