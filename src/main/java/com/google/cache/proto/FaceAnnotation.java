package com.google.cache.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.j;
import java.io.IOException;

/**
 * Message with one optional nested field, Keypoints, as field 1. A null field is absent: it is
 * neither written nor counted in the size.
 */
public final class FaceAnnotation extends c_2 implements Cloneable {
    private Keypoints keypoints;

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

    /**
     * All fields start as null, so a new instance serializes to nothing but what the superclass
     * writes.
     */
    public FaceAnnotation() {
        this.keypoints = null;
        this.n_2 = null;
        this.o = -1;
    }

    /**
     * The superclass copy is shallow, so keypoints is copied again here. Otherwise the clone and
     * the original would share and mutate one Keypoints.
     */
    public final FaceAnnotation copy() {
        try {
            FaceAnnotation cloned = (FaceAnnotation) super.b();
            if (this.keypoints != null) {
                cloned.keypoints = this.keypoints.copy();
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so this branch is not expected to run. It is turned
            // into an unchecked error so that copy() needs no throws clause.
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(b_2 output) throws IOException {
        if (this.keypoints != null) {
            output.b(1, this.keypoints);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.keypoints != null) {
            return size + b_2.d(1, this.keypoints);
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
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A repeated occurrence merges
                // into the existing Keypoints instead of replacing it.
                case 10:
                    if (this.keypoints == null) {
                        this.keypoints = new Keypoints();
                    }
                    input.a(this.keypoints);
                    break;
                // When the superclass declines an unrecognised tag, parsing stops and returns the
                // message as read so far.
                default:
                    if (!super.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
