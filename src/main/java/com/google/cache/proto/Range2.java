package com.google.cache.proto;

import java.io.IOException;

/**
 * Message holding two optional integer bounds; nothing orders low against high or checks them.
 */
public final class Range2 extends com.google.c.a.c_2 implements Cloneable {
  
  private Integer low = null;
  private Integer high = null;
  
  @Override
  public final com.google.c.a.c_2 b() throws CloneNotSupportedException {
    return copy();
  }
  
  @Override
  public final com.google.c.a.j c() throws CloneNotSupportedException {
    return copy();
  }
  
  @Override
  public final Object clone() throws CloneNotSupportedException {
    return copy();
  }
  
  public Range2() {
    n_2 = null;
    o = -1;
  }
  
  /**
   * Both fields are immutable Integers, so the shallow base clone is a full copy.
   */
  public final Range2 copy() {
    try {
      return (Range2) super.b();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (low != null) {
      output.a(1, low);
    }
    if (high != null) {
      output.a(2, high);
    }
    super.a(output);
  }
  
  @Override
  protected final int a() {
    // The size is the base size plus each bound that is present; a null bound adds nothing.
    int size = super.a();
    if (low != null) {
      size += com.google.c.a.b_2.g(1, low);
    }
    if (high != null) {
      size += com.google.c.a.b_2.g(2, high);
    }
    return size;
  }
  
  @Override
  public final com.google.c.a.j a(com.google.c.a.a_2 input)
      throws IOException {
    while (true) {
      int tag = input.a();
      switch (tag) {
      case 0:
        return this;
      case 8: {
        // A repeated tag overwrites the earlier bound; the last one read wins.
        low = input.g();
        break;
      }
      case 16: {
        high = input.g();
        break;
      }
      default: {
        if (!super.a(input, tag)) {
          return this;
        }
        break;
      }
      }
    }
  }
}
