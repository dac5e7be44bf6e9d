package com.google.cache.proto;

import java.io.IOException;

/**
 * Message holding two optional integers with no range limits.
 */
public final class Pair2 extends com.google.c.a.c_2 implements Cloneable {
  
  private Integer first = null;
  private Integer second = null;
  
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
  
  public Pair2() {
    n_2 = null;
    o = -1;
  }
  
  /**
   * Both fields are immutable, so the shallow base clone suffices.
   */
  public final Pair2 copy() {
    try {
      return (Pair2) super.b();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (first != null) {
      output.a(1, first);
    }
    if (second != null) {
      output.a(2, second);
    }
    // Unknown fields kept at parse time are written after the known fields.
    super.a(output);
  }
  
  @Override
  protected final int a() {
    // Must cover the same fields as a(output), or the length prefix written by an enclosing
    // message will be wrong.
    int size = super.a();
    if (first != null) {
      size += com.google.c.a.b_2.g(1, first);
    }
    if (second != null) {
      size += com.google.c.a.b_2.g(2, second);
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
        // A repeated tag overwrites the earlier value; the last one read wins.
        first = input.g();
        break;
      }
      case 16: {
        second = input.g();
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
