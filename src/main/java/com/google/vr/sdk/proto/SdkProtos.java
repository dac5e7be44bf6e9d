/*
 * Defines four protocol-buffer nano message classes inside a holder class that cannot be
 * instantiated. Capture embeds a DeviceInfo at field 1729 and a PointPath at field 196883, and
 * PointPath holds repeated Point2 entries. Each class keeps field presence in bitField0 and resets
 * itself through clear(), which the constructor calls. Each writes itself with writeTo, sized by a
 * matching computeSerializedSize. Each parses with a mergeFrom tag loop that appends repeated
 * values and merges into nested messages that already exist. copy() gives each class an
 * independent duplicate, cloning non-empty arrays and copying sub-messages.
 */
package com.google.vr.sdk.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Only holds the nested message classes; the private constructor keeps it from being instantiated.
 */
public class SdkProtos {
  private SdkProtos() {}

  /**
   * A message with two optional floats, fields 1 and 2, whose presence is tracked by bits 1 and 2
   * of bitField0.
   */
  public static final class Point2 extends ExtendableMessageNano<Point2>
      implements Cloneable {
    /**
     * Volatile, so a thread that reads a non-null value from the double-checked lock below also
     * sees a fully built array.
     */
    private static volatile Point2[] defaultArray;

    /**
     * Returns one shared zero-length array, so PointPath.clear can reset points without
     * allocating. Sharing is harmless because a zero-length array has no slots to write.
     */
    public static Point2[] emptyArray() {
      // Lazily initializes the empty array
      if (defaultArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          // Checked again under the lock because another thread may have created the array between
          // the first check and taking the lock. The lock object is the shared InternalNano lock
          // used by all four classes.
          if (defaultArray == null) {
            defaultArray = new Point2[0];
          }
        }
      }
      return defaultArray;
    }

    /**
     * Reads as 0.0F when unset; only hasPointX tells an unset field from an explicit zero.
     */
    private float pointX;
    public final float getPointX() {
      return pointX;
    }
    public final boolean hasPointX() {
      // setPointX sets this bit even for 0.0F, so an explicit zero is still written by writeTo.
      return (bitField0 & 1) != 0;
    }
    /**
     * Resets both the value and the bit, so writeTo stops emitting field 1 and getPointX returns
     * 0.0F again.
     */
    public final Point2 clearPointX() {
      pointX = 0.0F;
      bitField0 = (bitField0 & ~1);
      return this;
    }

    public final Point2 setPointX(float pointX) {
      bitField0 |= 1;
      this.pointX = pointX;
      return this;
    }

    private float pointY;
    public final float getPointY() {
      return pointY;
    }
    public final boolean hasPointY() {
      return (bitField0 & 2) != 0;
    }
    public final Point2 clearPointY() {
      pointY = 0.0F;
      bitField0 = (bitField0 & ~2);
      return this;
    }

    public final Point2 setPointY(float pointY) {
      bitField0 |= 2;
      this.pointY = pointY;
      return this;
    }

    /**
     * Presence bits: 1 for pointX and 2 for pointY. The setters and mergeFrom set them, the clear
     * methods drop them, and writeTo and computeSerializedSize read them.
     */
    private int bitField0;

    public Point2() {
      // Delegating to clear gives new instances the same starting state as cleared, reused ones.
      clear();
    }

    public final Point2 clear() {
      bitField0 = 0;
      pointX = 0.0F;
      pointY = 0.0F;
      // Drops unknown fields kept from an earlier parse. cachedSize is set to -1 so a size
      // computed before the reset is not reused.
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * The field-by-field clone is a complete copy here because Point2 holds only primitive fields.
     */
    public final Point2 copy() {
      try {
        // Bitwise copy.
        return super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e); // Should not happen.
      }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
      // Fields go out in field-number order, each as a one-byte tag plus four float bytes.
      // super.writeTo then appends whatever the base class holds, such as unknown fields.
      if ((bitField0 & 1) != 0) {
        output.writeFloat(1, pointX);
      }
      if ((bitField0 & 2) != 0) {
        output.writeFloat(2, pointY);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Must test the same bits as writeTo, or the length prefix a parent writes for this message
      // will not match the bytes. Example: with both fields set this adds 5 + 5 = 10 to the base
      // size.
      int size = super.computeSerializedSize();
      if ((bitField0 & 1) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(1, pointX);
      }
      if ((bitField0 & 2) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, pointY);
      }
      return size;
    }

