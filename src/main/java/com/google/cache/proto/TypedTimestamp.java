package com.google.cache.proto;

/**
 * Message with an optional type and an optional timestamp; a null field is absent and is neither
 * written nor counted in the size.
 */
public final class TypedTimestamp extends com.google.c.a.c_2 implements Cloneable {

  private Integer type = null;

  private Long timestamp = null;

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

  public TypedTimestamp() {
    // Both base fields are set again here, so a new instance always starts with them null and -1.
    n_2 = null;
    o = -1;
  }

  public final TypedTimestamp copy() {
    try {
      return (TypedTimestamp) super.b();
    } catch (CloneNotSupportedException cnse) {
      // Cloning is expected to succeed on this Cloneable class, so a failure is treated as
      // impossible.
      throw new AssertionError(cnse);
    }
  }

  @Override
  public final void a(com.google.c.a.b_2 stream) throws java.io.IOException {
    // Field 1 is written before field 2 to keep tag order.
    if (type != null) {
      stream.a(1, type);
    }
    if (timestamp != null) {
      stream.b(2, timestamp);
    }
    super.a(stream);
  }

  @Override
  protected final int a() {
    int size = super.a();
    if (type != null) {
      size += com.google.c.a.b_2.g(1, type);
    }
    if (timestamp != null) {
      size += com.google.c.a.b_2.g(2, timestamp);
    }
    return size;
  }

  @Override
  public final com.google.c.a.j a(
          com.google.c.a.a_2 input)
          throws java.io.IOException {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!super.a(input, tag)) {
            return this;
          }
          break;
        }
        case 0x08: {
          int t = input.z();
          int value = input.g();
          // Only the known type values 0..10 are taken; others are kept as unknown data.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {
              this.type = value;
              break;
            }
            default: {
              // Rewinds to the value's start so the tag and value can be stored again as unknown
              // data.
              input.h(t);
              a(input, tag);
            }
          }
          break;
        }
        case 0x10: {
          this.timestamp = input.f();
          break;
        }
      }
    }
  }
}
