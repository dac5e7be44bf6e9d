package com.google.a.a.a;

import java.io.IOException;

/**
 * Message with five optional enum fields, numbers 1 to 5; a null field is unset and is neither
 * written nor counted.
 */
public final class q extends com.google.c.a.c_2 implements Cloneable {
  private Integer a = null;
  private Integer b = null;
  private Integer c = null;
  private Integer d = null;
  private Integer e = null;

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

  public q() {
    this.n_2 = null;
    this.o = -1;
  }

  /**
   * Copies via the base clone; every field is an immutable Integer, so the shallow copy shares no
   * mutable state.
   */
  public final q d() {
    try {
      return (q) super.b();
    } catch (CloneNotSupportedException e) {
      // This class implements Cloneable, so the base clone is not expected to throw here.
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
    if (this.e != null) {
      output.a(5, this.e.intValue());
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
      size += com.google.c.a.b_2.g(2, this.b.intValue());
    }
    if (this.c != null) {
      size += com.google.c.a.b_2.g(3, this.c.intValue());
    }
    if (this.d != null) {
      size += com.google.c.a.b_2.g(4, this.d.intValue());
    }
    if (this.e != null) {
      size += com.google.c.a.b_2.g(5, this.e.intValue());
    }
    return size;
  }

  @Override
  public final com.google.c.a.j a(com.google.c.a.a_2 input) throws IOException {
    while (true) {
      // A tag is field number shifted left by three, ORed with the wire type; tag 8 is field 1 as
      // a varint, 40 is field 5.
      int tag = input.a();
      switch (tag) {
        case 0:  
          // Tag 0 means end of input.
          return this;
        default:
          // Unknown tags go to the base; a false return stops parsing and returns what has been
          // read so far.
          if (!super.a(input, tag)) {
            return this;
          }
          break;
        case 8:
          // The position is saved before the varint so an out-of-range value can be reread as an
          // unknown field.
          int position = input.z();
          int value = input.g();
          // Only 0, 1 and 2 are accepted; anything else leaves the field as it was.
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
              this.a = Integer.valueOf(value);
              break;
            default:
              // unrecognized enum value: rewind and keep it as an unknown field
              input.h(position);
              a(input, tag);
          }
          break;
        case 16: 
          position = input.z();
          value = input.g();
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
        case 24: 
          position = input.z();
          value = input.g();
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
          position = input.z();
          value = input.g();
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
              this.d = Integer.valueOf(value);
              break;
            default:
              // unrecognized enum value: rewind and keep it as an unknown field
              input.h(position);
              a(input, tag);
          }
          break;
        case 40: 
          position = input.z();
          value = input.g();
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
              this.e = Integer.valueOf(value);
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
