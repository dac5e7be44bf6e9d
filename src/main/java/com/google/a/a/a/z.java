package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with four integer fields where only field 3 is range-checked as an enum.
 */
public final class z extends com.google.c.a.c_2
          implements Cloneable {
  private Integer a = null;
  private Integer b = null;
  private Integer c = null;
  private Integer d = null;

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

  public z() {
    this.n_2 = null;
    this.o = -1;
  }

  /**
   * Shallow copy; there are no nested messages to copy.
   */
  public final z d() {
    try {
      z localRecord = (z) super.b();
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
      output.a(2, this.b.intValue());
    }
    if (this.c != null) {
      output.a(3, this.c.intValue());
    }
    if (this.d != null) {
      output.a(4, this.d.intValue());
    }
    super.a(output);
  }

  @Override
  protected final int a() {
    // Must match the writes above field for field, or the size and the written output disagree.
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
    if (this.d != null) {
      size += com.google.c.a.b_2.g(4, this.d.intValue());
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
          // Fields 1, 2 and 4 take any int value as read.
          this.a = Integer.valueOf(input.g());
          break;
        case 16: 
          this.b = Integer.valueOf(input.g());
          break;
        case 24: 
          int position = input.z();
          int value = input.g();
          // Only 0 to 2 are stored in field 3; others are rewound and kept as unknown data, and
          // any earlier value stays.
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
        case 32: 
          // Last occurrence wins; after this case the loop reads the next tag.
          this.d = Integer.valueOf(input.g());
        }
      }
    }
}
