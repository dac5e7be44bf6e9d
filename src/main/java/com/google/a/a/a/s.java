package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with one enum field (1) and three varint long fields (2 to 4); null fields are skipped.
 */
public final class s extends com.google.c.a.c_2 implements Cloneable {
  private Integer a = null;
  private Long b = null;
  private Long c = null;
  private Long d = null;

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

  public s() {
    this.n_2 = null;
    this.o = -1;
  }

  /**
   * Shallow copy is enough because every field is an immutable boxed value.
   */
  public final s d() {
    try {
      return (s) super.b();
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
      output.b(2, this.b.longValue());
    }
    if (this.c != null) {
      output.b(3, this.c.longValue());
    }
    if (this.d != null) {
      output.b(4, this.d.longValue());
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
      // Longs are sized as varints to match the output writes of fields 2 to 4.
      size += com.google.c.a.b_2.g(2, this.b.longValue());
    }
    if (this.c != null) {
      size += com.google.c.a.b_2.g(3, this.c.longValue());
    }
    if (this.d != null) {
      size += com.google.c.a.b_2.g(4, this.d.longValue());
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
          int position = input.z();
          int value = input.g();
          // Field 1 accepts only 0 and 1; other values are kept as unknown data, and any earlier
          // value stays.
          switch (value) {
            case 0: 
            case 1: 
              this.a = Integer.valueOf(value);
              break;
            default: 
              // unrecognized enum value: rewind and keep it as an unknown field
              input.h(position);
              a(input, tag);
          }
          break;
        
        case 16: 
          // A repeated tag overwrites, so the last occurrence wins.
          this.b = Long.valueOf(input.f());
          break;
        case 24: 
          this.c = Long.valueOf(input.f());
          break;
        case 32: 
          this.d = Long.valueOf(input.f());
        }
      }
    }
}
