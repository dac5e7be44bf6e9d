package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with two plain integers and an enum-like level that holds only 0 to 4 after parsing.
 */
public final class Tally extends com.google.c.a.c_2 implements Cloneable {
  
  private Integer first = null;
  private Integer level = null;
  private Integer limit = null;
  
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
  
  public Tally() {
    n_2 = null;
    o = -1;
  }
  
  /**
   * All fields are immutable Integers, so the shallow base clone is a full copy.
   */
  public final Tally copy() {
    try {
      return (Tally) super.b();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (first != null) {
      output.a(1, first);
    }
    if (level != null) {
      output.a(2, level);
    }
    if (limit != null) {
      output.a(3, limit);
    }
    super.a(output);
  }
  
  @Override
  protected final int a() {
    // Must list exactly the fields written by a(output), so the two methods change together.
    int size = super.a();
    if (first != null) {
      size += com.google.c.a.b_2.g(1, first);
    }
    if (level != null) {
      size += com.google.c.a.b_2.g(2, level);
    }
    if (limit != null) {
      size += com.google.c.a.b_2.g(3, limit);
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
        first = input.g();
        break;
      }
      case 16: {
        // The position is saved so that an out-of-range level can be rewound and re-read whole.
        final int position = input.z();
        final int value = input.g();
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
            level = value;
            break;
          default:
            // Unknown enum value: rewind and keep it as an unknown field.
            input.h(position);
            // Re-reading from the saved position stores the raw field as an unknown field; it
            // survives reserialization while level keeps its prior value.
            a(input, tag);
            break;
        }
        break;
      }
      case 24: {
        limit = input.g();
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
