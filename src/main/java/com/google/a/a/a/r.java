package com.google.a.a.a;

import java.io.IOException;

public final class r extends com.google.c.a.c_2 implements Cloneable {
  private String a = null;
  private String b = null;
  private Integer c = null;
  private v d = null;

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

  public r() {
    this.n_2 = null;
    this.o = -1;
  }

  public final r d() {
    try {
      r localRecord = (r)super.b();
      if (this.d != null) {
        localRecord.d = this.d.d();
      }
      return localRecord;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void a(com.google.c.a.b_2 output) throws IOException {
    if (this.a != null) {
      output.a(1, this.a);
    }
    if (this.b != null) {
      output.a(2, this.b);
    }
    if (this.c != null) {
      output.a(3, this.c.intValue());
    }
    if (this.d != null) {
      output.b(4, this.d);
    }
    super.a(output);
  }

  @Override
  protected final int a() {
    int size = super.a();
    if (this.a != null) {
      size += com.google.c.a.b_2.b(1, this.a);
    }
    if (this.b != null) {
      size += com.google.c.a.b_2.b(2, this.b);
    }
    if (this.c != null) {
      size += com.google.c.a.b_2.g(3, this.c.intValue());
    }
    if (this.d != null) {
      size += com.google.c.a.b_2.d(4, this.d);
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
        case 10: 
          this.a = input.k();
          break;
        case 18: 
          this.b = input.k();
          break;
        case 24: 
          this.c = Integer.valueOf(input.g());
          break;
        case 34: 
          if (this.d == null) {
            this.d = new v();
          }
          input.a(this.d);
        }
      }
    }
}
