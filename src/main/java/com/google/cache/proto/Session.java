package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with two enum-like fields (count 0 to 3, kind 0 to 2), a 64-bit duration and two nested
 * messages.
 */
public final class Session extends com.google.c.a.c_2 implements Cloneable {
  
  private Integer count = null;
  private Long duration = null;
  private Integer kind = null;
  private ModeConfig extra = null;
  private Mode mode = null;
  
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
  
  public Session() {
    n_2 = null;
    o = -1;
  }
  
  public final Session copy() {
    try {
      // Only extra and mode are mutable, so only they are deep-copied.
      Session copy = (Session) super.b();
      if (extra != null) {
        copy.extra = extra.copy();
      }
      if (mode != null) {
        copy.mode = mode.copy();
      }
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (count != null) {
      output.a(1, count);
    }
    if (duration != null) {
      // The duration uses the 64-bit writer, unlike the other scalar fields.
      output.b(2, duration);
    }
    if (kind != null) {
      output.a(3, kind);
    }
    if (extra != null) {
      output.b(4, extra);
    }
    if (mode != null) {
      output.b(5, mode);
    }
    super.a(output);
  }
  
  @Override
  protected final int a() {
    // Must mirror a(output) field for field so that the length prefix written by an enclosing
    // message stays correct.
    int size = super.a();
    if (count != null) {
      size += com.google.c.a.b_2.g(1, count);
    }
    if (duration != null) {
      size += com.google.c.a.b_2.g(2, duration);
    }
    if (kind != null) {
      size += com.google.c.a.b_2.g(3, kind);
    }
    if (extra != null) {
      size += com.google.c.a.b_2.d(4, extra);
    }
    if (mode != null) {
      size += com.google.c.a.b_2.d(5, mode);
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
        // The position is saved so that a count outside 0 to 3 can be re-read and kept as an
        // unknown field, leaving count unchanged.
        final int position = input.z();
        final int value = input.g();
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
            count = value;
            break;
          default:
            // Unknown enum value: rewind and keep it as an unknown field.
            input.h(position);
            a(input, tag);
            break;
        }
        break;
      }
      case 16: {
        duration = input.f();
        break;
      }
      case 24: {
        // kind accepts a narrower range than count; an out-of-range value such as 3 is kept as an
        // unknown field.
        final int position = input.z();
        final int value = input.g();
        switch (value) {
          case 0:
          case 1:
          case 2:
            kind = value;
            break;
          default:
            // Unknown enum value: rewind and keep it as an unknown field.
            input.h(position);
            a(input, tag);
            break;
        }
        break;
      }
      case 34: {
        // A repeated nested tag merges into the existing instance instead of replacing it.
        if (extra == null) {
          extra = new ModeConfig();
        }
        input.a(extra);
        break;
      }
      case 42: {
        if (mode == null) {
          mode = new Mode();
        }
        input.a(mode);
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
