package com.google.cache.proto;

import java.io.IOException;

/**
 * Message with three optional nested messages; each field is null until set or read from the wire.
 */
public final class Snapshot2 extends com.google.c.a.c_2 implements Cloneable {
  
  private Record record = null;
  private Session session = null;
  private Range2 range = null;
  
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
  
  public Snapshot2() {
    n_2 = null;
    o = -1;
  }
  
  /**
   * Deep copy: the base clone is shallow, so each nested message is copied again so the copy
   * shares no mutable state with this one.
   */
  public final Snapshot2 copy() {
    try {
      Snapshot2 copy = (Snapshot2) super.b();
      if (record != null) {
        copy.record = record.copy();
      }
      if (session != null) {
        copy.session = session.copy();
      }
      if (range != null) {
        copy.range = range.copy();
      }
      return copy;
    } catch (CloneNotSupportedException e) {
      // This class implements Cloneable, so the base clone is not expected to throw here.
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (record != null) {
      output.b(1, record);
    }
    if (session != null) {
      output.b(2, session);
    }
    if (range != null) {
      output.b(3, range);
    }
    // Fields are written in field-number order, and the base call comes last so retained unknown
    // fields follow the known ones.
    super.a(output);
  }
  
  @Override
  protected final int a() {
    // The size counts exactly the fields that a(output) writes, so the two methods must change
    // together.
    int size = super.a();
    if (record != null) {
      size += com.google.c.a.b_2.d(1, record);
    }
    if (session != null) {
      size += com.google.c.a.b_2.d(2, session);
    }
    if (range != null) {
      size += com.google.c.a.b_2.d(3, range);
    }
    return size;
  }
  
  @Override
  public final com.google.c.a.j a(com.google.c.a.a_2 input)
      throws IOException {
    // Tag 0 ends the input; a repeated message field merges into the existing instance instead of
    // replacing it.
    while (true) {
      int tag = input.a();
      switch (tag) {
      case 0:
        return this;
      case 10: {
        if (record == null) {
          record = new Record();
        }
        input.a(record);
        break;
      }
      case 18: {
        if (session == null) {
          session = new Session();
        }
        input.a(session);
        break;
      }
      case 26: {
        if (range == null) {
          range = new Range2();
        }
        input.a(range);
        break;
      }
      default: {
        // Unknown tags are kept by the base class; a false return stops parsing, which is how a
        // group end ends this message.
        if (!super.a(input, tag)) {
          return this;
        }
        break;
      }
      }
    }
  }
}
