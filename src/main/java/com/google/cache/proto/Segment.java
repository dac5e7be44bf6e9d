/*
 * Describes one segment: an int32 label, a float score, four int32 bounds (left, top, right,
 * bottom) under fields 3 to 6, and three repeated float coordinate arrays under fields 7, 8 and 9.
 * writeTo emits the arrays unpacked, one tag and one fixed32 per element, and
 * computeSerializedSize counts them the same way. mergeFrom accepts each array both in packed form
 * (one length-prefixed block) and in unpacked form (one tag per value). Every block it reads is
 * appended to the array built so far, and copy gives the new instance its own copies of the
 * non-empty arrays.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Segment extends ExtendableMessageNano<Segment> implements Cloneable {
    /**
     * Lazily created and shared by every caller. The double check under the InternalNano.LAZY_INIT_LOCK lock creates only
     * one instance, and volatile makes it visible to other threads once set.
     */
    private static volatile Segment[] _emptyArray;
    private Integer bottom;
    private Integer label;
    private Integer left;
    private Integer right;
    /**
     * score is the only scalar here that is read and written as a fixed32 float; the others use
     * varints.
     */
    private Float score;
    private Integer top;
    /**
     * The x, y and z arrays are read and written independently, and no code here checks that their
     * lengths match.
     */
    private float[] xCoords;
    private float[] yCoords;
    private float[] zCoords;

    @Override
    public final Segment clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Returns one shared zero-length array, which SegmentGroup uses as its initial segment list
     * instead of a fresh empty array per instance.
     */
    public static Segment[] emptyArray() {
        // This first check, outside the lock, skips locking once the array exists.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Segment[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * The coordinate arrays start as WireFormatNano.EMPTY_FLOAT_ARRAY instead of null, so the readers and the append logic see
     * a length of zero.
     */
    public Segment() {
        this.label = null;
        this.score = null;
        this.left = null;
        this.top = null;
        this.right = null;
        this.bottom = null;
        this.xCoords = WireFormatNano.EMPTY_FLOAT_ARRAY;
        this.yCoords = WireFormatNano.EMPTY_FLOAT_ARRAY;
        this.zCoords = WireFormatNano.EMPTY_FLOAT_ARRAY;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final Segment copy() {
        try {
            Segment cloned = super.clone();
            // Empty arrays stay shared with the original; with length zero there is nothing in
            // them to change.
            if (this.xCoords != null && this.xCoords.length > 0) {
                // clone on a float array copies its values, so the copy and the original do not
                // share storage.
                cloned.xCoords = this.xCoords.clone();
            }
            if (this.yCoords != null && this.yCoords.length > 0) {
                cloned.yCoords = this.yCoords.clone();
            }
            if (this.zCoords != null && this.zCoords.length > 0) {
                cloned.zCoords = this.zCoords.clone();
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.label != null) {
            output.writeInt32(1, this.label.intValue());
        }
        if (this.score != null) {
            output.writeFloat(2, this.score.floatValue());
        }
        if (this.left != null) {
            output.writeInt32(3, this.left.intValue());
        }
        if (this.top != null) {
            output.writeInt32(4, this.top.intValue());
        }
        if (this.right != null) {
            output.writeInt32(5, this.right.intValue());
        }
        if (this.bottom != null) {
            output.writeInt32(6, this.bottom.intValue());
        }
        // Unpacked output: a three-element xCoords array becomes three separate field 7 entries,
        // each made of tag 61 and four bytes.
        if (this.xCoords != null && this.xCoords.length > 0) {
            for (int i = 0; i < this.xCoords.length; i++) {
                output.writeFloat(7, this.xCoords[i]);
            }
        }
        if (this.yCoords != null && this.yCoords.length > 0) {
            for (int i2 = 0; i2 < this.yCoords.length; i2++) {
                output.writeFloat(8, this.yCoords[i2]);
            }
        }
        if (this.zCoords != null && this.zCoords.length > 0) {
            for (int i3 = 0; i3 < this.zCoords.length; i3++) {
                output.writeFloat(9, this.zCoords[i3]);
            }
        }
        // Unknown and extension data follow field 9.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Fields 1 to 6 each add their tag and value sizes: label 5 adds 2 bytes, and score always
        // adds 5.
        int size = super.computeSerializedSize();
        if (this.label != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.label.intValue());
        }
        if (this.score != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.score.floatValue());
        }
        if (this.left != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.left.intValue());
        }
        if (this.top != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.top.intValue());
        }
        if (this.right != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.right.intValue());
        }
        if (this.bottom != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.bottom.intValue());
        }
        // each unpacked float takes 4 bytes plus a one-byte tag
        if (this.xCoords != null && this.xCoords.length > 0) {
            size = (size + (this.xCoords.length * 4)) + (this.xCoords.length * 1);
        }
        if (this.yCoords != null && this.yCoords.length > 0) {
            size = (size + (this.yCoords.length * 4)) + (this.yCoords.length * 1);
        }
        // The same formula applies to zCoords: two values add 10 bytes.
        if (this.zCoords == null || this.zCoords.length <= 0) {
            return size;
        }
        return (size + (this.zCoords.length * 4)) + (this.zCoords.length * 1);
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // arrayLength is shared by the three unpacked cases below.
        int arrayLength;
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tags 8, 24, 32, 40 and 48 are fields 1, 3, 4, 5 and 6 as varints, and a
                    // repeated tag overwrites the earlier value.
                    this.label = Integer.valueOf(input.readInt32());
                    break;
                // Tag 21 is field 2 with wire type 5, a four-byte float.
                case 21:
                    this.score = Float.valueOf(input.readFloat());
                    break;
                case 24:
                    this.left = Integer.valueOf(input.readInt32());
                    break;
                case 32:
                    this.top = Integer.valueOf(input.readInt32());
                    break;
                case 40:
                    this.right = Integer.valueOf(input.readInt32());
                    break;
                case 48:
                    this.bottom = Integer.valueOf(input.readInt32());
                    break;
                case 58:
                    // packed encoding
                    int length = input.readRawVarint32();
                    // pushLimit bounds reads to the block's declared length and returns the
                    // previous limit, which popLimit restores at the end.
                    int limit = input.pushLimit(length);
                    // Each packed float is four bytes. A 12-byte block gives 3 values, and with 2
                    // already in xCoords the new array holds 5, the old values first.
                    int arrayLength2 = length / 4;
                    int i = this.xCoords == null ? 0 : this.xCoords.length;
                    float[] newArray = new float[(arrayLength2 + i)];
                    if (i != 0) {
                        System.arraycopy(this.xCoords, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.readFloat();
                        i++;
                    }
                    // The field is switched to the new array only after every value is read, so a
                    // read that throws partway leaves xCoords as it was.
                    this.xCoords = newArray;
                    input.popLimit(limit);
                    break;
                // Tag 61 is field 7 with wire type 5, one float per tag. getRepeatedFieldArrayLength counts how many of
                // these run in a row. Between values the repeated tag is consumed, but not after
                // the last one.
                case 61:
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 61);
                    int i2 = this.xCoords == null ? 0 : this.xCoords.length;
                    float[] newArray2 = new float[(arrayLength + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.xCoords, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = input.readFloat();
                        input.readTag();
                        i2++;
                    }
                    // Example: three consecutive tag 61 entries and an empty array give
                    // arrayLength 3. The loop fills indexes 0 and 1, consuming the tags between
                    // them, and this line fills index 2.
                    newArray2[i2] = input.readFloat();
                    this.xCoords = newArray2;
                    break;
                // Field 8 in packed form: the same steps as for field 7, appending to yCoords.
                case 66:
                    // packed encoding
                    int length2 = input.readRawVarint32();
                    int limit2 = input.pushLimit(length2);
                    int arrayLength3 = length2 / 4;
                    int i3 = this.yCoords == null ? 0 : this.yCoords.length;
                    float[] newArray3 = new float[(arrayLength3 + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.yCoords, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length) {
                        newArray3[i3] = input.readFloat();
                        i3++;
                    }
                    this.yCoords = newArray3;
                    input.popLimit(limit2);
                    break;
                // Field 8 in unpacked form, tag 69: counts the run of tag 69 entries and appends
                // them as for field 7.
                case 69:
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 69);
                    int i4 = this.yCoords == null ? 0 : this.yCoords.length;
                    float[] newArray4 = new float[(arrayLength + i4)];
                    if (i4 != 0) {
                        System.arraycopy(this.yCoords, 0, newArray4, 0, i4);
                    }
                    while (i4 < newArray4.length - 1) {
                        newArray4[i4] = input.readFloat();
                        input.readTag();
                        i4++;
                    }
                    newArray4[i4] = input.readFloat();
                    this.yCoords = newArray4;
                    break;
                // Field 9 in packed form, appended to zCoords; the block length divided by four
                // gives the number of floats.
                case 74:
                    // packed encoding
                    int length3 = input.readRawVarint32();
                    int limit3 = input.pushLimit(length3);
                    int arrayLength4 = length3 / 4;
                    int i5 = this.zCoords == null ? 0 : this.zCoords.length;
                    float[] newArray5 = new float[(arrayLength4 + i5)];
                    if (i5 != 0) {
                        System.arraycopy(this.zCoords, 0, newArray5, 0, i5);
                    }
                    while (i5 < newArray5.length) {
                        newArray5[i5] = input.readFloat();
                        i5++;
                    }
                    this.zCoords = newArray5;
                    input.popLimit(limit3);
                    break;
                // Field 9 in unpacked form, tag 77; zCoords grows by exactly the number of
                // consecutive tag 77 entries.
                case 77:
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 77);
                    int i6 = this.zCoords == null ? 0 : this.zCoords.length;
                    float[] newArray6 = new float[(arrayLength + i6)];
                    if (i6 != 0) {
                        System.arraycopy(this.zCoords, 0, newArray6, 0, i6);
                    }
                    while (i6 < newArray6.length - 1) {
                        newArray6[i6] = input.readFloat();
                        input.readTag();
                        i6++;
                    }
                    newArray6[i6] = input.readFloat();
                    this.zCoords = newArray6;
                    break;
                default:
                    // Other tags are stored as unknown data; a false return ends parsing of this
                    // segment.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
