/*
 * Holds a style record as a protobuf nano message. Field numbers 1 to 22 cover eight boxed
 * scalars, where null marks an absent field, seven repeated Point2 lists, one SegmentGroup and six
 * repeated float lists. writeTo emits the set fields in field-number order and then any unknown
 * data the base class kept, and computeSerializedSize must add up exactly the bytes writeTo
 * produces. mergeFrom reads tags until end of input, appending repeated values to what the arrays
 * already hold and letting later scalars overwrite earlier ones. copy, and clone through it,
 * duplicates the arrays and the sub-message so the copy can be changed on its own.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class FeatureStyle extends ExtendableMessageNano<FeatureStyle> implements Cloneable {

  /**
   * Field 1, an int32. Null means absent, so writeTo and computeSerializedSize skip it, while
   * mergeFrom sets it from tag 0x08 and the last occurrence wins.
   */
  private Integer kind = null;

  /**
   * Field 2. It starts as an empty array, so writeTo, sizing and copy pass over it, and mergeFrom
   * appends to it rather than replacing it; null slots are skipped when writing and sizing.
   */
  private Point2[] markers = Point2.emptyArray();
  /**
   * Fields 3 to 6: level as an int32, and scale, opacity and rotation as 4-byte floats; as with
   * kind, null means not set.
   */
  private Integer level = null;
  private Float scale = null;
  private Float opacity = null;
  private Float rotation = null;
  /**
   * Field 7, a single sub-message; mergeFrom merges later occurrences into the object already held
   * instead of replacing it.
   */
  private SegmentGroup bounds = null;
  /**
   * Fields 8 to 13 are Point2 lists handled exactly like markers, each under its own field number.
   */
  private Point2[] labels = Point2.emptyArray();
  private Point2[] shapes = Point2.emptyArray();
  private Point2[] lines = Point2.emptyArray();
  private Point2[] polygons = Point2.emptyArray();
  private Point2[] points = Point2.emptyArray();
  private Point2[] overlays = Point2.emptyArray();
  /**
   * Field 14, an int32, null when absent.
   */
  private Integer priority = null;
  /**
   * Fields 15 to 20 are float lists. writeTo sends them unpacked, with one tag per value, while
   * mergeFrom accepts both the unpacked and the packed encoding.
   */
  private float[] coordsX = WireFormatNano.EMPTY_FLOAT_ARRAY;
  private float[] coordsY = WireFormatNano.EMPTY_FLOAT_ARRAY;
  private float[] coordsZ = WireFormatNano.EMPTY_FLOAT_ARRAY;
  private float[] dashLengths = WireFormatNano.EMPTY_FLOAT_ARRAY;
  private float[] gapLengths = WireFormatNano.EMPTY_FLOAT_ARRAY;
  private float[] strokeWidths = WireFormatNano.EMPTY_FLOAT_ARRAY;

  /**
   * Fields 21 and 22 are single floats, each written only when non-null.
   */
  private Float minZoom = null;

  private Float maxZoom = null;

  /**
   * Delegates to copy, so both methods give the same deep copy; copy itself never throws the
   * checked exception declared here.
   */
  @Override
  public final FeatureStyle clone() throws CloneNotSupportedException {
    return copy();
  }

  /**
   * Null unknown-field data means nothing unknown is stored yet, and a cachedSize of -1 marks the
   * serialized size as not computed, so it is worked out on first request.
   */
  public FeatureStyle() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  /**
   * Starts from a field-by-field clone that shares every array and the SegmentGroup with this
   * message, then swaps in copies of each non-empty array and the sub-message so edits to the copy
   * do not reach the original. Boxed scalars stay shared because Integer and Float cannot change,
   * and empty arrays stay shared because they hold nothing.
   */
  public final FeatureStyle copy() {
    FeatureStyle c;
    try {
      c = super.clone();
    } catch (CloneNotSupportedException cnse) {
      // The class implements Cloneable, so this branch is not expected to run; it turns the
      // checked exception into an unchecked error.
      throw new AssertionError(cnse);
    }

    // Null slots stay null in the new array, and every other element is duplicated through
    // Point2.copy.
    if (markers != null && markers.length > 0) {
      c.markers = new Point2[markers.length];
      for (int i = 0; i < markers.length; i++) {
        if (markers[i] != null) {
          c.markers[i] = markers[i].copy();
        }
      }
    }

    if (bounds != null) {
      c.bounds = bounds.copy();
    }

    if (labels != null && labels.length > 0) {
      c.labels = new Point2[labels.length];
      for (int i = 0; i < labels.length; i++) {
        if (labels[i] != null) {
          c.labels[i] = labels[i].copy();
        }
      }
    }

    if (shapes != null && shapes.length > 0) {
      c.shapes = new Point2[shapes.length];
      for (int i = 0; i < shapes.length; i++) {
        if (shapes[i] != null) {
          c.shapes[i] = shapes[i].copy();
        }
      }
    }

    if (lines != null && lines.length > 0) {
      c.lines = new Point2[lines.length];
      for (int i = 0; i < lines.length; i++) {
        if (lines[i] != null) {
          c.lines[i] = lines[i].copy();
        }
      }
    }

    if (polygons != null && polygons.length > 0) {
      c.polygons = new Point2[polygons.length];
      for (int i = 0; i < polygons.length; i++) {
        if (polygons[i] != null) {
          c.polygons[i] = polygons[i].copy();
        }
      }
    }

    if (points != null && points.length > 0) {
      c.points = new Point2[points.length];
      for (int i = 0; i < points.length; i++) {
        if (points[i] != null) {
          c.points[i] = points[i].copy();
        }
      }
    }

    if (overlays != null && overlays.length > 0) {
      c.overlays = new Point2[overlays.length];
      for (int i = 0; i < overlays.length; i++) {
        if (overlays[i] != null) {
          c.overlays[i] = overlays[i].copy();
        }
      }
    }

    // These arrays hold primitives, so a plain array clone is already independent of the original.
    if (coordsX != null && coordsX.length > 0) {
      c.coordsX = coordsX.clone();
    }

    if (coordsY != null && coordsY.length > 0) {
      c.coordsY = coordsY.clone();
    }

    if (coordsZ != null && coordsZ.length > 0) {
      c.coordsZ = coordsZ.clone();
    }

    if (dashLengths != null && dashLengths.length > 0) {
      c.dashLengths = dashLengths.clone();
    }

    if (gapLengths != null && gapLengths.length > 0) {
      c.gapLengths = gapLengths.clone();
    }

    if (strokeWidths != null && strokeWidths.length > 0) {
      c.strokeWidths = strokeWidths.clone();
    }

    return c;
  }

  /**
   * Fields go out in field-number order, skipping null scalars, null Point2 slots and empty lists.
   * Any change here needs the same change in computeSerializedSize, or the cached size will no
   * longer match the bytes written.
   */
  @Override
  public final void writeTo(
          CodedOutputByteBufferNano stream)
          throws java.io.IOException {
    if (kind != null) {
      stream.writeInt32(1, kind);
    }
    if (markers != null && markers.length > 0) {
      for (int i = 0; i < markers.length; i++) {
        Point2 element = markers[i];
        if (element != null) {
          // Each element becomes its own length-delimited entry under field 2, and mergeFrom reads
          // these back as a run of identical tags.
          stream.writeMessage(2, element);
        }
      }
    }
    if (level != null) {
      stream.writeInt32(3, level);
    }
    if (scale != null) {
      stream.writeFloat(4, scale);
    }
    if (opacity != null) {
      stream.writeFloat(5, opacity);
    }
    if (rotation != null) {
      stream.writeFloat(6, rotation);
    }
    // Written only when present; mergeFrom merges a repeated field 7 into a single object, so one
    // entry is enough.
    if (bounds != null) {
      stream.writeMessage(7, bounds);
    }
    if (labels != null && labels.length > 0) {
      for (int i = 0; i < labels.length; i++) {
        Point2 element = labels[i];
        if (element != null) {
          stream.writeMessage(8, element);
        }
      }
    }
    if (shapes != null && shapes.length > 0) {
      for (int i = 0; i < shapes.length; i++) {
        Point2 element = shapes[i];
        if (element != null) {
          stream.writeMessage(9, element);
        }
      }
    }
    if (lines != null && lines.length > 0) {
      for (int i = 0; i < lines.length; i++) {
        Point2 element = lines[i];
        if (element != null) {
          stream.writeMessage(10, element);
        }
      }
    }
    if (polygons != null && polygons.length > 0) {
      for (int i = 0; i < polygons.length; i++) {
        Point2 element = polygons[i];
        if (element != null) {
          stream.writeMessage(11, element);
        }
      }
    }
    if (points != null && points.length > 0) {
      for (int i = 0; i < points.length; i++) {
        Point2 element = points[i];
        if (element != null) {
          stream.writeMessage(12, element);
        }
      }
    }
    if (overlays != null && overlays.length > 0) {
      for (int i = 0; i < overlays.length; i++) {
        Point2 element = overlays[i];
        if (element != null) {
          stream.writeMessage(13, element);
        }
      }
    }
    if (priority != null) {
      stream.writeInt32(14, priority);
    }
    // Each float gets its own tag here, which is why computeSerializedSize counts one tag per
    // element instead of one length prefix per list.
    if (coordsX != null && coordsX.length > 0) {
      for (int i = 0; i < coordsX.length; i++) {
        float element = coordsX[i];
        stream.writeFloat(15, element);
      }
    }
    if (coordsY != null && coordsY.length > 0) {
      for (int i = 0; i < coordsY.length; i++) {
        float element = coordsY[i];
        stream.writeFloat(16, element);
      }
    }
    if (coordsZ != null && coordsZ.length > 0) {
      for (int i = 0; i < coordsZ.length; i++) {
        float element = coordsZ[i];
        stream.writeFloat(17, element);
      }
    }

    if (dashLengths != null && dashLengths.length > 0) {
      for (int i = 0; i < dashLengths.length; i++) {
        float element = dashLengths[i];
        stream.writeFloat(18, element);
      }
    }

    if (gapLengths != null && gapLengths.length > 0) {
      for (int i = 0; i < gapLengths.length; i++) {
        float element = gapLengths[i];
        stream.writeFloat(19, element);
      }
    }

    if (strokeWidths != null && strokeWidths.length > 0) {
      for (int i = 0; i < strokeWidths.length; i++) {
        float element = strokeWidths[i];
        stream.writeFloat(20, element);
      }
    }
    // Fields 21 and 22 come last among the known fields, matching the order in
    // computeSerializedSize.
    if (minZoom != null) {
      stream.writeFloat(21, minZoom);
    }
    if (maxZoom != null) {
      stream.writeFloat(22, maxZoom);
    }

    // Unknown fields kept by mergeFrom are written after the known ones.
    super.writeTo(stream);
  }

  /**
   * Starts from the base-class size of stored unknown data and adds each field under the same
   * null, empty and null-element checks writeTo uses. The float lists are sized by hand rather
   * than through library helpers.
   */
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (kind != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
    }
    if (markers != null && markers.length > 0) {
      for (int i = 0; i < markers.length; i++) {
        Point2 element = markers[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (level != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, level);
    }
    if (scale != null) {
      size += CodedOutputByteBufferNano.computeFloatSize(4, scale);
    }
    if (opacity != null) {
      size += CodedOutputByteBufferNano.computeFloatSize(5, opacity);
    }
    if (rotation != null) {
      size += CodedOutputByteBufferNano.computeFloatSize(6, rotation);
    }
    if (bounds != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, bounds);
    }
    if (labels != null && labels.length > 0) {
      for (int i = 0; i < labels.length; i++) {
        Point2 element = labels[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(8, element);
        }
      }
    }
    if (shapes != null && shapes.length > 0) {
      for (int i = 0; i < shapes.length; i++) {
        Point2 element = shapes[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(9, element);
        }
      }
    }
    if (lines != null && lines.length > 0) {
      for (int i = 0; i < lines.length; i++) {
        Point2 element = lines[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(10, element);
        }
      }
    }
    if (polygons != null && polygons.length > 0) {
      for (int i = 0; i < polygons.length; i++) {
        Point2 element = polygons[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(11, element);
        }
      }
    }
    if (points != null && points.length > 0) {
      for (int i = 0; i < points.length; i++) {
        Point2 element = points[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(12, element);
        }
      }
    }
    if (overlays != null && overlays.length > 0) {
      for (int i = 0; i < overlays.length; i++) {
        Point2 element = overlays[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(13, element);
        }
      }
    }
    if (priority != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(14, priority);
    }
    // Each float takes 4 bytes plus its own tag: 1 byte for field 15, 2 bytes for fields 16..20.
    if (coordsX != null && coordsX.length > 0) {
      // For three values this adds 12 data bytes plus 3 one-byte tags, 15 bytes in all.
      int dataSize = 4 * coordsX.length;
      size += dataSize;
      size += 1 * coordsX.length;
    }
    if (coordsY != null && coordsY.length > 0) {
      int dataSize = 4 * coordsY.length;
      size += dataSize;
      // For two values this adds 8 data bytes plus 4 bytes of two-byte tags, 12 bytes in all;
      // fields 17 to 20 are sized the same way.
      size += 2 * coordsY.length;
    }
    if (coordsZ != null && coordsZ.length > 0) {
      int dataSize = 4 * coordsZ.length;
      size += dataSize;
      size += 2 * coordsZ.length;
    }

    if (dashLengths != null && dashLengths.length > 0) {
      int dataSize = 4 * dashLengths.length;
      size += dataSize;
      size += 2 * dashLengths.length;
    }

    if (gapLengths != null && gapLengths.length > 0) {
      int dataSize = 4 * gapLengths.length;
      size += dataSize;
      size += 2 * gapLengths.length;
    }

    if (strokeWidths != null && strokeWidths.length > 0) {
      int dataSize = 4 * strokeWidths.length;
      size += dataSize;
      size += 2 * strokeWidths.length;
    }

    if (minZoom != null) {
      size += CodedOutputByteBufferNano.computeFloatSize(21, minZoom);
    }

    if (maxZoom != null) {
      size += CodedOutputByteBufferNano.computeFloatSize(22, maxZoom);
    }

    return size;
  }

  /**
   * Reads one tag at a time until readTag returns 0 at end of input, so fields may arrive in any
   * order and may repeat. Repeated lists grow and single values are overwritten.
   */
  @Override
  public final MessageNano mergeFrom(
          CodedInputByteBufferNano input)
          throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognized tags are skipped and kept by the base class for writing back; a false
          // result, as for an end-group tag, stops parsing and returns what has been read so far.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Each tag is the field number times 8 plus the wire type: 0x08 is field 1 as a varint, 37
        // is field 4 as a 4-byte float, and 0x12 is field 2 length-delimited.
        case 0x08: {
          int value = input.readInt32();
          this.kind = value;
          break;
        }
        case 0x12: {
          // Counts how many entries with this same tag follow in a row, including the current one,
          // then rewinds, so the array is resized once per run rather than once per element.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x12);
          // New entries go after those already present: with 2 existing markers and a run of 3,
          // the array has 5 slots and reading starts at index 2.
          int i = (markers == null) ? 0 : markers.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(markers, 0, t, 0, i);
          }
          // After every element but the last, readTag consumes the repeated tag that was counted.
          // In the example above, indices 2 and 3 are read here, and index 4 is read below without
          // consuming a tag, which leaves the next tag for the outer loop.
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.readMessage(t[i]);
            input.readTag();
          }
          t[i] = new Point2();
          input.readMessage(t[i]);
          markers = t;
          break;
        }
        case 0x18: {
          int value = input.readInt32();
          this.level = value;
          break;
        }
        case 37: {
          float value = input.readFloat();
          this.scale = value;
          break;
        }
        case 45: {
          float value = input.readFloat();
          this.opacity = value;
          break;
        }
        case 53: {
          float value = input.readFloat();
          this.rotation = value;
          break;
        }
        case 0x3a: {
          // A later field 7 is merged into the existing object, so its values combine with those
          // read before.
          if (bounds == null) {
            bounds = new SegmentGroup();
          }
          input.readMessage(bounds);
          break;
        }
        case 0x42: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x42);
          int i = (labels == null) ? 0 : labels.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(labels, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.readMessage(t[i]);
            input.readTag();
          }
          t[i] = new Point2();
          input.readMessage(t[i]);
          labels = t;
          break;
        }
        case 0x4a: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x4a);
          int i = (shapes == null) ? 0 : shapes.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(shapes, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.readMessage(t[i]);
            input.readTag();
          }
          t[i] = new Point2();
          input.readMessage(t[i]);
          shapes = t;
          break;
        }
        case 0x52: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x52);
          int i = (lines == null) ? 0 : lines.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(lines, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.readMessage(t[i]);
            input.readTag();
          }
          t[i] = new Point2();
          input.readMessage(t[i]);
          lines = t;
          break;
        }
        case 0x5a: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x5a);
          int i = (polygons == null) ? 0 : polygons.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(polygons, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.readMessage(t[i]);
            input.readTag();
          }
          t[i] = new Point2();
          input.readMessage(t[i]);
          polygons = t;
          break;
        }
        case 0x62: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x62);
          int i = (points == null) ? 0 : points.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(points, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.readMessage(t[i]);
            input.readTag();
          }
          t[i] = new Point2();
          input.readMessage(t[i]);
          points = t;
          break;
        }
        case 0x6a: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x6a);
          int i = (overlays == null) ? 0 : overlays.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(overlays, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.readMessage(t[i]);
            input.readTag();
          }
          t[i] = new Point2();
          input.readMessage(t[i]);
          overlays = t;
          break;
        }
        case 0x70: {
          int value = input.readInt32();
          this.priority = value;
          break;
        }
        // Packed form: a length-delimited run of 4-byte floats.
        case 0x7a: {
          // The length prefix is a byte count, and each float takes 4 bytes, so a length of 12
          // yields 3 values.
          int length = input.readRawVarint32();
          // pushLimit keeps the reads inside this field's bytes, and popLimit afterwards restores
          // the enclosing limit.
          int limit = input.pushLimit(length);
          int arrayLength = length / 4;
          int i = (coordsX == null) ? 0 : coordsX.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsX, 0, t, 0, i);
          }
          // Packed values have no tags between them, so the loop reads floats only and fills every
          // new slot.
          for (; i < t.length; i++) {
            t[i] = input.readFloat();
          }
          coordsX = t;
          input.popLimit(limit);
          break;
        }
        // Unpacked form of field 15: one 4-byte float per tag, read in runs like the Point2 lists.
        case 0x7d: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x7d);
          int i = (coordsX == null) ? 0 : coordsX.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsX, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.readFloat();
            input.readTag();
          }
          t[i] = input.readFloat();
          coordsX = t;
          break;
        }
        // 0x82 and 0x85 are field 16 in packed and unpacked form. Fields 17 to 20 follow the same
        // pair pattern through 0xa2 and 0xa5, each appending to its own array.
        case 0x82: {
          int length = input.readRawVarint32();
          int limit = input.pushLimit(length);
          int arrayLength = length / 4;
          int i = (coordsY == null) ? 0 : coordsY.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsY, 0, t, 0, i);
          }
          for (; i < t.length; i++) {
            t[i] = input.readFloat();
          }
          coordsY = t;
          input.popLimit(limit);
          break;
        }
        case 0x85: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x85);
          int i = (coordsY == null) ? 0 : coordsY.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsY, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.readFloat();
            input.readTag();
          }
          t[i] = input.readFloat();
          coordsY = t;
          break;
        }
        case 0x8a: {
          int length = input.readRawVarint32();
          int limit = input.pushLimit(length);
          int arrayLength = length / 4;
          int i = (coordsZ == null) ? 0 : coordsZ.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsZ, 0, t, 0, i);
          }
          for (; i < t.length; i++) {
            t[i] = input.readFloat();
          }
          coordsZ = t;
          input.popLimit(limit);
          break;
        }
        case 0x8d: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x8d);
          int i = (coordsZ == null) ? 0 : coordsZ.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsZ, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.readFloat();
            input.readTag();
          }
          t[i] = input.readFloat();
          coordsZ = t;
          break;
        }
        case 0x92: {
          int length = input.readRawVarint32();
          int limit = input.pushLimit(length);
          int arrayLength = length / 4;
          int i = (dashLengths == null) ? 0 : dashLengths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(dashLengths, 0, t, 0, i);
          }
          for (; i < t.length; i++) {
            t[i] = input.readFloat();
          }
          dashLengths = t;
          input.popLimit(limit);
          break;
        }
        case 0x95: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x95);
          int i = (dashLengths == null) ? 0 : dashLengths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(dashLengths, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.readFloat();
            input.readTag();
          }
          t[i] = input.readFloat();
          dashLengths = t;
          break;
        }
        case 0x9a: {
          int length = input.readRawVarint32();
          int limit = input.pushLimit(length);
          int arrayLength = length / 4;
          int i = (gapLengths == null) ? 0 : gapLengths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(gapLengths, 0, t, 0, i);
          }
          for (; i < t.length; i++) {
            t[i] = input.readFloat();
          }
          gapLengths = t;
          input.popLimit(limit);
          break;
        }
        case 0x9d: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x9d);
          int i = (gapLengths == null) ? 0 : gapLengths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(gapLengths, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.readFloat();
            input.readTag();
          }
          t[i] = input.readFloat();
          gapLengths = t;
          break;
        }
        // Field 20 packed; like the other packed cases it appends after any values an earlier
        // unpacked or packed entry already stored.
        case 0xa2: {
          int length = input.readRawVarint32();
          int limit = input.pushLimit(length);
          int arrayLength = length / 4;
          int i = (strokeWidths == null) ? 0 : strokeWidths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(strokeWidths, 0, t, 0, i);
          }
          for (; i < t.length; i++) {
            t[i] = input.readFloat();
          }
          strokeWidths = t;
          input.popLimit(limit);
          break;
        }
        case 0xa5: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0xa5);
          int i = (strokeWidths == null) ? 0 : strokeWidths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(strokeWidths, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.readFloat();
            input.readTag();
          }
          t[i] = input.readFloat();
          strokeWidths = t;
          break;
        }
        // Fields 21 and 22 as single floats, where the last value read wins.
        case 0xad: {
          float value = input.readFloat();
          this.minZoom = value;
          break;
        }
        case 0xb5: {
          float value = input.readFloat();
          this.maxZoom = value;
          break;
        }
      }
    }
  }
}
