package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with an integer field 1 and a string field 2.
 */
public final class u extends com.google.c.a.c_2 implements Cloneable {
  private Integer a = null;
  private String b = null;

  @Override
  public final com.google.c.a.c_2 b() throws CloneNotSupportedException {
    return d();
  }

  @Override
  public final com.google.c.a.j c() throws CloneNotSupportedException {
    return d();
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return d();
  }

  public u() {
    this.n_2 = null;
    this.o = -1;
  }

  /**
   * Shallow copy; both fields are immutable values.
   */
  public final u d() {
    try {
      return (u) super.b();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (this.a != null) {
      output.a(1, this.a.intValue());
    }
    if (this.b != null) {
      output.a(2, this.b);
    }
    super.a(output);
  }

  @Override
  protected final int a() {
    int size = super.a();
    if (this.a != null) {
      size += com.google.c.a.b_2.g(1, this.a.intValue());
    }
    if (this.b != null) {
      size += com.google.c.a.b_2.b(2, this.b);
    }
    return size;
  }

  @Override
  public final com.google.c.a.j a(com.google.c.a.a_2 input) throws IOException {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0: 
          return this;
        default: 
          if (!super.a(input, tag)) {
            return this;
          }
          break;
        case 8: 
          // Field 1 is stored as read, with no range check, unlike enum fields elsewhere.
          this.a = Integer.valueOf(input.g());
          break;
        case 18: 
          // Tag 18 is field 2 as a length-delimited string; the last occurrence wins.
          this.b = input.k();
        }
      }
    }
}
