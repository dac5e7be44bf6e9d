package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with three optional fields; a null field is neither written nor counted.
 */
public final class aq
  extends com.google.c.a.c_2
  implements Cloneable
{
  private Integer a = null;
  private Boolean b = null;
  private Integer c = null;
  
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
  
  public aq()
  {
    n_2 = null;
    o = -1;
  }
  
  public final aq d()
  {
    try
    {
      return (aq)super.b();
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
      output.a(2, b.booleanValue());
    }
    if (c != null) {
      output.a(3, c.intValue());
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
      size += com.google.c.a.b_2.b(2, b.booleanValue());
    }
    if (c != null) {
      size += com.google.c.a.b_2.g(3, c.intValue());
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
        // Only values 0 to 2 go into a; the position lets an unknown value be reread and kept.
        int position = input.z();
        int value = input.g();
        switch (value)
        {
        case 0: 
        case 1: 
        case 2: 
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
        b = Boolean.valueOf(input.j());
        break;
      case 24: 
        c = Integer.valueOf(input.g());
        break;
      default: 
        // A false result from super.a ends parsing of this message, in the same way as tag 0.
        if (!super.a(input, tag)) {
          return this;
        }
        break;
      }
    }
  }
}
