package com.google.a.a.a;

import java.io.IOException;

/**
 * Message holding a single optional enum field.
 */
public final class au
  extends com.google.c.a.c_2
  implements Cloneable
{
  private Integer a = null;
  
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
  
  public au()
  {
    n_2 = null;
    o = -1;
  }
  
  public final au d()
  {
    try
    {
      // The only field is an immutable Integer, so the shallow clone is enough.
      return (au)super.b();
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
    super.a(output);
  }
  
  @Override
  protected final int a()
  {
    int size = super.a();
    if (a != null) {
      size += com.google.c.a.b_2.g(1, a.intValue());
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
        // Values 4 and 5 are not accepted; those, and any other value not listed, are reread from
        // this position and kept as unknown fields.
        int position = input.z();
        int value = input.g();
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
          input.h(position);
          a(input, tag);
        }
        break;
      }
      default: 
        if (!super.a(input, tag)) {
          return this;
        }
        break;
      }
    }
  }
}