    public final Point2 mergeFrom(
            CodedInputByteBufferNano input)
                        throws IOException {
      // Reads tags until tag 0, then returns. Tag 0 means the input has ended. A tag not listed
      // here goes to super.storeUnknownField(input, tag), and this parse stops when that call returns false.
      while (true) {
        int tag = input.readTag();
        // Case labels match regardless of their position, so default handles only tags not listed
        // below.
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 13 is (1 << 3) | 5, field 1 as a fixed 32-bit float, and 21 is field 2. A repeated tag
          // overwrites the earlier value and sets the bit again.
          case 13: {
            pointX = input.readFloat();
            bitField0 |= 1;
            break;
          }
          case 21: {
            pointY = input.readFloat();
            bitField0 |= 2;
            break;
          }
        }
      }
    }

    public static Point2 parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Fills a new Point2 from the whole array through MessageNano.mergeFrom, which reports parse
      // failures as InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new Point2(), data);
    }

    public static Point2 parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      // Reads from the stream's current position into a new instance, using this class's tag loop.
      return new Point2().mergeFrom(input);
    }
  }

  /**
   * A message with an optional int32 pathId (field 1, bit 1) and repeated Point2 entries (field
   * 2), each sent as a length-delimited nested message.
   */
  public static final class PointPath extends ExtendableMessageNano<PointPath>
      implements Cloneable {
    private static volatile PointPath[] defaultArray;

    public static PointPath[] emptyArray() {
      // Lazily initializes the empty array
      if (defaultArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (defaultArray == null) {
            defaultArray = new PointPath[0];
          }
        }
      }
      return defaultArray;
    }

    private int pathId;
    public final int getPathId() {
      return pathId;
    }
    public final boolean hasPathId() {
      return (bitField0 & 1) != 0;
    }
    /**
     * Resets pathId to 0 and drops bit 1, so field 1 is no longer written.
     */
    public final PointPath clearPathId() {
      pathId = 0;
      bitField0 = (bitField0 & ~1);
      return this;
    }

    public final PointPath setPathId(int pathId) {
      bitField0 |= 1;
      this.pathId = pathId;
      return this;
    }

    /**
     * Public and reassignable by callers. writeTo, computeSerializedSize and copy tolerate a null
     * array and skip null elements.
     */
    public Point2[] points;

    private int bitField0;

    public PointPath() {
      clear();
    }

    public final PointPath clear() {
      bitField0 = 0;
      pathId = 0;
      // Uses the shared empty array from Point2.emptyArray rather than allocating a new one on
      // each clear.
      points = Point2.emptyArray();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public final PointPath copy() {
      PointPath clone;
      try {
        // Bitwise copy.
        clone = super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e); // Should not happen.
      }
      // The shallow clone would share the points array, so it is replaced with a new array of
      // per-element copies, and edits to the clone's points do not reach this message. Null slots
      // stay null, and an empty array is left shared since it has no slots.
      if (this.points != null && this.points.length > 0) {
        // Deep copy.
        clone.points = new Point2[this.points.length];
        for (int i = 0; i < this.points.length; i++) {
          if (this.points[i] != null) {
            clone.points[i] = this.points[i].copy();
          }
        }
      }
      return clone;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
      if ((bitField0 & 1) != 0) {
        // Written as a varint, so the byte count grows with the value; negative int32 values take
        // the full ten-byte varint.
        output.writeInt32(1, pathId);
      }
      // Each non-null element becomes its own field-2 entry (tag, length, bytes), so array order
      // is wire order and null gaps simply vanish.
      if (this.points != null && this.points.length > 0) {
        for (int i = 0; i < this.points.length; i++) {
          Point2 element = this.points[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0 & 1) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, pathId);
      }
      if (this.points != null && this.points.length > 0) {
        for (int i = 0; i < this.points.length; i++) {
          Point2 element = this.points[i];
          if (element != null) {
            // computeMessageSize counts the tag, the length prefix and the element's own size, so
            // the sizes of all non-null elements sum to what writeTo emits.
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    public final PointPath mergeFrom(
            CodedInputByteBufferNano input)
                        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 8 is (1 << 3) | 0, field 1 as a varint; a later occurrence replaces pathId.
          case 8: {
            pathId = input.readInt32();
            bitField0 |= 1;
            break;
          }
          // Tag 18 is (2 << 3) | 2, a length-delimited Point2. WireFormatNano.getRepeatedFieldArrayLength(input, 18) gives a count of
          // consecutive elements with this tag, including the current one. New elements are
          // appended after any already present, so merging twice concatenates the points.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.points == null ? 0 : this.points.length;
            Point2[] newArray = new Point2[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.points, 0, newArray, 0, i);
            }
            // Reads all elements of the run but the last, calling readTag after each to consume
            // the tag of the next consecutive element. Example: with 2 existing points and a run
            // of 3, newArray has 5 slots, and the loop fills indexes 2 and 3.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Point2();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last element of the run (index 4 in the example) is read without a following
            // readTag, leaving the tag after the run for the outer loop's readTag.
            newArray[i] = new Point2();
            input.readMessage(newArray[i]);
            // Assigned only after every read succeeds, so if readMessage throws, points still
            // holds the previous array.
            this.points = newArray;
            break;
          }
        }
      }
    }

    public static PointPath parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PointPath(), data);
    }

    public static PointPath parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new PointPath().mergeFrom(input);
    }
  }

  /**
   * A message with repeated int kinds (field 1), accepted only in the range 0 to 7 when parsed. It
   * also has three optional floats (fields 2 to 4) and two optional strings (fields 5 and 6).
   */
  public static final class DeviceInfo extends ExtendableMessageNano<DeviceInfo>
      implements Cloneable {
    private static volatile DeviceInfo[] defaultArray;

    public static DeviceInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (defaultArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (defaultArray == null) {
            defaultArray = new DeviceInfo[0];
          }
        }
      }
      return defaultArray;
    }

    /**
     * Constants 0 to 7, the same range mergeFrom accepts for kinds. kinds is a plain int[], so
     * nothing stops other values from being assigned directly.
     */
    public interface Kind {
      int VALUE_0 = 0;
      int VALUE_1 = 1;
      int VALUE_2 = 2;
      int VALUE_3 = 3;
      int VALUE_4 = 4;
      int VALUE_5 = 5;
      int VALUE_6 = 6;
      int VALUE_7 = 7;
    }

    /**
     * Starts as WireFormatNano.EMPTY_INT_ARRAY in clear(). Repeated values carry no has-bit, so "present" means the array is
     * non-empty.
     */
    public int[] kinds;

    /**
     * Presence bits in bitField0: scale 1, offsetX 2, offsetY 4, label 8, serial 16.
     */
    private float scale;
    public final float getScale() {
      return scale;
    }
    public final boolean hasScale() {
      return (bitField0 & 1) != 0;
    }
    public final DeviceInfo clearScale() {
      scale = 0.0F;
      bitField0 = (bitField0 & ~1);
      return this;
    }

    public final DeviceInfo setScale(float scale) {
      bitField0 |= 1;
      this.scale = scale;
      return this;
    }

    private float offsetX;
    public final float getOffsetX() {
      return offsetX;
    }
    public final boolean hasOffsetX() {
      return (bitField0 & 2) != 0;
    }
    public final DeviceInfo clearOffsetX() {
      offsetX = 0.0F;
      bitField0 = (bitField0 & ~2);
      return this;
    }

    public final DeviceInfo setOffsetX(float offsetX) {
      bitField0 |= 2;
      this.offsetX = offsetX;
      return this;
    }

    private float offsetY;
    public final float getOffsetY() {
      return offsetY;
    }
    public final boolean hasOffsetY() {
      return (bitField0 & 4) != 0;
    }
    public final DeviceInfo clearOffsetY() {
      offsetY = 0.0F;
      bitField0 = (bitField0 & ~4);
      return this;
    }

    public final DeviceInfo setOffsetY(float offsetY) {
      bitField0 |= 4;
      this.offsetY = offsetY;
      return this;
    }

    private String label;
    /**
     * Returns "" when unset. Since setLabel rejects null and clear stores "", the field holds no
     * null through this class's own methods.
     */
    public final String getLabel() {
      return label;
    }
    public final boolean hasLabel() {
      return (bitField0 & 8) != 0;
    }
    public final DeviceInfo clearLabel() {
      label = "";
      bitField0 = (bitField0 & ~8);
      return this;
    }

    public final DeviceInfo setLabel(String label) {
      // Null is rejected before bitField0 changes, so a failed call leaves the message untouched.
      if (label == null) {
        throw new NullPointerException();
      }
      bitField0 |= 8;
      this.label = label;
      return this;
    }

    private String serial;
    public final String getSerial() {
      return serial;
    }
    public final boolean hasSerial() {
      return (bitField0 & 16) != 0;
    }
    public final DeviceInfo clearSerial() {
      serial = "";
      bitField0 = (bitField0 & ~16);
      return this;
    }

    /**
     * Same null rule as setLabel; bit 16 marks serial as present.
     */
    public final DeviceInfo setSerial(String serial) {
      if (serial == null) {
        throw new NullPointerException();
      }
      bitField0 |= 16;
      this.serial = serial;
      return this;
    }

    private int bitField0;

    public DeviceInfo() {
      clear();
    }

    public final DeviceInfo clear() {
      bitField0 = 0;
      // Starts as a shared zero-length array, so clearing allocates nothing for kinds.
      kinds = WireFormatNano.EMPTY_INT_ARRAY;
      scale = 0.0F;
      offsetX = 0.0F;
      offsetY = 0.0F;
      label = "";
      serial = "";
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public final DeviceInfo copy() {
      DeviceInfo clone;
      try {
        // Bitwise copy.
        clone = super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e); // Should not happen.
      }
      // Only non-empty kinds arrays need cloning. The strings are immutable, so sharing them with
      // the clone is harmless.
      if (this.kinds != null && this.kinds.length > 0) {
        clone.kinds = this.kinds.clone();
      }
      return clone;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
      // kinds is written packed, as one field-1 entry followed by the byte length and then each
      // value as a bare varint. The data size is summed first because the length prefix precedes
      // the values. Example: {1, 3} gives dataSize 2, and the bytes are tag, 2, 1, 3.
      if (this.kinds != null && this.kinds.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.kinds.length; i++) {
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.kinds[i]);
        }
        // 10 is the raw tag (1 << 3) | 2 for the packed, length-delimited form of field 1.
        output.writeRawVarint32(10);
        output.writeRawVarint32(dataSize);
        for (int i = 0; i < this.kinds.length; i++) {
          output.writeInt32NoTag(this.kinds[i]);
        }
      }
      if ((bitField0 & 1) != 0) {
        output.writeFloat(2, scale);
      }
      if ((bitField0 & 2) != 0) {
        output.writeFloat(3, offsetX);
      }
      if ((bitField0 & 4) != 0) {
        output.writeFloat(4, offsetY);
      }
      if ((bitField0 & 8) != 0) {
        output.writeString(5, label);
      }
      if ((bitField0 & 16) != 0) {
        output.writeString(6, serial);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.kinds != null && this.kinds.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.kinds.length; i++) {
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.kinds[i]);
        }
        size += dataSize;
        // The 1 is the single byte of tag 10, and the length prefix size comes from
        // computeRawVarint32Size. Example: {1, 3} adds 2 + 1 + 1 = 4 bytes.
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if ((bitField0 & 1) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, scale);
      }
      if ((bitField0 & 2) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(3, offsetX);
      }
      if ((bitField0 & 4) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(4, offsetY);
      }
      if ((bitField0 & 8) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(5, label);
      }
      if ((bitField0 & 16) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(6, serial);
      }
      return size;
    }

    public final DeviceInfo mergeFrom(
            CodedInputByteBufferNano input)
                        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Tag 8 is the unpacked form, one varint per entry. The first entry's tag is already
            // consumed, and the tags of later entries in the run are consumed by readTag when i is
            // not 0.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            int[] newArray = new int[arrayLength];
            int i = 0;
            int newArrayCount = 0;
            for (i = 0; i < arrayLength; i++) {
              if (i != 0) {
                input.readTag();
              }
              // The position is saved before each value so that a rejected value can be rewound
              // and handed to storeUnknownField. Accepted values are packed at the front of
              // newArray through newArrayCount, and any tail left over is ignored.
              int startPos = input.getPosition();
              int value = input.readInt32();
              switch(value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                  newArray[newArrayCount++] = value;
                  break;
                default:
                  input.rewindToPosition(startPos);
                  storeUnknownField(input, tag);
                  break;
              }
            }
            // Accepted values are appended after the existing kinds. Example: existing {2} and a
            // run 1, 9, 4 give newArray {1, 4, 0} with count 2, so kinds becomes {2, 1, 4} and 9
            // goes to the unknown fields. When kinds is empty and every value was accepted,
            // newArray is used as is.
            if (newArrayCount != 0) {
              int i2 = this.kinds == null ? 0 : this.kinds.length;
              if (i2 == 0 && newArrayCount == newArray.length) {
                this.kinds = newArray;
              } else {
                int[] combined = new int[i2 + newArrayCount];
                if (i2 != 0) {
                  System.arraycopy(this.kinds, 0, combined, 0, i2);
                }
                System.arraycopy(newArray, 0, combined, i2, newArrayCount);
                this.kinds = combined;
              }
            }
            break;
          }
          case 10: {
            // Tag 10 is the packed form. pushLimit confines reads to the declared byte length, and
            // the previous limit i3 is restored by popLimit after the values are read.
            int i3 = input.pushLimit(input.readRawVarint32());
            int startPos2 = input.getPosition();
            int i4 = 0;
            // The first pass only counts accepted values, so that combined2 can be sized exactly
            // before the second pass re-reads them from startPos2.
            while (input.getBytesUntilLimit() > 0) {
              switch(input.readInt32()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                  i4++;
                  break;
                default:
                  break;
              }
            }
            if (i4 != 0) {
              input.rewindToPosition(startPos2);
              int i5 = this.kinds == null ? 0 : this.kinds.length;
              int[] combined2 = new int[i5 + i4];
              if (i5 != 0) {
                System.arraycopy(this.kinds, 0, combined2, 0, i5);
              }
              // The second pass appends accepted values after the existing kinds. Each rejected
              // value is re-read from posKind and stored under tag 8, the unpacked field-1 tag, so
              // it sits in the unknown fields as a single varint entry. Example: empty kinds and
              // packed {3, 12, 5} give kinds {3, 5}, with 12 stored under tag 8.
              while (input.getBytesUntilLimit() > 0) {
                int posKind = input.getPosition();
                int k = input.readInt32();
                switch (k) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 7:
                    combined2[i5++] = k;
                    break;
                  default:
                    input.rewindToPosition(posKind);
                    storeUnknownField(input, 8);
                    break;
                }
              }
              this.kinds = combined2;
            }
            input.popLimit(i3);
            break;
          }
          // 21, 29 and 37 are fields 2, 3 and 4 as fixed 32-bit floats; each read replaces the
          // earlier value.
          case 21: {
            scale = input.readFloat();
            bitField0 |= 1;
            break;
          }
          case 29: {
            offsetX = input.readFloat();
            bitField0 |= 2;
            break;
          }
          case 37: {
            offsetY = input.readFloat();
            bitField0 |= 4;
            break;
          }
          // 42 is (5 << 3) | 2 and 50 is (6 << 3) | 2, length-delimited strings for label and
          // serial.
          case 42: {
            label = input.readString();
            bitField0 |= 8;
            break;
          }
          case 50: {
            serial = input.readString();
            bitField0 |= 16;
            break;
          }
        }
      }
    }

    public static DeviceInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DeviceInfo(), data);
    }

    public static DeviceInfo parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new DeviceInfo().mergeFrom(input);
    }
  }

  /**
   * A message with strings name and tag (fields 1 and 2), floats left, top and weight (fields 3, 4
   * and 6), and four repeated float fields (5, 7, 8 and 9). It also has bool enabled (10) and ints
   * mode (11) and quality (12), which are range-checked only when parsed, plus nested DeviceInfo
   * and PointPath messages at fields 1729 and 196883.
   */
  public static final class Capture extends ExtendableMessageNano<Capture>
      implements Cloneable {
    private static volatile Capture[] defaultArray;

    public static Capture[] emptyArray() {
      // Lazily initializes the empty array
      if (defaultArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (defaultArray == null) {
            defaultArray = new Capture[0];
          }
        }
      }
      return defaultArray;
    }

    /**
     * Plain int constants. setMode and setQuality accept any int, and values are range-checked
     * only in mergeFrom.
     */
    public interface Level {
      int VALUE_0 = 0;
      int VALUE_1 = 1;
      int VALUE_2 = 2;
      int VALUE_3 = 3;
    }

    public interface Quality {
      int VALUE_0 = 0;
      int VALUE_1 = 1;
      int VALUE_2 = 2;
    }

    /**
     * Presence bits follow the declaration order of the singular fields, not field numbers: name
     * 1, tag 2, left 4, top 8, mode 16, weight 32, enabled 64, quality 128.
     */
    private String name;
    public final String getName() {
      return name;
    }
    public final boolean hasName() {
      return (bitField0 & 1) != 0;
    }
    public final Capture clearName() {
      name = "";
      bitField0 = (bitField0 & ~1);
      return this;
    }

    public final Capture setName(String name) {
      if (name == null) {
        throw new NullPointerException();
      }
      bitField0 |= 1;
      this.name = name;
      return this;
    }

    private String tag;
    public final String getTag() {
      return tag;
    }
    public final boolean hasTag() {
      return (bitField0 & 2) != 0;
    }
    public final Capture clearTag() {
      tag = "";
      bitField0 = (bitField0 & ~2);
      return this;
    }

    public final Capture setTag(String tag) {
      if (tag == null) {
        throw new NullPointerException();
      }
      bitField0 |= 2;
      this.tag = tag;
      return this;
    }

    private float left;
    public final float getLeft() {
      return left;
    }
    public final boolean hasLeft() {
      return (bitField0 & 4) != 0;
    }
    public final Capture clearLeft() {
      left = 0.0F;
      bitField0 = (bitField0 & ~4);
      return this;
    }

    public final Capture setLeft(float left) {
      bitField0 |= 4;
      this.left = left;
      return this;
    }

    private float top;
    public final float getTop() {
      return top;
    }
    public final boolean hasTop() {
      return (bitField0 & 8) != 0;
    }
    public final Capture clearTop() {
      top = 0.0F;
      bitField0 = (bitField0 & ~8);
      return this;
    }

    public final Capture setTop(float top) {
      bitField0 |= 8;
      this.top = top;
      return this;
    }

    /**
     * valuesA to valuesD are fields 5, 7, 8 and 9. Each starts as WireFormatNano.EMPTY_FLOAT_ARRAY, and each is written only
     * when non-empty.
     */
    public float[] valuesA;

    /**
     * Field 11 on the wire, but bit 16 in bitField0 because of where it is declared.
     */
    private int mode;
    public final int getMode() {
      return mode;
    }

    public final Capture setMode(int mode) {
      this.mode = mode;
      bitField0 |= 16;
      return this;
    }
    public final boolean hasMode() {
      return (bitField0 & 16) != 0;
    }
    public final Capture clearMode() {
      bitField0 = (bitField0 & ~16);
      this.mode = 0;
      return this;
    }

    private float weight;
    public final float getWeight() {
      return weight;
    }
    public final boolean hasWeight() {
      return (bitField0 & 32) != 0;
    }
    public final Capture clearWeight() {
      weight = 0.0F;
      bitField0 = (bitField0 & ~32);
      return this;
    }

    public final Capture setWeight(float weight) {
      bitField0 |= 32;
      this.weight = weight;
      return this;
    }

    public float[] valuesB;

    public float[] valuesC;

    public float[] valuesD;

    private boolean enabled;
    public final boolean getEnabled() {
      return enabled;
    }
    public final boolean hasEnabled() {
      return (bitField0 & 64) != 0;
    }
    public final Capture clearEnabled() {
      enabled = false;
      bitField0 = (bitField0 & ~64);
      return this;
    }

    public final Capture setEnabled(boolean enabled) {
      bitField0 |= 64;
      this.enabled = enabled;
      return this;
    }

    private int quality;
    public final int getQuality() {
      return quality;
    }

    /**
     * Any int is stored here, even values mergeFrom would reject.
     */
    public final Capture setQuality(int quality) {
      this.quality = quality;
      bitField0 |= 128;
      return this;
    }
    public final boolean hasQuality() {
      return (bitField0 & 128) != 0;
    }
    public final Capture clearQuality() {
      bitField0 = (bitField0 & ~128);
      // Resets to 1, not 0, matching clear, so getQuality returns 1 whenever hasQuality is false.
      this.quality = 1;
      return this;
    }

    /**
     * Nested messages carry no has-bit: null means absent, and writeTo emits the field only when
     * the reference is non-null.
     */
    public DeviceInfo deviceInfo;

    public PointPath path;

    private int bitField0;

    public Capture() {
      clear();
    }

    public final Capture clear() {
      bitField0 = 0;
      name = "";
      tag = "";
      left = 0.0F;
      top = 0.0F;
      // All four float arrays start as the same shared zero-length array, which copy and writeTo
      // both treat as empty.
      valuesA = WireFormatNano.EMPTY_FLOAT_ARRAY;
      mode = 0;
      weight = 0.0F;
      valuesB = WireFormatNano.EMPTY_FLOAT_ARRAY;
      valuesC = WireFormatNano.EMPTY_FLOAT_ARRAY;
      valuesD = WireFormatNano.EMPTY_FLOAT_ARRAY;
      enabled = false;
      quality = 1;
      deviceInfo = null;
      path = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public final Capture copy() {
      Capture clone;
      try {
        // Bitwise copy.
        clone = super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e); // Should not happen.
      }
      // Each non-empty float array is cloned, and deviceInfo and path are duplicated through their
      // own copy methods, which copy their arrays too. Edits to the clone's arrays or sub-messages
      // therefore do not reach this message.
      if (this.valuesA != null && this.valuesA.length > 0) {
        clone.valuesA = this.valuesA.clone();
      }
      if (this.valuesB != null && this.valuesB.length > 0) {
        clone.valuesB = this.valuesB.clone();
      }
      if (this.valuesC != null && this.valuesC.length > 0) {
        clone.valuesC = this.valuesC.clone();
      }
      if (this.valuesD != null && this.valuesD.length > 0) {
        clone.valuesD = this.valuesD.clone();
      }
      if (this.deviceInfo != null) {
        // Deep copy.
        clone.deviceInfo = this.deviceInfo.copy();
      }
      if (this.path != null) {
        // Deep copy.
        clone.path = this.path.copy();
      }
      return clone;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
      // Fields are written in ascending field-number order, from 1 through 12 and then 1729 and
      // 196883, which is the same order computeSerializedSize sums them.
      if ((bitField0 & 1) != 0) {
        output.writeString(1, name);
      }
      if ((bitField0 & 2) != 0) {
        output.writeString(2, tag);
      }
      if ((bitField0 & 4) != 0) {
        output.writeFloat(3, left);
      }
      if ((bitField0 & 8) != 0) {
        output.writeFloat(4, top);
      }
      if (this.valuesA != null && this.valuesA.length > 0) {
        // Each float takes exactly 4 bytes, so the packed length needs no loop. Example: 3 values
        // give length 12, written as tag 42, then 12, then 12 data bytes.
        int dataSize = 4 * this.valuesA.length;
        output.writeRawVarint32(42);
        output.writeRawVarint32(dataSize);
        for (int i = 0; i < this.valuesA.length; i++) {
          output.writeFloatNoTag(this.valuesA[i]);
        }
      }
      if ((bitField0 & 32) != 0) {
        output.writeFloat(6, weight);
      }
      if (this.valuesB != null && this.valuesB.length > 0) {
        int dataSize = 4 * this.valuesB.length;
        // 58, 66 and 74 are the packed tags for fields 7, 8 and 9, built the same way as 42 for
        // field 5.
        output.writeRawVarint32(58);
        output.writeRawVarint32(dataSize);
        for (int i = 0; i < this.valuesB.length; i++) {
          output.writeFloatNoTag(this.valuesB[i]);
        }
      }
      if (this.valuesC != null && this.valuesC.length > 0) {
        int dataSize = 4 * this.valuesC.length;
        output.writeRawVarint32(66);
        output.writeRawVarint32(dataSize);
        for (int i = 0; i < this.valuesC.length; i++) {
          output.writeFloatNoTag(this.valuesC[i]);
        }
      }
      if (this.valuesD != null && this.valuesD.length > 0) {
        int dataSize = 4 * this.valuesD.length;
        output.writeRawVarint32(74);
        output.writeRawVarint32(dataSize);
        for (int i = 0; i < this.valuesD.length; i++) {
          output.writeFloatNoTag(this.valuesD[i]);
        }
      }
      if ((bitField0 & 64) != 0) {
        output.writeBool(10, enabled);
      }
      if ((bitField0 & 16) != 0) {
        output.writeInt32(11, mode);
      }
      if ((bitField0 & 128) != 0) {
        output.writeInt32(12, quality);
      }
      if (this.deviceInfo != null) {
        // Field 1729 needs a two-byte tag and field 196883 a three-byte tag. writeMessage handles
        // this, and computeMessageSize counts it.
        output.writeMessage(1729, this.deviceInfo);
      }
      if (this.path != null) {
        output.writeMessage(196883, this.path);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0 & 1) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if ((bitField0 & 2) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(2, tag);
      }
      if ((bitField0 & 4) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(3, left);
      }
      if ((bitField0 & 8) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(4, top);
      }
      if (this.valuesA != null && this.valuesA.length > 0) {
        int dataSize = 4 * this.valuesA.length;
        size += dataSize;
        // The 1 is the single tag byte, valid because 42, 58, 66 and 74 are all below 128.
        // Example: 3 floats give 12 + 1 + 1 = 14 bytes.
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if ((bitField0 & 32) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(6, weight);
      }
      if (this.valuesB != null && this.valuesB.length > 0) {
        int dataSize = 4 * this.valuesB.length;
        size += dataSize;
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if (this.valuesC != null && this.valuesC.length > 0) {
        int dataSize = 4 * this.valuesC.length;
        size += dataSize;
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if (this.valuesD != null && this.valuesD.length > 0) {
        int dataSize = 4 * this.valuesD.length;
        size += dataSize;
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if ((bitField0 & 64) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, enabled);
      }
      if ((bitField0 & 16) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, mode);
      }
      if ((bitField0 & 128) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(12, quality);
      }
      if (this.deviceInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1729, this.deviceInfo);
      }
      if (this.path != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(196883, this.path);
      }
      return size;
    }

    public final Capture mergeFrom(
            CodedInputByteBufferNano input)
                        throws IOException {
      while (true) {
        // This local tag hides the field of the same name, so the string field must be reached as
        // this.tag below.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            name = input.readString();
            bitField0 |= 1;
            break;
          }
          case 18: {
            // this. is required because the local tag holds the wire tag, not the string field.
            this.tag = input.readString();
            bitField0 |= 2;
            break;
          }
          case 29: {
            left = input.readFloat();
            bitField0 |= 4;
            break;
          }
          case 37: {
            top = input.readFloat();
            bitField0 |= 8;
            break;
          }
          // The packed form of field 5 holds length / 4 floats, appended after any existing
          // values. Example: 1 existing value and length 8 give an array of 3, with indexes 1 and
          // 2 read from the input.
          case 42: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = length / 4;
            int i = this.valuesA == null ? 0 : this.valuesA.length;
            float[] newArray = new float[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.valuesA, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readFloat();
            }
            this.valuesA = newArray;
            input.popLimit(limit);
            break;
          }
          case 45: {
            // 45 is (5 << 3) | 5, the unpacked form, one float per entry. It reads a run the same
            // way PointPath reads points, so mixed packed and unpacked entries all append to
            // valuesA in wire order.
            int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 45);
            int i2 = this.valuesA == null ? 0 : this.valuesA.length;
            float[] newArray2 = new float[i2 + arrayLength2];
            if (i2 != 0) {
              System.arraycopy(this.valuesA, 0, newArray2, 0, i2);
            }
            for (; i2 < newArray2.length - 1; i2++) {
              newArray2[i2] = input.readFloat();
              input.readTag();
            }
            newArray2[i2] = input.readFloat();
            this.valuesA = newArray2;
            break;
          }
          case 53: {
            // 53 is field 6 as a fixed 32-bit float.
            weight = input.readFloat();
            bitField0 |= 32;
            break;
          }
          case 58: {
            // 58 and 61 are the packed and unpacked forms of field 7, handled exactly like field 5
            // but filling valuesB.
            int length2 = input.readRawVarint32();
            int limit2 = input.pushLimit(length2);
            int arrayLength3 = length2 / 4;
            int i3 = this.valuesB == null ? 0 : this.valuesB.length;
            float[] newArray3 = new float[i3 + arrayLength3];
            if (i3 != 0) {
              System.arraycopy(this.valuesB, 0, newArray3, 0, i3);
            }
            for (; i3 < newArray3.length; i3++) {
              newArray3[i3] = input.readFloat();
            }
            this.valuesB = newArray3;
            input.popLimit(limit2);
            break;
          }
          case 61: {
            int arrayLength4 = WireFormatNano.getRepeatedFieldArrayLength(input, 61);
            int i4 = this.valuesB == null ? 0 : this.valuesB.length;
            float[] newArray4 = new float[i4 + arrayLength4];
            if (i4 != 0) {
              System.arraycopy(this.valuesB, 0, newArray4, 0, i4);
            }
            for (; i4 < newArray4.length - 1; i4++) {
              newArray4[i4] = input.readFloat();
              input.readTag();
            }
            newArray4[i4] = input.readFloat();
            this.valuesB = newArray4;
            break;
          }
          case 66: {
            // 66 and 69 are the packed and unpacked forms of field 8, filling valuesC.
            int length3 = input.readRawVarint32();
            int limit3 = input.pushLimit(length3);
            int arrayLength5 = length3 / 4;
            int i5 = this.valuesC == null ? 0 : this.valuesC.length;
            float[] newArray5 = new float[i5 + arrayLength5];
            if (i5 != 0) {
              System.arraycopy(this.valuesC, 0, newArray5, 0, i5);
            }
            for (; i5 < newArray5.length; i5++) {
              newArray5[i5] = input.readFloat();
            }
            this.valuesC = newArray5;
            input.popLimit(limit3);
            break;
          }
          case 69: {
            int arrayLength6 = WireFormatNano.getRepeatedFieldArrayLength(input, 69);
            int i6 = this.valuesC == null ? 0 : this.valuesC.length;
            float[] newArray6 = new float[i6 + arrayLength6];
            if (i6 != 0) {
              System.arraycopy(this.valuesC, 0, newArray6, 0, i6);
            }
            for (; i6 < newArray6.length - 1; i6++) {
              newArray6[i6] = input.readFloat();
              input.readTag();
            }
            newArray6[i6] = input.readFloat();
            this.valuesC = newArray6;
            break;
          }
          case 74: {
            // 74 and 77 are the packed and unpacked forms of field 9, filling valuesD.
            int length4 = input.readRawVarint32();
            int limit4 = input.pushLimit(length4);
            int arrayLength7 = length4 / 4;
            int i7 = this.valuesD == null ? 0 : this.valuesD.length;
            float[] newArray7 = new float[i7 + arrayLength7];
            if (i7 != 0) {
              System.arraycopy(this.valuesD, 0, newArray7, 0, i7);
            }
            for (; i7 < newArray7.length; i7++) {
              newArray7[i7] = input.readFloat();
            }
            this.valuesD = newArray7;
            input.popLimit(limit4);
            break;
          }
          case 77: {
            int arrayLength8 = WireFormatNano.getRepeatedFieldArrayLength(input, 77);
            int i8 = this.valuesD == null ? 0 : this.valuesD.length;
            float[] newArray8 = new float[i8 + arrayLength8];
            if (i8 != 0) {
              System.arraycopy(this.valuesD, 0, newArray8, 0, i8);
            }
            for (; i8 < newArray8.length - 1; i8++) {
              newArray8[i8] = input.readFloat();
              input.readTag();
            }
            newArray8[i8] = input.readFloat();
            this.valuesD = newArray8;
            break;
          }
          case 80: {
            // 80 is (10 << 3) | 0; the bool is read as a varint.
            enabled = input.readBool();
            bitField0 |= 64;
            break;
          }
          case 88: {
            // The has-bit is set only when the value is a known constant.
            // The rewind position is taken before the value is read. An unaccepted value can then
            // be re-read by a(input, tag).
            int mode2 = input.getPosition();
            // Accepted mode values are 0 to 2 for tag 88, which is field 11 as a varint. Example:
            // a value of 5 is rewound and kept as an unknown field, and mode and bit 16 keep their
            // earlier state.
            int value2 = input.readInt32();
            switch (value2) {
              case 0:
              case 1:
              case 2:
                this.mode = value2;
                bitField0 |= 16;
                break;
              default:
                input.rewindToPosition(mode2);
                storeUnknownField(input, tag);
                break;
            }
            break;
          }
          case 96: {
            // The has-bit is set only when the value is a known constant.
            // Accepted quality values are 0 to 3. Any other value leaves the previous quality and
            // its has-bit in place.
            int quality2 = input.getPosition();
            // Tag 96 is field 12 as a varint. The accepted range here, 0 to 3, is wider than
            // mode's.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.quality = value;
                bitField0 |= 128;
                break;
              default:
                input.rewindToPosition(quality2);
                storeUnknownField(input, tag);
                break;
            }
            break;
          }
          case 13834: {
            // 13834 is (1729 << 3) | 2. readMessage merges into an existing deviceInfo instead of
            // replacing it, so across two occurrences later singular fields win and kinds are
            // concatenated.
            DeviceInfo deviceInfo2 = this.deviceInfo == null
                ? (this.deviceInfo = new DeviceInfo()) : this.deviceInfo;
            input.readMessage(deviceInfo2);
            break;
          }
          case 1575066: {
            // 1575066 is (196883 << 3) | 2. As with deviceInfo, the existing path is merged into,
            // so the points from every occurrence are concatenated.
            PointPath path2 = this.path == null
                ? (this.path = new PointPath()) : this.path;
            input.readMessage(path2);
            break;
          }
        }
      }
    }

    public static Capture parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Parses the whole array into a new Capture, with nested messages built on demand by the two
      // cases above.
      return MessageNano.mergeFrom(new Capture(), data);
    }

    public static Capture parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new Capture().mergeFrom(input);
    }
  }
}
