package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with a name, two nested messages and counters; nested fields are deep-copied.
 */
public final class Record extends com.google.c.a.c_2 implements Cloneable {
  
  private String name = null;
  private ResourceUsage detail = null;
  private Status status = null;
  private Counters counters = null;
  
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
  
  public Record() {
    n_2 = null;
    o = -1;
  }
  
  public final Record copy() {
    try {
      // The name needs no copy because String is immutable; each nested message is copied so the
      // copy shares no mutable state.
      Record copy = (Record) super.b();
      if (detail != null) {
        copy.detail = detail.copy();
      }
      if (status != null) {
        copy.status = status.copy();
      }
      if (counters != null) {
        copy.counters = counters.copy();
      }
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (name != null) {
      // The name is encoded as a length-delimited string under field 1.
      output.a(1, name);
    }
    if (detail != null) {
      output.b(2, detail);
    }
    if (status != null) {
      output.b(3, status);
    }
    if (counters != null) {
      output.b(4, counters);
    }
    super.a(output);
  }
  
  @Override
  protected final int a() {
    // Must list the same fields as a(output); a mismatch corrupts the length prefix written by any
    // enclosing message.
    int size = super.a();
    if (name != null) {
      size += com.google.c.a.b_2.b(1, name);
    }
    if (detail != null) {
      size += com.google.c.a.b_2.d(2, detail);
    }
    if (status != null) {
      size += com.google.c.a.b_2.d(3, status);
    }
    if (counters != null) {
      size += com.google.c.a.b_2.d(4, counters);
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
      case 10: {
        name = input.k();
        break;
      }
      case 18: {
        // Nested messages are created only when first seen, and a repeated tag merges into the
        // same instance.
        if (detail == null) {
          detail = new ResourceUsage();
        }
        input.a(detail);
        break;
      }
      case 26: {
        if (status == null) {
          status = new Status();
        }
        input.a(status);
        break;
      }
      case 34: {
        if (counters == null) {
          counters = new Counters();
        }
        input.a(counters);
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
