package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with ten fields; fields 5 and 6 are repeated strings.
 */
public final class as
  extends com.google.c.a.c_2
  implements Cloneable
{
  /**
   * A single empty array is shared by every caller and built lazily with double-checked locking;
   * volatile makes the published array visible to other threads.
   */
  private static volatile as[] a;
  private Long b = null;
  private Integer c = null;
  private at d = null;
  private b_2 e = null;
  private String[] f = com.google.c.a.m.n;
  private String[] g_3 = com.google.c.a.m.n;
  private String h = null;
  private Integer i = null;
  private String j = null;
  private Integer k = null;
  
  @Override
  public final com.google.c.a.c_2 b()
    throws CloneNotSupportedException
  {
    return e();
  }
  
  @Override
  public final com.google.c.a.j c()
    throws CloneNotSupportedException
  {
    return e();
  }
  
  @Override
  public final Object clone()
    throws CloneNotSupportedException
  {
    return e();
  }
  
  public static as[] d()
  {
    if (a == null) {
      synchronized (com.google.c.a.g.u)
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
    n_2 = null;
    o = -1;
  }
  
  /**
   * The nested messages d and e are copied deeply and the string arrays get new arrays, while the
   * strings themselves are shared.
   */
  public final as e()
  {
    try
    {
      as copy = (as)super.b();
      if (d != null) {
        copy.d = d.d();
      }
      if (e != null) {
        copy.e = e.e();
      }
      if ((f != null) && (f.length > 0)) {
        copy.f = ((String[])f.clone());
      }
      if ((g_3 != null) && (g_3.length > 0)) {
        copy.g_3 = ((String[])g_3.clone());
      }
      return copy;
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
    if (b != null) {
      output.b(1, b.longValue());
    }
    if (c != null) {
      output.a(2, c.intValue());
    }
    if (d != null) {
      output.b(3, d);
    }
    if (e != null) {
      output.b(4, e);
    }
    // Null entries in the array are skipped.
    if ((f != null) && (f.length > 0)) {
      for (int index = 0; index < f.length; index++)
      {
        String value = f[index];
        if (value != null) {
          output.a(5, value);
        }
      }
    }
    if ((g_3 != null) && (g_3.length > 0)) {
      for (int index = 0; index < g_3.length; index++)
      {
        String value = g_3[index];
        if (value != null) {
          output.a(6, value);
        }
      }
    }
    if (h != null) {
      output.a(7, h);
    }
    if (i != null) {
      output.a(8, i.intValue());
    }
    if (j != null) {
      output.a(9, j);
    }
    if (k != null) {
      output.a(10, k.intValue());
    }
    super.a(output);
  }
  
  @Override
  protected final int a()
  {
    int size = super.a();
    if (b != null) {
      size += com.google.c.a.b_2.g(1, b.longValue());
    }
    if (c != null) {
      size += com.google.c.a.b_2.g(2, c.intValue());
    }
    if (d != null) {
      size += com.google.c.a.b_2.d(3, d);
    }
    if (e != null) {
      size += com.google.c.a.b_2.d(4, e);
    }
    if ((f != null) && (f.length > 0))
    {
      int dataSize = 0;
      int count = 0;
      for (int index = 0; index < f.length; index++)
      {
        String value = f[index];
        if (value != null)
        {
          count++;
          dataSize += com.google.c.a.b_2.b(value);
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
          dataSize += com.google.c.a.b_2.b(value);
        }
      }
      size = size + dataSize + count * 1;
    }
    if (h != null) {
      size += com.google.c.a.b_2.b(7, h);
    }
    if (i != null) {
      size += com.google.c.a.b_2.g(8, i.intValue());
    }
    if (j != null) {
      size += com.google.c.a.b_2.b(9, j);
    }
    if (k != null) {
      size += com.google.c.a.b_2.g(10, k.intValue());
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
        b = Long.valueOf(input.f());
        break;
      case 16: 
      {
        // Field 2 accepts only the values listed below; any other value is reread from the saved
        // position and kept as an unknown field.
        int position = input.z();
        int value = input.g();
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
          input.h(position);
          a(input, tag);
        }
        break;
      }
      case 26: 
        if (d == null) {
          d = new at();
        }
        input.a(d);
        break;
      case 34: 
        if (e == null) {
          e = new b_2();
        }
        input.a(e);
        break;
      case 42: 
      {
        // Elements are appended to the strings already read, so field 5 split across the input
        // still accumulates.
        int count = com.google.c.a.m.b(input, 42);
        int index = f == null ? 0 : f.length;
        String[] values = new String[count + index];
        if (index != 0) {
          System.arraycopy(f, 0, values, 0, index);
        }
        // every element but the last is followed by the next repeated tag
        for (; index < values.length - 1; index++)
        {
          values[index] = input.k();
          input.a();
        }
        values[index] = input.k();
        f = values;
        break;
      }
      case 50: 
      {
        // Field 6 follows the same batch read as field 5.
        int count = com.google.c.a.m.b(input, 50);
        int index = g_3 == null ? 0 : g_3.length;
        String[] values = new String[count + index];
        if (index != 0) {
          System.arraycopy(g_3, 0, values, 0, index);
        }
        for (; index < values.length - 1; index++)
        {
          values[index] = input.k();
          input.a();
        }
        values[index] = input.k();
        g_3 = values;
        break;
      }
      case 58: 
        h = input.k();
        break;
      case 64: 
      {
        // Field 8 accepts only 0 and 1.
        int position = input.z();
        int value = input.g();
        switch (value)
        {
        case 0: 
        case 1: 
          i = Integer.valueOf(value);
          break;
        default: 
          input.h(position);
          a(input, tag);
        }
        break;
      }
      case 74: 
        j = input.k();
        break;
      case 80: 
        k = Integer.valueOf(input.g());
        break;
      default: 
        if (!super.a(input, tag)) {
          return this;
        }
        break;
      }
    }
  }
}
