package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with two integer fields and one enum field 3; null means unset.
 */
public final class y extends com.google.c.a.c_2
          implements Cloneable {
  private Integer a = null;
  private Integer b = null;
  private Integer c = null;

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

  public y() {
    this.n_2 = null;
    this.o = -1;
  }

  /**
   * Shallow copy is enough; every field is an immutable Integer.
   */
  public final y d() {
    try {
      return (y) super.b();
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
      output.a(2, this.b.intValue());
    }
    if (this.c != null) {
      output.a(3, this.c.intValue());
    }
    super.a(output);
  }

  @Override
  protected final int a() {
    // Each non-null field adds its tag plus varint size, on top of what the base counts.
    int size = super.a();
    if (this.a != null) {
      size += com.google.c.a.b_2.g(1, this.a.intValue());
    }
    if (this.b != null) {
      size += com.google.c.a.b_2.g(2, this.b.intValue());
    }
    if (this.c != null) {
      size += com.google.c.a.b_2.g(3, this.c.intValue());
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
          // Fields 1 and 2 are stored as read, with no range check.
          this.a = Integer.valueOf(input.g());
          break;
        case 16: 
          this.b = Integer.valueOf(input.g());
          break;
        case 24: 
          int position = input.z();
          int value = input.g();
          // Field 3 accepts only 0 to 2; other values are kept as unknown fields, so they are
          // written back out on output.
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
              this.c = Integer.valueOf(value);
              break;
            default: 
              // unrecognized enum value: rewind and keep it as an unknown field
              input.h(position);
              a(input, tag);
            
          }
          
          break;
        }
      }
    }
}
