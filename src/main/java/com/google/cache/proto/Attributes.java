package com.google.cache.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.j;
import java.io.IOException;

/**
 * Holds Options2 as field 1 and Flag as field 2, both optional nested messages.
 */
public final class Attributes extends c_2 implements Cloneable {
    private Flag flags;
    private Options2 options;

    @Override
    public final c_2 b() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public final j c() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Attributes() {
        this.options = null;
        this.flags = null;
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Both nested messages are copied again, because the superclass clone only copies references.
     */
    public final Attributes copy() {
        try {
            Attributes cloned = (Attributes) super.b();
            if (this.options != null) {
                cloned.options = this.options.copy();
            }
            if (this.flags != null) {
                cloned.flags = this.flags.copy();
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(b_2 output) throws IOException {
        if (this.options != null) {
            output.b(1, this.options);
        }
        if (this.flags != null) {
            output.b(2, this.flags);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.options != null) {
            size += b_2.d(1, this.options);
        }
        if (this.flags != null) {
            return size + b_2.d(2, this.flags);
        }
        return size;
    }

    @Override
    public final j a(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is options and tag 18 is flags, both with wire type 2. Repeats merge into
                // the existing object.
                case 10:
                    if (this.options == null) {
                        this.options = new Options2();
                    }
                    input.a(this.options);
                    break;
                case 18:
                    if (this.flags == null) {
                        this.flags = new Flag();
                    }
                    input.a(this.flags);
                    break;
                default:
                    if (!super.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
