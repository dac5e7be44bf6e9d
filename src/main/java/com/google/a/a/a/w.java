package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with enum field 1, integer field 2 and string field 3, plus a shared empty array.
 */
public final class w extends com.google.c.a.c_2 implements Cloneable {
  /**
   * Volatile so the double-checked lazy init below publishes the array safely across threads.
   */
  private static volatile w[] a;
  private Integer b = null;
  private Integer c = null;
  private String d = null;

  @Override
  public final com.google.c.a.c_2 b() throws CloneNotSupportedException {
    return e();
  }

  @Override
  public final com.google.c.a.j c() throws CloneNotSupportedException {
    return e();
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return e();
  }

  public w() {
    this.n_2 = null;
    this.o = -1;
  }

  /**
   * Named e because d is taken by the static array accessor; this is a shallow copy of immutable
   * fields.
   */
  public final w e() {
    try {
      return (w) super.b();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (this.b != null) {
      output.a(1, this.b.intValue());
    }
    if (this.c != null) {
      output.a(2, this.c.intValue());
    }
    if (this.d != null) {
      output.a(3, this.d);
    }
    super.a(output);
  }

  @Override
  protected final int a() {
    int size = super.a();
    if (this.b != null) {
      size += com.google.c.a.b_2.g(1, this.b.intValue());
    }
    if (this.c != null) {
      size += com.google.c.a.b_2.g(2, this.c.intValue());
    }
    if (this.d != null) {
      size += com.google.c.a.b_2.b(3, this.d);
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
          // Only 0 to 2 are accepted into field 1; other values go to the unknown fields.
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
              this.b = Integer.valueOf(value);
              break;
            default: 
              // unrecognized enum value: rewind and keep it as an unknown field
              input.h(position);
              a(input, tag);
          }
          break;
        case 16: 
          // Field 2 takes any int with no range check.
          this.c = Integer.valueOf(input.g());
          break;
        case 26: 
          this.d = input.k();
        }
      }
    }

  // shared empty array, created lazily under the library's init lock
  public static w[] d() {
    // The first check skips the lock once the array exists; the second, under the lock, keeps only
    // one array from being created.
    if (a == null) {
      synchronized (com.google.c.a.g.u) {
        if (a == null) {
          // A zero-length array has no elements to change, so one instance can serve every caller.
          a = new w[0];
        }
      }
    }
    return a;
  }
}
