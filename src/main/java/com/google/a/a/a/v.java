package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with enum field 1 (values 0 to 3), nested message field 2 and varint long field 3.
 */
public final class v extends com.google.c.a.c_2
          implements Cloneable {
  private Integer a = null;
  private i b = null;
  private Long c = null;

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

  public v() {
    this.n_2 = null;
    this.o = -1;
  }

  /**
   * The nested message is copied through its own copy method so the clone does not share it with
   * the original.
   */
  public final v d() {
    try {
      v localRecord = (v)super.b();
      if (this.b != null) {
        localRecord.b = this.b.d();
      }
      return localRecord;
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
      output.b(2, this.b);
    }
    if (this.c != null) {
      output.b(3, this.c.longValue());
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
      // Nested size includes the length prefix, which must agree with the length-delimited write
      // of field 2.
      size += com.google.c.a.b_2.d(2, this.b);
    }
    if (this.c != null) {
      size += com.google.c.a.b_2.g(3, this.c.longValue());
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
          // Values 0 to 3 are accepted; any other value is kept as unknown data.
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
            case 3: 
              this.a = Integer.valueOf(value);
              break;
            default: 
              // unrecognized enum value: rewind and keep it as an unknown field
              input.h(position);
              a(input, tag);
          }
          break;
        case 18: 
          // A repeated field 2 merges into the existing nested message rather than replacing it.
          if (this.b == null) {
            this.b = new i();
          }
          input.a(this.b);
          break;
        case 24: 
          this.c = Long.valueOf(input.f());
        }
      }
    }
}
