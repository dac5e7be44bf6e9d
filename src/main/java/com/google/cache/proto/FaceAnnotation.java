/*
 * Wraps one optional Keypoints message, stored under field 1 as tag 10 (length-delimited), in the
 * protobuf nano format. Serialization and size counting skip it when it is null. Parsing creates
 * it the first time it is seen and merges any later field 1 entries into the same instance, while
 * other tags are kept by the base class as unknown data.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class FaceAnnotation extends ExtendableMessageNano<FaceAnnotation> implements Cloneable {
    private Keypoints keypoints;

    @Override
    public final FaceAnnotation clone() throws CloneNotSupportedException {
        return copy();
    }

    public FaceAnnotation() {
        this.keypoints = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final FaceAnnotation copy() {
        try {
            FaceAnnotation cloned = super.clone();
            if (this.keypoints != null) {
                // The nested message is copied because the superclass clone would share its
                // reference.
                cloned.keypoints = this.keypoints.copy();
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.keypoints != null) {
            output.writeMessage(1, this.keypoints);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.keypoints != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.keypoints);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 signals the end of the input.
                case 0:
                    return this;
                case 10:
                    if (this.keypoints == null) {
                        this.keypoints = new Keypoints();
                    }
                    input.readMessage(this.keypoints);
                    break;
                default:
                    // A false return from the base class stops parsing here and returns what was
                    // read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
