package com.google.cache.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.j;
import java.io.IOException;

/**
 * Four optional Point3f corners as fields 1 to 4. Each is written only when non-null.
 */
public final class Keypoints extends c_2 implements Cloneable {
    private Point3f bottomLeft;
    private Point3f bottomRight;
    private Point3f topLeft;
    private Point3f topRight;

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

    public Keypoints() {
        this.topLeft = null;
        this.topRight = null;
        this.bottomLeft = null;
        this.bottomRight = null;
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * Each non-null corner gets its own copy, so the clone owns independent points. Null corners
     * stay null in the clone.
     */
    public final Keypoints copy() {
        try {
            Keypoints cloned = (Keypoints) super.b();
            if (this.topLeft != null) {
                cloned.topLeft = this.topLeft.copy();
            }
            if (this.topRight != null) {
                cloned.topRight = this.topRight.copy();
            }
            if (this.bottomLeft != null) {
                cloned.bottomLeft = this.bottomLeft.copy();
            }
            if (this.bottomRight != null) {
                cloned.bottomRight = this.bottomRight.copy();
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(b_2 output) throws IOException {
        if (this.topLeft != null) {
            output.b(1, this.topLeft);
        }
        if (this.topRight != null) {
            output.b(2, this.topRight);
        }
        if (this.bottomLeft != null) {
            output.b(3, this.bottomLeft);
        }
        if (this.bottomRight != null) {
            output.b(4, this.bottomRight);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.topLeft != null) {
            size += b_2.d(1, this.topLeft);
        }
        if (this.topRight != null) {
            size += b_2.d(2, this.topRight);
        }
        if (this.bottomLeft != null) {
            size += b_2.d(3, this.bottomLeft);
        }
        if (this.bottomRight != null) {
            return size + b_2.d(4, this.bottomRight);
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
                // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2, for example 3 << 3 |
                // 2 = 26. A corner that appears twice is merged into the existing point, not
                // replaced.
                case 10:
                    if (this.topLeft == null) {
                        this.topLeft = new Point3f();
                    }
                    input.a(this.topLeft);
                    break;
                case 18:
                    if (this.topRight == null) {
                        this.topRight = new Point3f();
                    }
                    input.a(this.topRight);
                    break;
                case 26:
                    if (this.bottomLeft == null) {
                        this.bottomLeft = new Point3f();
                    }
                    input.a(this.bottomLeft);
                    break;
                case 34:
                    if (this.bottomRight == null) {
                        this.bottomRight = new Point3f();
                    }
                    input.a(this.bottomRight);
                    break;
                // Unknown tags go to the superclass. A false result ends parsing and returns this.
                default:
                    if (!super.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
