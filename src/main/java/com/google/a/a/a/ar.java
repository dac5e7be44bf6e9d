package com.google.a.a.a;

import java.io.IOException;

/**
 * Holds one repeated message field, number 2; the empty shared array stands for no elements.
 */
public final class ar
  extends com.google.c.a.c_2
  implements Cloneable
{
  private as[] a = as.d();
  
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
  
  public ar()
  {
    n_2 = null;
    o = -1;
  }
  
  public final ar d()
  {
    try
    {
      ar copy = (ar)super.b();
      // An empty array is kept shared in the copy, while a non-empty one is copied element by
      // element.
      if ((a != null) && (a.length > 0))
      {
        copy.a = new as[a.length];
        for (int i = 0; i < a.length; i++) {
          if (a[i] != null) {
            copy.a[i] = a[i].e();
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
  public final void a(com.google.c.a.b_2 output)
    throws IOException
  {
    if ((a != null) && (a.length > 0)) {
      for (int i = 0; i < a.length; i++)
      {
        as item = a[i];
        if (item != null) {
          // Null entries are skipped, so they are neither written nor counted.
          output.b(2, item);
        }
      }
    }
    super.a(output);
  }
  
  @Override
  protected final int a()
  {
    int size = super.a();
    if ((a != null) && (a.length > 0)) {
      for (int i = 0; i < a.length; i++)
      {
        as item = a[i];
        if (item != null) {
          size += com.google.c.a.b_2.d(2, item);
        }
      }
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
      case 18: 
      {
        // The count covers this element and the field-2 elements that directly follow it. New
        // elements are added after the ones already read, so earlier occurrences are kept.
        int count = com.google.c.a.m.b(input, 18);
        int i = a == null ? 0 : a.length;
        as[] items = new as[count + i];
        if (i != 0) {
          System.arraycopy(a, 0, items, 0, i);
        }
        // every element but the last is followed by the next repeated tag
        for (; i < items.length - 1; i++)
        {
          items[i] = new as();
          input.a(items[i]);
          input.a();
        }
        // After the last element the tag is not consumed, so the outer loop reads the next one.
        items[i] = new as();
        input.a(items[i]);
        a = items;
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
