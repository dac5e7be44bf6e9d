package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with a single enum-like field, which holds only 0, 1 or 2 after parsing.
 */
public final class Mode extends com.google.c.a.c_2 implements Cloneable {
  
  private Integer mode = null;
  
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
  
  public Mode() {
    n_2 = null;
    o = -1;
  }
  
  /**
   * The only field is an immutable Integer, so the shallow clone suffices.
   */
  public final Mode copy() {
    try {
      return (Mode) super.b();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (mode != null) {
      output.a(1, mode);
    }
    super.a(output);
  }
  
  @Override
  protected final int a() {
    int size = super.a();
    if (mode != null) {
      size += com.google.c.a.b_2.g(1, mode);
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
        // The position is saved so that a value outside 0 to 2 can be rewound and kept as an
        // unknown field.
        final int position = input.z();
        final int value = input.g();
        switch (value) {
          case 0:
          case 1:
          case 2:
            mode = value;
            break;
          default:
            // Unknown enum value: rewind and keep it as an unknown field.
            input.h(position);
            // The field stays null or keeps its prior value when the value read is out of range.
            a(input, tag);
            break;
        }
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
