package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with a string field 1 and a varint long field 2.
 */
public final class t extends com.google.c.a.c_2 implements Cloneable {
  private String a = null;
  private Long b = null;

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

  public t() {
    this.n_2 = null;
    this.o = -1;
  }

  /**
   * Shallow copy; String and Long are immutable, so nothing has to be copied deeply.
   */
  public final t d() {
    try {
      return (t) super.b();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (this.a != null) {
      output.a(1, this.a);
    }
    if (this.b != null) {
      output.b(2, this.b.longValue());
    }
    super.a(output);
  }

  @Override
  protected final int a() {
    // Starts from the base size so retained unknown fields are included.
    int size = super.a();
    if (this.a != null) {
      size += com.google.c.a.b_2.b(1, this.a);
    }
    if (this.b != null) {
      size += com.google.c.a.b_2.g(2, this.b.longValue());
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
        case 10: 
          // Tag 10 is field 1, length-delimited; a later occurrence replaces an earlier one.
          this.a = input.k();
          break;
        case 16: 
          this.b = Long.valueOf(input.f());
        }
      }
    }
}
