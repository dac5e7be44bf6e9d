package com.google.cache.proto;

import java.io.IOException;

/**
 * Message holding an optional nested Pair2 and an optional flag.
 */
public final class Status extends com.google.c.a.c_2 implements Cloneable {
  
  private Pair2 details = null;
  private Boolean enabled = null;
  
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
  
  public Status() {
    n_2 = null;
    o = -1;
  }
  
  /**
   * Only details needs its own copy; the Boolean is immutable and is shared safely.
   */
  public final Status copy() {
    try {
      Status copy = (Status) super.b();
      if (details != null) {
        copy.details = details.copy();
      }
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (details != null) {
      output.b(1, details);
    }
    if (enabled != null) {
      // The flag is written whenever it is non-null, so false is sent, unlike an absent flag.
      output.a(2, enabled);
    }
    super.a(output);
  }
  
  @Override
  protected final int a() {
    int size = super.a();
    if (details != null) {
      size += com.google.c.a.b_2.d(1, details);
    }
    if (enabled != null) {
      size += com.google.c.a.b_2.b(2, enabled);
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
      case 10: {
        // A repeated details field merges into the existing Pair2 instead of replacing it.
        if (details == null) {
          details = new Pair2();
        }
        input.a(details);
        break;
      }
      case 16: {
        enabled = input.j();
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
