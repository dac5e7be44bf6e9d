package com.google.cache.proto;

/**
 * Message with scalar style settings, seven repeated Point2 lists, a SegmentGroup and six repeated
 * float lists. A null field is absent, and an empty array writes nothing.
 */
public final class FeatureStyle extends com.google.c.a.c_2 implements Cloneable {

  private Integer kind = null;

  private Point2[] markers = Point2.emptyArray();
  private Integer level = null;
  private Float scale = null;
  private Float opacity = null;
  private Float rotation = null;
  private SegmentGroup bounds = null;
  private Point2[] labels = Point2.emptyArray();
  private Point2[] shapes = Point2.emptyArray();
  private Point2[] lines = Point2.emptyArray();
  private Point2[] polygons = Point2.emptyArray();
  private Point2[] points = Point2.emptyArray();
  private Point2[] overlays = Point2.emptyArray();
  private Integer priority = null;
  /**
   * Float arrays start as one shared empty array; copy() only clones non-empty arrays, so the
   * shared one is never given a private copy.
   */
  private float[] coordsX = com.google.c.a.m.k;
  private float[] coordsY = com.google.c.a.m.k;
  private float[] coordsZ = com.google.c.a.m.k;
  private float[] dashLengths = com.google.c.a.m.k;
  private float[] gapLengths = com.google.c.a.m.k;
  private float[] strokeWidths = com.google.c.a.m.k;

  private Float minZoom = null;

  private Float maxZoom = null;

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

  public FeatureStyle() {
    n_2 = null;
    o = -1;
  }

