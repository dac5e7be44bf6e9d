/*
 * Groups four optional Point3f messages, topLeft, topRight, bottomLeft and bottomRight, under
 * fields 1 to 4, each length-delimited (tags 10, 18, 26, 34). writeTo and computeSerializedSize
 * walk the same four fields in the same order and skip nulls, so the computed size equals what is
 * written. mergeFrom allocates a point the first time its tag appears and merges further
 * occurrences into it, so a second topLeft entry updates only the coordinates it carries. copy
 * gives the new instance its own points, so changing a copied corner leaves the source untouched.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Keypoints extends ExtendableMessageNano<Keypoints> implements Cloneable {
    private Point3f bottomLeft;
    private Point3f bottomRight;
    private Point3f topLeft;
    private Point3f topRight;

    @Override
    public final Keypoints clone() throws CloneNotSupportedException {
        return copy();
    }

    public Keypoints() {
        this.topLeft = null;
        this.topRight = null;
        this.bottomLeft = null;
        this.bottomRight = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final Keypoints copy() {
        try {
            // The shallow clone shares the four Point3f references until each non-null one is
            // replaced below; null corners stay null.
            Keypoints cloned = super.clone();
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
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.topLeft != null) {
            output.writeMessage(1, this.topLeft);
        }
        if (this.topRight != null) {
            output.writeMessage(2, this.topRight);
        }
        if (this.bottomLeft != null) {
            output.writeMessage(3, this.bottomLeft);
        }
        if (this.bottomRight != null) {
            output.writeMessage(4, this.bottomRight);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.topLeft != null) {
            // Each nested point costs one tag byte, a length varint and its body. A Point3f with
            // all three coordinates is 15 bytes, so it adds 17 here, and four full corners total
            // 68.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.topLeft);
        }
        if (this.topRight != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.topRight);
        }
        if (this.bottomLeft != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.bottomLeft);
        }
        if (this.bottomRight != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(4, this.bottomRight);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left by three, with wire type 2 in the low
            // bits, so 34 is field 4.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.topLeft == null) {
                        this.topLeft = new Point3f();
                    }
                    // readMessage reads the length prefix and confines parsing of the point to
                    // that many bytes.
                    input.readMessage(this.topLeft);
                    break;
                case 18:
                    if (this.topRight == null) {
                        this.topRight = new Point3f();
                    }
                    input.readMessage(this.topRight);
                    break;
                case 26:
                    if (this.bottomLeft == null) {
                        this.bottomLeft = new Point3f();
                    }
                    input.readMessage(this.bottomLeft);
                    break;
                case 34:
                    if (this.bottomRight == null) {
                        this.bottomRight = new Point3f();
                    }
                    input.readMessage(this.bottomRight);
                    break;
                default:
                    // Unrecognised tags are saved so they can be written out again; a false return
                    // ends this message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
