package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with five optional scalar fields; level holds only the values 0 to 4 after parsing.
 */
public final class Counters extends com.google.c.a.c_2 implements Cloneable {
  
  private Long timestamp = null;
  private Integer hits = null;
  private Integer misses = null;
  private Integer level = null;
  private Integer total = null;
  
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
  
  public Counters() {
    n_2 = null;
    o = -1;
  }
  
  /**
   * All fields are immutable boxed values, so the shallow base clone is already a full copy.
   */
  public final Counters copy() {
    try {
      return (Counters) super.b();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (timestamp != null) {
      // The timestamp is written with the 64-bit writer; the four Integer fields use the 32-bit
      // writer.
      output.b(1, timestamp);
    }
    if (hits != null) {
      output.a(2, hits);
    }
    if (misses != null) {
      output.a(3, misses);
    }
    if (level != null) {
      output.a(4, level);
    }
    if (total != null) {
      output.a(5, total);
    }
    super.a(output);
  }
  
  @Override
  protected final int a() {
    // Must match a(output) field for field, or the length prefix written around this message will
    // be wrong.
    int size = super.a();
    if (timestamp != null) {
      size += com.google.c.a.b_2.g(1, timestamp);
    }
    if (hits != null) {
      size += com.google.c.a.b_2.g(2, hits);
    }
    if (misses != null) {
      size += com.google.c.a.b_2.g(3, misses);
    }
    if (level != null) {
      size += com.google.c.a.b_2.g(4, level);
    }
    if (total != null) {
      size += com.google.c.a.b_2.g(5, total);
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
        // A repeated scalar tag overwrites the earlier value; the last one read wins.
        timestamp = input.f();
        break;
      }
      case 16: {
        hits = input.g();
        break;
      }
      case 24: {
        misses = input.g();
        break;
      }
      case 32: {
        // The position is saved before the value is read so that an out-of-range value can be
        // re-read from the start of its bytes.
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
            // Re-reading from the saved position stores the raw field among the unknown fields, so
            // it is written out again on serialization while level stays unchanged.
            a(input, tag);
            break;
        }
        break;
      }
      case 40: {
        total = input.g();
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