  /**
   * Deep copy. Arrays and nested messages are replaced with fresh copies, so a change to the
   * copy's elements does not reach this instance. Null slots stay null, and empty arrays stay
   * shared.
   */
  public final FeatureStyle copy() {
    FeatureStyle c;
    try {
      c = (FeatureStyle) super.b();
    } catch (CloneNotSupportedException cnse) {
      throw new AssertionError(cnse);
    }

    if (markers != null && markers.length > 0) {
      // A new array is needed here; the clone would otherwise hold the same array as this
      // instance.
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
   * Writes fields in ascending field number, with unknown data last. A null element in a repeated
   * message list is skipped, so it is not written at all.
   */
  @Override
  public final void a(
          com.google.c.a.b_2 stream)
          throws java.io.IOException {
    if (kind != null) {
      stream.a(1, kind);
    }
    if (markers != null && markers.length > 0) {
      for (int i = 0; i < markers.length; i++) {
        Point2 element = markers[i];
        if (element != null) {
          stream.b(2, element);
        }
      }
    }
    if (level != null) {
      stream.a(3, level);
    }
    if (scale != null) {
      stream.a(4, scale);
    }
    if (opacity != null) {
      stream.a(5, opacity);
    }
    if (rotation != null) {
      stream.a(6, rotation);
    }
    if (bounds != null) {
      stream.b(7, bounds);
    }
    if (labels != null && labels.length > 0) {
      for (int i = 0; i < labels.length; i++) {
        Point2 element = labels[i];
        if (element != null) {
          stream.b(8, element);
        }
      }
    }
    if (shapes != null && shapes.length > 0) {
      for (int i = 0; i < shapes.length; i++) {
        Point2 element = shapes[i];
        if (element != null) {
          stream.b(9, element);
        }
      }
    }
    if (lines != null && lines.length > 0) {
      for (int i = 0; i < lines.length; i++) {
        Point2 element = lines[i];
        if (element != null) {
          stream.b(10, element);
        }
      }
    }
    if (polygons != null && polygons.length > 0) {
      for (int i = 0; i < polygons.length; i++) {
        Point2 element = polygons[i];
        if (element != null) {
          stream.b(11, element);
        }
      }
    }
    if (points != null && points.length > 0) {
      for (int i = 0; i < points.length; i++) {
        Point2 element = points[i];
        if (element != null) {
          stream.b(12, element);
        }
      }
    }
    if (overlays != null && overlays.length > 0) {
      for (int i = 0; i < overlays.length; i++) {
        Point2 element = overlays[i];
        if (element != null) {
          stream.b(13, element);
        }
      }
    }
    if (priority != null) {
      stream.a(14, priority);
    }
    // Floats are written one tagged value each, not in packed form. The packed and unpacked read
    // cases further down both accept this output.
    if (coordsX != null && coordsX.length > 0) {
      for (int i = 0; i < coordsX.length; i++) {
        float element = coordsX[i];
        stream.a(15, element);
      }
    }
    if (coordsY != null && coordsY.length > 0) {
      for (int i = 0; i < coordsY.length; i++) {
        float element = coordsY[i];
        stream.a(16, element);
      }
    }
    if (coordsZ != null && coordsZ.length > 0) {
      for (int i = 0; i < coordsZ.length; i++) {
        float element = coordsZ[i];
        stream.a(17, element);
      }
    }

    if (dashLengths != null && dashLengths.length > 0) {
      for (int i = 0; i < dashLengths.length; i++) {
        float element = dashLengths[i];
        stream.a(18, element);
      }
    }

    if (gapLengths != null && gapLengths.length > 0) {
      for (int i = 0; i < gapLengths.length; i++) {
        float element = gapLengths[i];
        stream.a(19, element);
      }
    }

    if (strokeWidths != null && strokeWidths.length > 0) {
      for (int i = 0; i < strokeWidths.length; i++) {
        float element = strokeWidths[i];
        stream.a(20, element);
      }
    }
    if (minZoom != null) {
      stream.a(21, minZoom);
    }
    if (maxZoom != null) {
      stream.a(22, maxZoom);
    }

    super.a(stream);
  }

  /**
   * Must agree exactly with what a(stream) writes, field for field, or the declared length will
   * not match the bytes written.
   */
  @Override
  protected final int a() {
    int size = super.a();
    if (kind != null) {
      size += com.google.c.a.b_2.g(1, kind);
    }
    if (markers != null && markers.length > 0) {
      for (int i = 0; i < markers.length; i++) {
        Point2 element = markers[i];
        if (element != null) {
          size += com.google.c.a.b_2.d(2, element);
        }
      }
    }
    if (level != null) {
      size += com.google.c.a.b_2.g(3, level);
    }
    if (scale != null) {
      size += com.google.c.a.b_2.b(4, scale);
    }
    if (opacity != null) {
      size += com.google.c.a.b_2.b(5, opacity);
    }
    if (rotation != null) {
      size += com.google.c.a.b_2.b(6, rotation);
    }
    if (bounds != null) {
      size += com.google.c.a.b_2.d(7, bounds);
    }
    if (labels != null && labels.length > 0) {
      for (int i = 0; i < labels.length; i++) {
        Point2 element = labels[i];
        if (element != null) {
          size += com.google.c.a.b_2.d(8, element);
        }
      }
    }
    if (shapes != null && shapes.length > 0) {
      for (int i = 0; i < shapes.length; i++) {
        Point2 element = shapes[i];
        if (element != null) {
          size += com.google.c.a.b_2.d(9, element);
        }
      }
    }
    if (lines != null && lines.length > 0) {
      for (int i = 0; i < lines.length; i++) {
        Point2 element = lines[i];
        if (element != null) {
          size += com.google.c.a.b_2.d(10, element);
        }
      }
    }
    if (polygons != null && polygons.length > 0) {
      for (int i = 0; i < polygons.length; i++) {
        Point2 element = polygons[i];
        if (element != null) {
          size += com.google.c.a.b_2.d(11, element);
        }
      }
    }
    if (points != null && points.length > 0) {
      for (int i = 0; i < points.length; i++) {
        Point2 element = points[i];
        if (element != null) {
          size += com.google.c.a.b_2.d(12, element);
        }
      }
    }
    if (overlays != null && overlays.length > 0) {
      for (int i = 0; i < overlays.length; i++) {
        Point2 element = overlays[i];
        if (element != null) {
          size += com.google.c.a.b_2.d(13, element);
        }
      }
    }
    if (priority != null) {
      size += com.google.c.a.b_2.g(14, priority);
    }
    // Each float takes 4 bytes plus its own tag: 1 byte for field 15, 2 bytes for fields 16..20.
    if (coordsX != null && coordsX.length > 0) {
      // Example: 3 floats in field 15 take 3*4 + 3*1 = 15 bytes.
      int dataSize = 4 * coordsX.length;
      size += dataSize;
      size += 1 * coordsX.length;
    }
    if (coordsY != null && coordsY.length > 0) {
      int dataSize = 4 * coordsY.length;
      size += dataSize;
      // Field numbers from 16 up shift past 127 in the tag varint, so each tag is 2 bytes.
      // Example: 3 floats take 3*4 + 3*2 = 18 bytes.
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
      size += com.google.c.a.b_2.b(21, minZoom);
    }

    if (maxZoom != null) {
      size += com.google.c.a.b_2.b(22, maxZoom);
    }

    return size;
  }

  /**
   * Reads tags until tag 0 or until the base class declines a tag, then returns this. Repeated
   * fields are appended to what is already there rather than replacing it, and the last value wins
   * for scalar fields.
   */
  @Override
  public final com.google.c.a.j a(
          com.google.c.a.a_2 input)
          throws java.io.IOException {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!super.a(input, tag)) {
            return this;
          }
          break;
        }
        case 0x08: {
          // Unlike type in TypedTimestamp, kind keeps any int value without checking its range.
          int value = input.g();
          this.kind = value;
          break;
        }
        case 0x12: {
          // Counts how many consecutive entries share this tag, so that a single array can hold
          // them all.
          int arrayLength = com.google.c.a.m.b(input, 0x12);
          int i = (markers == null) ? 0 : markers.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(markers, 0, t, 0, i);
          }
          // Reading each next tag consumes the repeat of 0x12 between elements. The final element
          // has no tag read after it, so the outer loop reads the next one.
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.a(t[i]);
            input.a();
          }
          t[i] = new Point2();
          input.a(t[i]);
          markers = t;
          break;
        }
        case 0x18: {
          int value = input.g();
          this.level = value;
          break;
        }
        // Tag 37 is field 4 with the 32-bit wire type (4<<3 | 5). Tags 45 and 53 are fields 5 and
        // 6 in the same way.
        case 37: {
          float value = input.d();
          this.scale = value;
          break;
        }
        case 45: {
          float value = input.d();
          this.opacity = value;
          break;
        }
        case 53: {
          float value = input.d();
          this.rotation = value;
          break;
        }
        case 0x3a: {
          // A repeated bounds field merges into the existing SegmentGroup rather than replacing
          // it.
          if (bounds == null) {
            bounds = new SegmentGroup();
          }
          input.a(bounds);
          break;
        }
        // Same append pattern as markers, for field 8 labels.
        case 0x42: {
          int arrayLength = com.google.c.a.m.b(input, 0x42);
          int i = (labels == null) ? 0 : labels.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(labels, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.a(t[i]);
            input.a();
          }
          t[i] = new Point2();
          input.a(t[i]);
          labels = t;
          break;
        }
        // Same append pattern as markers, for field 9 shapes.
        case 0x4a: {
          int arrayLength = com.google.c.a.m.b(input, 0x4a);
          int i = (shapes == null) ? 0 : shapes.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(shapes, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.a(t[i]);
            input.a();
          }
          t[i] = new Point2();
          input.a(t[i]);
          shapes = t;
          break;
        }
        // Same append pattern as markers, for field 10 lines.
        case 0x52: {
          int arrayLength = com.google.c.a.m.b(input, 0x52);
          int i = (lines == null) ? 0 : lines.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(lines, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.a(t[i]);
            input.a();
          }
          t[i] = new Point2();
          input.a(t[i]);
          lines = t;
          break;
        }
        // Same append pattern as markers, for field 11 polygons.
        case 0x5a: {
          int arrayLength = com.google.c.a.m.b(input, 0x5a);
          int i = (polygons == null) ? 0 : polygons.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(polygons, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.a(t[i]);
            input.a();
          }
          t[i] = new Point2();
          input.a(t[i]);
          polygons = t;
          break;
        }
        // Same append pattern as markers, for field 12 points.
        case 0x62: {
          int arrayLength = com.google.c.a.m.b(input, 0x62);
          int i = (points == null) ? 0 : points.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(points, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.a(t[i]);
            input.a();
          }
          t[i] = new Point2();
          input.a(t[i]);
          points = t;
          break;
        }
        // Same append pattern as markers, for field 13 overlays.
        case 0x6a: {
          int arrayLength = com.google.c.a.m.b(input, 0x6a);
          int i = (overlays == null) ? 0 : overlays.length;
          Point2[] t = new Point2[arrayLength + i];
          if (i != 0) {
            System.arraycopy(overlays, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = new Point2();
            input.a(t[i]);
            input.a();
          }
          t[i] = new Point2();
          input.a(t[i]);
          overlays = t;
          break;
        }
        case 0x70: {
          int value = input.g();
          this.priority = value;
          break;
        }
        // Packed form: a length-delimited run of 4-byte floats.
        case 0x7a: {
          int length = input.s();
          // Caps reads at the packed length. Restoring the saved limit afterwards hands the outer
          // bounds back to the stream.
          int limit = input.f(length);
          // Example: a 12-byte run gives 3 floats. Leftover bytes when the length is not a
          // multiple of 4 are not read here, and are passed over when the limit is restored.
          int arrayLength = length / 4;
          int i = (coordsX == null) ? 0 : coordsX.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsX, 0, t, 0, i);
          }
          for (; i < t.length; i++) {
            t[i] = input.d();
          }
          coordsX = t;
          input.g(limit);
          break;
        }
        // Unpacked form: tag 0x7d is field 15 with the 32-bit wire type. A run of these is
        // appended in one step.
        case 0x7d: {
          int arrayLength = com.google.c.a.m.b(input, 0x7d);
          int i = (coordsX == null) ? 0 : coordsX.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsX, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.d();
            input.a();
          }
          t[i] = input.d();
          coordsX = t;
          break;
        }
        // Field 16 in packed form. Its tag 0x82 is the first byte of a 2-byte varint tag; the
        // cases that follow go on in pairs for fields 17 to 20.
        case 0x82: {
          int length = input.s();
          int limit = input.f(length);
          int arrayLength = length / 4;
          int i = (coordsY == null) ? 0 : coordsY.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsY, 0, t, 0, i);
          }
          for (; i < t.length; i++) {
            t[i] = input.d();
          }
          coordsY = t;
          input.g(limit);
          break;
        }
        // Field 16 in unpacked form. It is handled the same way as field 15.
        case 0x85: {
          int arrayLength = com.google.c.a.m.b(input, 0x85);
          int i = (coordsY == null) ? 0 : coordsY.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsY, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.d();
            input.a();
          }
          t[i] = input.d();
          coordsY = t;
          break;
        }
        case 0x8a: {
          int length = input.s();
          int limit = input.f(length);
          int arrayLength = length / 4;
          int i = (coordsZ == null) ? 0 : coordsZ.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsZ, 0, t, 0, i);
          }
          for (; i < t.length; i++) {
            t[i] = input.d();
          }
          coordsZ = t;
          input.g(limit);
          break;
        }
        case 0x8d: {
          int arrayLength = com.google.c.a.m.b(input, 0x8d);
          int i = (coordsZ == null) ? 0 : coordsZ.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(coordsZ, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.d();
            input.a();
          }
          t[i] = input.d();
          coordsZ = t;
          break;
        }
        case 0x92: {
          int length = input.s();
          int limit = input.f(length);
          int arrayLength = length / 4;
          int i = (dashLengths == null) ? 0 : dashLengths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(dashLengths, 0, t, 0, i);
          }
          for (; i < t.length; i++) {
            t[i] = input.d();
          }
          dashLengths = t;
          input.g(limit);
          break;
        }
        case 0x95: {
          int arrayLength = com.google.c.a.m.b(input, 0x95);
          int i = (dashLengths == null) ? 0 : dashLengths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(dashLengths, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.d();
            input.a();
          }
          t[i] = input.d();
          dashLengths = t;
          break;
        }
        case 0x9a: {
          int length = input.s();
          int limit = input.f(length);
          int arrayLength = length / 4;
          int i = (gapLengths == null) ? 0 : gapLengths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(gapLengths, 0, t, 0, i);
          }
          for (; i < t.length; i++) {
            t[i] = input.d();
          }
          gapLengths = t;
          input.g(limit);
          break;
        }
        case 0x9d: {
          int arrayLength = com.google.c.a.m.b(input, 0x9d);
          int i = (gapLengths == null) ? 0 : gapLengths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(gapLengths, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.d();
            input.a();
          }
          t[i] = input.d();
          gapLengths = t;
          break;
        }
        case 0xa2: {
          int length = input.s();
          int limit = input.f(length);
          int arrayLength = length / 4;
          int i = (strokeWidths == null) ? 0 : strokeWidths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(strokeWidths, 0, t, 0, i);
          }
          for (; i < t.length; i++) {
            t[i] = input.d();
          }
          strokeWidths = t;
          input.g(limit);
          break;
        }
        case 0xa5: {
          int arrayLength = com.google.c.a.m.b(input, 0xa5);
          int i = (strokeWidths == null) ? 0 : strokeWidths.length;
          float[] t = new float[arrayLength + i];
          if (i != 0) {
            System.arraycopy(strokeWidths, 0, t, 0, i);
          }
          for (; i < t.length - 1; i++) {
            t[i] = input.d();
            input.a();
          }
          t[i] = input.d();
          strokeWidths = t;
          break;
        }
        // Tag 0xad is field 21 with the 32-bit wire type (21<<3 | 5). Tag 0xb5 is field 22 in the
        // same way.
        case 0xad: {
          float value = input.d();
          this.minZoom = value;
          break;
        }
        case 0xb5: {
          float value = input.d();
          this.maxZoom = value;
          break;
        }
      }
    }
  }
}
