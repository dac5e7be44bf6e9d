package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with enum field 1, two nested messages (2 and 3) and a string field 4.
 */
public final class x extends com.google.c.a.c_2 implements Cloneable {
  private Integer a = null;
  private y b = null;
  private z c = null;
  private String d = null;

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

  public x() {
    this.n_2 = null;
    this.o = -1;
  }

  /**
   * Both nested messages are copied so edits to the clone never reach the original.
   */
  public final x d() {
    try {
      x localRecord = (x) super.b();
      if (this.b != null) {
        localRecord.b = this.b.d();
      }
      if (this.c != null) {
        localRecord.c = this.c.d();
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
      // Nested messages are written length-delimited; the sizes in the size method must include
      // the same prefixes.
      output.b(2, this.b);
    }
    if (this.c != null) {
      output.b(3, this.c);
    }
    if (this.d != null) {
      output.a(4, this.d);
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
      size += com.google.c.a.b_2.d(2, this.b);
    }
    if (this.c != null) {
      size += com.google.c.a.b_2.d(3, this.c);
    }
    if (this.d != null) {
      size += com.google.c.a.b_2.b(4, this.d);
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
          // Values 0 to 3 are accepted; any other value is rewound and kept as unknown data.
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
          // When a nested field appears again, the new data merges into the existing instance.
          if (this.b == null) {
            this.b = new y();
          }
          input.a(this.b);
          break;
        case 26: 
          if (this.c == null) {
            this.c = new z();
          }
          input.a(this.c);
          break;
        case 34: 
          // Tag 34 is field 4 as a string; the last occurrence wins.
          this.d = input.k();
        }
      }
    }
}
