/*
 * Defines three protocol buffer nano message types, Sample, Floats and Record, that each serialize
 * to and parse from the protobuf wire format. Sample holds scalars tracked by a presence bit mask
 * plus an optional nested Floats message. Floats holds two repeated float arrays. Record mixes
 * repeated double and float arrays with presence-tracked scalars. Each type pairs writeTo with
 * computeSerializedSize, which must agree byte for byte, and parses through a tag-dispatch loop in
 * mergeFromStream that the inherited mergeFrom and the static parseFrom entry points both reach.
 * Unrecognized tags go to the superclass's unknown-field storage and are written back after the
 * known fields.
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
 * Holder for the nested message classes; the private constructor at the end keeps the holder
 * itself from being instantiated.
 */
public class Tracking {

  /**
   * Message with a timestamp, an index that is kept on parse only when it is zero, an optional
   * nested Floats and an enabled flag that defaults to true.
   */
  public static final class Sample extends ExtendableMessageNano<Sample> implements Cloneable {

    /**
     * Presence mask: 0x1 marks timestamp, 0x2 index and 0x4 enabled as set. writeTo and
     * computeSerializedSize emit a scalar only when its bit is set, so a field explicitly set to
     * its default value is still serialized.
     */
    private int hasBits;

    private long timestamp;

    private int index;

    /**
     * Optional nested message where null means absent; it has no presence bit, so nullness alone
     * decides whether field 3 is written.
     */
    public Floats detail;

    /**
     * Defaults to true in both reset and clearEnabled, so an absent flag reads as enabled.
     */
    private boolean enabled;

    /**
     * Volatile so that the double-checked lazy creation in emptyArray publishes the array
     * correctly to other threads.
     */
    private static volatile Sample[] _emptyArray;

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return mergeFromStream(input);
    }

    @Override
    public final Sample clone() throws CloneNotSupportedException {
      return copy();
    }

    /**
     * Returns one shared zero-length array, created lazily under the InternalNano.LAZY_INIT_LOCK lock. Since it has no
     * elements, sharing it between callers is harmless.
     */
    public static Sample[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          // The second check inside the lock stops two threads that both saw null from each
          // creating a separate array.
          if (_emptyArray == null) {
            _emptyArray = new Sample[0];
          }
        }
      }
      return _emptyArray;
    }

    public final long getTimestamp() {
      return timestamp;
    }

    public final boolean hasTimestamp() {
      return (hasBits & 0x1) != 0;
    }

    /**
     * Clearing restores the zero value and drops the bit, so hasTimestamp turns false and writeTo
     * skips field 1.
     */
    public final Sample clearTimestamp() {
      timestamp = 0L;
      hasBits &= (~0x1);
      return this;
    }

    public final Sample setTimestamp(long value) {
      hasBits |= 0x1;
      timestamp = value;
      return this;
    }

    public final int getIndex() {
      return index;
    }

    /**
     * Any int can be set and written; on parse, mergeFromStream stores this field only when the
     * value read is 0.
     */
    public final Sample setIndex(int value) {
      index = value;
      hasBits |= 0x2;
      return this;
    }

    public final boolean hasIndex() {
      return (hasBits & 0x2) != 0;
    }

    public final Sample clearIndex() {
      hasBits &= (~0x2);
      index = 0;
      return this;
    }

    public final boolean getEnabled() {
      return enabled;
    }

    public final boolean hasEnabled() {
      return (hasBits & 0x4) != 0;
    }

    public final Sample clearEnabled() {
      enabled = true;
      hasBits &= (~0x4);
      return this;
    }

    public final Sample setEnabled(boolean value) {
      hasBits |= 0x4;
      enabled = value;
      return this;
    }

    /**
     * Delegates to reset so a new instance and a reset one start in the same state.
     */
    public Sample() {
      reset();
    }

    /**
     * Returns this for chaining; afterwards every has method reports false, detail is null and
     * enabled is true.
     */
    public final Sample reset() {
      hasBits = 0;
      timestamp = 0L;
      index = 0;
      detail = null;
      enabled = true;
      // Drops unknown fields kept from an earlier parse and marks the cached serialized size as
      // not yet computed.
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * The nested detail is copied separately so the clone does not share the Floats instance.
     * Every other field is a primitive copied by super.clone().
     */
    public final Sample copy() {
      Sample cloned;
      try {
        cloned = super.clone();
      } catch (CloneNotSupportedException e) {
        // Unreachable in practice because the class implements Cloneable; the checked exception
        // becomes an error instead of being declared.
        throw new AssertionError(e);
      }
      if (detail != null) {
        cloned.detail = detail.copy();
      }
      return cloned;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Fields go out in ascending field-number order; each scalar is guarded by its presence bit,
      // while detail is guarded by nullness.
      if ((hasBits & 0x1) != 0) {
        output.writeInt64(1, timestamp);
      }
      if ((hasBits & 0x2) != 0) {
        output.writeInt32(2, index);
      }
      if (detail != null) {
        // Writes detail under tag 26 as a length-prefixed nested message.
        output.writeMessage(3, detail);
      }
      if ((hasBits & 0x4) != 0) {
        output.writeBool(4, enabled);
      }
      // Unknown fields kept by the superclass are written after the known ones.
      super.writeTo(output);
    }

    /**
     * The size must count exactly what a(CodedOutputByteBufferNano) writes, using the same conditions. Any field added
     * to one method must be added to the other.
     */
    @Override
    protected final int computeSerializedSize() {
      // Starts from the superclass's count for stored unknown fields, matching the super.writeTo
      // call that ends writeTo.
      int size = super.computeSerializedSize();
      if ((hasBits & 0x1) != 0) {
        // Each compute size call counts the one-byte tag plus the encoded value; for example
        // timestamp 300 needs a two-byte varint, giving 3 bytes.
        size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
      }
      if ((hasBits & 0x2) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, index);
      }
      if (detail != null) {
        // Counts the tag, the length prefix and the nested message's own size.
        size += CodedOutputByteBufferNano.computeMessageSize(3, detail);
      }
      if ((hasBits & 0x4) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, enabled);
      }
      return size;
    }

    public final Sample mergeFromStream(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // readTag returns 0 at the end of the input, which ends the loop through case 0.
        int tag = input.readTag();
        // Tags combine field number and wire type as (number << 3) | type: 8 is field 1 varint, 16
        // is field 2 varint, 26 is field 3 length-delimited and 32 is field 4 varint.
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unrecognized tags are kept for re-serialization; when storeUnknownField returns
            // false, parsing stops and the partly filled message is returned.
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            timestamp = input.readInt64();
            hasBits |= 0x1;
            break;
          }
          case 16: {
            // The presence bit is set only when the value is accepted.
            int position = input.getPosition();
            int value = input.readInt32();
            // Only 0 is accepted; any other value is rewound and kept as an unknown field.
            switch (value) {
              case 0:
                index = value;
                hasBits |= 0x2;
                // continue goes straight to the next tag; the default path reaches the same point
                // through its two breaks.
                continue;
              default:
                // Rewinding lets the unknown-field copy capture the value's varint bytes, which
                // readInt32 had already consumed. For example a value of 5 leaves index at 0 and
                // hasIndex false, and super.writeTo later writes the raw field back unchanged.
                input.rewindToPosition(position);
                storeUnknownField(input, tag);
                break;
            }
            break;
          }
          case 26: {
            // An existing detail is merged into rather than replaced, so repeated occurrences of
            // field 3 combine; the Floats arrays from both occurrences end up concatenated.
            if (detail == null) {
              detail = new Floats();
            }
            // readMessage reads the length prefix and confines detail's own mergeFrom, and so its
            // mergeFromStream, to that many bytes.
            input.readMessage(detail);
            break;
          }
          case 32: {
            enabled = input.readBool();
            hasBits |= 0x4;
            break;
          }
        }
      }
    }

    public static Sample parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Parses a complete byte array into a fresh message; malformed input surfaces as
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new Sample(), data);
    }

    public static Sample parseFrom(CodedInputByteBufferNano input) throws IOException {
      // Reads from the stream's current position into a freshly reset message.
      return new Sample().mergeFromStream(input);
    }

    /**
     * Values accepted for the index field.
     */
    public static interface Tags {
      public static final int ZERO = 0;
    }
  }

  /**
   * Message of two repeated float fields, each written in packed form but accepted in packed or
   * unpacked form on parse; parsing appends to existing contents rather than replacing them.
   */
  public static final class Floats extends ExtendableMessageNano<Floats> implements Cloneable {

    /**
     * Field 1; after reset it holds the shared empty array rather than null.
     */
    public float[] firstValues;

    /**
     * Field 2, initialized and handled the same way as firstValues.
     */
    public float[] secondValues;

    private static volatile Floats[] _emptyArray;

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return mergeFromStream(input);
    }

    @Override
    public final Floats clone() throws CloneNotSupportedException {
      return copy();
    }

    public static Floats[] emptyArray() {
      // Same lazy, double-checked creation as Sample.emptyArray, under the same shared lock.
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Floats[0];
          }
        }
      }
      return _emptyArray;
    }

    public Floats() {
      reset();
    }

    /**
     * Both arrays start as the shared empty array WireFormatNano.EMPTY_FLOAT_ARRAY rather than null. The writer, size and copy
     * methods skip empty arrays.
     */
    public final Floats reset() {
      firstValues = WireFormatNano.EMPTY_FLOAT_ARRAY;
      secondValues = WireFormatNano.EMPTY_FLOAT_ARRAY;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Non-empty arrays are duplicated so the copy can be edited without touching this message;
     * empty ones stay shared, which does no harm because they hold no elements.
     */
    public final Floats copy() {
      float[] value;
      Floats cloned;
      try {
        cloned = super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
      if (firstValues != null && firstValues.length > 0) {
        value = new float[firstValues.length];
        System.arraycopy(firstValues, 0, value, 0, firstValues.length);
        cloned.firstValues = value;
      }
      if (secondValues != null && secondValues.length > 0) {
        value = new float[secondValues.length];
        System.arraycopy(secondValues, 0, value, 0, secondValues.length);
        cloned.secondValues = value;
      }
      return cloned;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      int arrayLength;
      // Packed encoding: tag 10 is field 1 with wire type 2, followed by the byte length and then
      // each float as 4 fixed bytes. For example 3 floats give a length of 12.
      if (firstValues != null && firstValues.length > 0) {
        arrayLength = firstValues.length * 4;
        output.writeRawVarint32(10);
        output.writeRawVarint32(arrayLength);
        for (int i = 0; i < firstValues.length; ++i) {
          output.writeFloatNoTag(firstValues[i]);
        }
      }
      if (secondValues != null && secondValues.length > 0) {
        arrayLength = secondValues.length * 4;
        // Tag 18 is field 2 with wire type 2, using the same packed layout.
        output.writeRawVarint32(18);
        output.writeRawVarint32(arrayLength);
        for (int i = 0; i < secondValues.length; ++i) {
          output.writeFloatNoTag(secondValues[i]);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      int dataSize;
      if (firstValues != null && firstValues.length > 0) {
        // Each packed field costs its data bytes, one tag byte (10 and 18 each fit in a single
        // varint byte) and the varint length. For example 3 floats give 12 + 1 + 1 = 14.
        dataSize = 4 * firstValues.length;
        size += dataSize;
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if (secondValues != null && secondValues.length > 0) {
        dataSize = 4 * secondValues.length;
        size += dataSize;
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      return size;
    }

    public final Floats mergeFromStream(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Tags 10 and 18 are fields 1 and 2 in packed, length-delimited form; 13 and 21 are the
        // same fields as single 32-bit values.
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Packed form: a length-delimited block of floats.
          case 10: {
            // The length prefix counts bytes, so length / 4 floats are appended after the existing
            // ones. For example 2 existing elements and length 12 give a 5-element array with the
            // new values at indexes 2 to 4.
            int length = input.readRawVarint32();
            int oldLimit = input.pushLimit(length);
            int arrayLength = length / 4;
            int currentLength = firstValues == null ? 0 : firstValues.length;
            // A new array is allocated each time, so an array handed out earlier is never written
            // into.
            float[] newArray = new float[currentLength + arrayLength];
            if (currentLength != 0) {
              System.arraycopy(firstValues, 0, newArray, 0, currentLength);
            }
            while (currentLength < newArray.length) {
              newArray[currentLength] = input.readFloat();
              ++currentLength;
            }
            firstValues = newArray;
            // Restores the enclosing limit that pushLimit returned; the two calls must stay
            // paired, or the rest of the message would be cut off at the block's end.
            input.popLimit(oldLimit);
            break;
          }
          // Unpacked form: consecutive single floats, each with its own tag.
          case 13: {
            // getRepeatedFieldArrayLength returns how many consecutive entries carry this same tag, counting the one
            // already read. That number decides the array growth in one step.
            int currentLength = WireFormatNano.getRepeatedFieldArrayLength(input, 13);
            int arrayLength = firstValues == null ? 0 : firstValues.length;
            float[] newArray = new float[currentLength + arrayLength];
            if (arrayLength != 0) {
              System.arraycopy(firstValues, 0, newArray, 0, arrayLength);
            }
            // Each element except the last is followed by reading the next tag, already counted as
            // the same tag. The last value is read after the loop, leaving the following tag for
            // the outer loop. Example: 2 existing elements and 3 entries give 5 slots; the loop
            // fills indexes 2 and 3, then index 4 is read below.
            while (arrayLength < newArray.length - 1) {
              newArray[arrayLength] = input.readFloat();
              ++arrayLength;
              input.readTag();
            }
            newArray[arrayLength] = input.readFloat();
            firstValues = newArray;
            break;
          }
          // Field 2 counterpart of case 10, appending to secondValues.
          case 18: {
            int length = input.readRawVarint32();
            int oldLimit = input.pushLimit(length);
            int arrayLength = length / 4;
            int currentLength = secondValues == null ? 0 : secondValues.length;
            float[] newArray = new float[currentLength + arrayLength];
            if (currentLength != 0) {
              System.arraycopy(secondValues, 0, newArray, 0, currentLength);
            }
            while (currentLength < newArray.length) {
              newArray[currentLength] = input.readFloat();
              ++currentLength;
            }
            secondValues = newArray;
            input.popLimit(oldLimit);
            break;
          }
          // Field 2 counterpart of case 13, using the same grow-and-fill loop.
          case 21: {
            int currentLength = WireFormatNano.getRepeatedFieldArrayLength(input, 21);
            int arrayLength = secondValues == null ? 0 : secondValues.length;
            float[] newArray = new float[currentLength + arrayLength];
            if (arrayLength != 0) {
              System.arraycopy(secondValues, 0, newArray, 0, arrayLength);
            }
            while (arrayLength < newArray.length - 1) {
              newArray[arrayLength] = input.readFloat();
              ++arrayLength;
              input.readTag();
            }
            newArray[arrayLength] = input.readFloat();
            secondValues = newArray;
            break;
          }
        }
      }
    }

    public static Floats parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Parses a complete byte array; malformed input surfaces as
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new Floats(), data);
    }

    public static Floats parseFrom(CodedInputByteBufferNano input) throws IOException {
      // Reads from the stream's current position into a freshly reset message.
      return new Floats().mergeFromStream(input);
    }
  }

  /**
   * Message with four repeated double fields, two repeated float fields and five presence-tracked
   * scalars; like Floats it writes arrays packed but parses both encodings, appending to what is
   * already held.
   */
  public static final class Record extends ExtendableMessageNano<Record> implements Cloneable {

    /**
     * Presence mask: 0x1 time, 0x2 value, 0x4 flag, 0x8 scale, 0x10 count. Arrays have no bit; an
     * array is written only when it is non-empty.
     */
    private int hasBits;

    /**
     * Fields are declared in field-number order: valuesA 1, time 2, valuesB 3, floatsC 4, valuesD
     * 5, value 6, flag 7, valuesE 8, scale 9, count 10, floatsF 11.
     */
    public double[] valuesA;

    private long time;

    public double[] valuesB;

    public float[] floatsC;

    public double[] valuesD;

    private double value;

    private boolean flag;

    public double[] valuesE;

    private double scale;

    private long count;

    public float[] floatsF;

    private static volatile Record[] _emptyArray;

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return mergeFromStream(input);
    }

    @Override
    public final Record clone() throws CloneNotSupportedException {
      return copy();
    }

    public static Record[] emptyArray() {
      // Same lazy, double-checked creation under the shared lock as in the other two message
      // types.
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Record[0];
          }
        }
      }
      return _emptyArray;
    }

    public final long getTime() {
      return time;
    }

    public final boolean hasTime() {
      return (hasBits & 0x1) != 0;
    }

    public final Record clearTime() {
      time = 0L;
      hasBits &= (~0x1);
      return this;
    }

    /**
     * Each setter sets its bit, so the value is serialized even when it equals the default.
     */
    public final Record setTime(long value) {
      hasBits |= 0x1;
      time = value;
      return this;
    }

    public final double getValue() {
      return value;
    }

    public final boolean hasValue() {
      return (hasBits & 0x2) != 0;
    }

    public final Record clearValue() {
      value = 0D;
      hasBits &= (~0x2);
      return this;
    }

    public final Record setValue(double value) {
      hasBits |= 0x2;
      this.value = value;
      return this;
    }

    public final boolean getFlag() {
      return flag;
    }

    public final boolean hasFlag() {
      return (hasBits & 0x4) != 0;
    }

    /**
     * Unlike Sample's enabled, flag clears and resets to false.
     */
    public final Record clearFlag() {
      flag = false;
      hasBits &= (~0x4);
      return this;
    }

    public final Record setFlag(boolean value) {
      hasBits |= 0x4;
      flag = value;
      return this;
    }

    public final double getScale() {
      return scale;
    }

    public final boolean hasScale() {
      return (hasBits & 0x8) != 0;
    }

    public final Record clearScale() {
      scale = 0D;
      hasBits &= (~0x8);
      return this;
    }

    public final Record setScale(double value) {
      hasBits |= 0x8;
      scale = value;
      return this;
    }

    public final long getCount() {
      return count;
    }

    public final boolean hasCount() {
      return (hasBits & 0x10) != 0;
    }

    public final Record clearCount() {
      count = 0L;
      hasBits &= (~0x10);
      return this;
    }

    public final Record setCount(long value) {
      hasBits |= 0x10;
      count = value;
      return this;
    }

    public Record() {
      // Delegates to reset so every array starts as a shared empty array and every scalar starts
      // unset.
      reset();
    }

    /**
     * All repeated fields start as shared empty arrays: WireFormatNano.EMPTY_DOUBLE_ARRAY for doubles and WireFormatNano.EMPTY_FLOAT_ARRAY for floats. All
     * scalars start at zero or false.
     */
    public final Record reset() {
      hasBits = 0;
      valuesA = WireFormatNano.EMPTY_DOUBLE_ARRAY;
      time = 0L;
      valuesB = WireFormatNano.EMPTY_DOUBLE_ARRAY;
      floatsC = WireFormatNano.EMPTY_FLOAT_ARRAY;
      valuesD = WireFormatNano.EMPTY_DOUBLE_ARRAY;
      value = 0D;
      flag = false;
      valuesE = WireFormatNano.EMPTY_DOUBLE_ARRAY;
      scale = 0D;
      count = 0L;
      floatsF = WireFormatNano.EMPTY_FLOAT_ARRAY;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Each non-empty array gets its own copy; fvalue and dvalue are reused as scratch variables
     * across the six arrays.
     */
    public final Record copy() {
      float[] fvalue;
      double[] dvalue;
      Record cloned;
      try {
        cloned = super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
      if (valuesA != null && valuesA.length > 0) {
        dvalue = new double[valuesA.length];
        System.arraycopy(valuesA, 0, dvalue, 0, valuesA.length);
        cloned.valuesA = dvalue;
      }
      if (valuesB != null && valuesB.length > 0) {
        dvalue = new double[valuesB.length];
        System.arraycopy(valuesB, 0, dvalue, 0, valuesB.length);
        cloned.valuesB = dvalue;
      }
      if (floatsC != null && floatsC.length > 0) {
        fvalue = new float[floatsC.length];
        System.arraycopy(floatsC, 0, fvalue, 0, floatsC.length);
        cloned.floatsC = fvalue;
      }
      if (valuesD != null && valuesD.length > 0) {
        dvalue = new double[valuesD.length];
        System.arraycopy(valuesD, 0, dvalue, 0, valuesD.length);
        cloned.valuesD = dvalue;
      }
      if (valuesE != null && valuesE.length > 0) {
        dvalue = new double[valuesE.length];
        System.arraycopy(valuesE, 0, dvalue, 0, valuesE.length);
        cloned.valuesE = dvalue;
      }
      if (floatsF != null && floatsF.length > 0) {
        fvalue = new float[floatsF.length];
        System.arraycopy(floatsF, 0, fvalue, 0, floatsF.length);
        cloned.floatsF = fvalue;
      }
      return cloned;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Output follows field-number order, interleaving packed arrays with scalars; a packed
      // array's tag is (number << 3) | 2, for example 10 for field 1 and 90 for field 11.
      int arrayLength;
      if (valuesA != null && valuesA.length > 0) {
        // Doubles take 8 bytes each, so 3 doubles produce a length prefix of 24.
        arrayLength = valuesA.length * 8;
        output.writeRawVarint32(10);
        output.writeRawVarint32(arrayLength);
        for (int i = 0; i < valuesA.length; ++i) {
          output.writeDoubleNoTag(valuesA[i]);
        }
      }
      if ((hasBits & 0x1) != 0) {
        output.writeInt64(2, time);
      }
      if (valuesB != null && valuesB.length > 0) {
        arrayLength = valuesB.length * 8;
        output.writeRawVarint32(26);
        output.writeRawVarint32(arrayLength);
        for (int i = 0; i < valuesB.length; ++i) {
          output.writeDoubleNoTag(valuesB[i]);
        }
      }
      if (floatsC != null && floatsC.length > 0) {
        arrayLength = floatsC.length * 4;
        output.writeRawVarint32(34);
        output.writeRawVarint32(arrayLength);
        for (int i = 0; i < floatsC.length; ++i) {
          output.writeFloatNoTag(floatsC[i]);
        }
      }
      if (valuesD != null && valuesD.length > 0) {
        arrayLength = valuesD.length * 8;
        output.writeRawVarint32(42);
        output.writeRawVarint32(arrayLength);
        for (int i = 0; i < valuesD.length; ++i) {
          output.writeDoubleNoTag(valuesD[i]);
        }
      }
      if ((hasBits & 0x2) != 0) {
        // Field 6 as a fixed 64-bit double under tag 49.
        output.writeDouble(6, value);
      }
      if ((hasBits & 0x4) != 0) {
        output.writeBool(7, flag);
      }
      if (valuesE != null && valuesE.length > 0) {
        arrayLength = valuesE.length * 8;
        output.writeRawVarint32(66);
        output.writeRawVarint32(arrayLength);
        for (int i = 0; i < valuesE.length; ++i) {
          output.writeDoubleNoTag(valuesE[i]);
        }
      }
      if ((hasBits & 0x8) != 0) {
        output.writeDouble(9, scale);
      }
      if ((hasBits & 0x10) != 0) {
        output.writeInt64(10, count);
      }
      if (floatsF != null && floatsF.length > 0) {
        arrayLength = floatsF.length * 4;
        output.writeRawVarint32(90);
        output.writeRawVarint32(arrayLength);
        for (int i = 0; i < floatsF.length; ++i) {
          output.writeFloatNoTag(floatsF[i]);
        }
      }
      super.writeTo(output);
    }

    /**
     * Must stay in step with a(CodedOutputByteBufferNano): the same conditions and the same per-element widths, 8 bytes
     * for doubles and 4 for floats.
     */
    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      int dataSize;
      if (valuesA != null && valuesA.length > 0) {
        dataSize = 8 * valuesA.length;
        size += dataSize;
        // Every packed array counts one tag byte, since each of these tags is below 128, plus the
        // varint length and the data. For example 3 doubles in valuesA give 24 + 1 + 1 = 26.
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if ((hasBits & 0x1) != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, time);
      }
      if (valuesB != null && valuesB.length > 0) {
        dataSize = 8 * valuesB.length;
        size += dataSize;
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if (floatsC != null && floatsC.length > 0) {
        dataSize = 4 * floatsC.length;
        size += dataSize;
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if (valuesD != null && valuesD.length > 0) {
        dataSize = 8 * valuesD.length;
        size += dataSize;
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if ((hasBits & 0x2) != 0) {
        size += CodedOutputByteBufferNano.computeDoubleSize(6, value);
      }
      if ((hasBits & 0x4) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, flag);
      }
      if (valuesE != null && valuesE.length > 0) {
        dataSize = 8 * valuesE.length;
        size += dataSize;
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      if ((hasBits & 0x8) != 0) {
        size += CodedOutputByteBufferNano.computeDoubleSize(9, scale);
      }
      if ((hasBits & 0x10) != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(10, count);
      }
      if (floatsF != null && floatsF.length > 0) {
        dataSize = 4 * floatsF.length;
        size += dataSize;
        size += 1;
        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
      }
      return size;
    }

    public final Record mergeFromStream(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Each repeated field has two cases: one value per tag (9, 25, 41, 65 for doubles; 37, 93
        // for floats) or a packed block (10, 26, 42, 66 for doubles; 34, 90 for floats). Both
        // append.
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 9: {
            // Unpacked doubles use the same grow-and-fill scheme as Floats case 13, with
            // readDouble for 8-byte values; the final value is read after the loop so the next tag
            // is left for the outer loop.
            int currentLength = WireFormatNano.getRepeatedFieldArrayLength(input, 9);
            int arrayLength = valuesA == null ? 0 : valuesA.length;
            double[] newArray = new double[currentLength + arrayLength];
            if (arrayLength != 0) {
              System.arraycopy(valuesA, 0, newArray, 0, arrayLength);
            }
            while (arrayLength < newArray.length - 1) {
              newArray[arrayLength] = input.readDouble();
              ++arrayLength;
              input.readTag();
            }
            newArray[arrayLength] = input.readDouble();
            valuesA = newArray;
            break;
          }
          case 10: {
            int length = input.readRawVarint32();
            int oldLimit = input.pushLimit(length);
            // Packed doubles: the byte length divided by 8 gives the count, so length 24 appends 3
            // values.
            int arrayLength = length / 8;
            int currentLength = valuesA == null ? 0 : valuesA.length;
            double[] newArray = new double[currentLength + arrayLength];
            if (currentLength != 0) {
              System.arraycopy(valuesA, 0, newArray, 0, currentLength);
            }
            while (currentLength < newArray.length) {
              newArray[currentLength] = input.readDouble();
              ++currentLength;
            }
            valuesA = newArray;
            input.popLimit(oldLimit);
            break;
          }
          case 16: {
            // readInt64 decodes a varint; setting 0x1 afterwards makes hasTime true.
            time = input.readInt64();
            hasBits |= 0x1;
            break;
          }
          case 25: {
            int currentLength = WireFormatNano.getRepeatedFieldArrayLength(input, 25);
            int arrayLength = valuesB == null ? 0 : valuesB.length;
            double[] newArray = new double[currentLength + arrayLength];
            if (arrayLength != 0) {
              System.arraycopy(valuesB, 0, newArray, 0, arrayLength);
            }
            while (arrayLength < newArray.length - 1) {
              newArray[arrayLength] = input.readDouble();
              ++arrayLength;
              input.readTag();
            }
            newArray[arrayLength] = input.readDouble();
            valuesB = newArray;
            break;
          }
          case 26: {
            int length = input.readRawVarint32();
            int oldLimit = input.pushLimit(length);
            int arrayLength = length / 8;
            int currentLength = valuesB == null ? 0 : valuesB.length;
            double[] newArray = new double[currentLength + arrayLength];
            if (currentLength != 0) {
              System.arraycopy(valuesB, 0, newArray, 0, currentLength);
            }
            while (currentLength < newArray.length) {
              newArray[currentLength] = input.readDouble();
              ++currentLength;
            }
            valuesB = newArray;
            input.popLimit(oldLimit);
            break;
          }
          case 34: {
            int length = input.readRawVarint32();
            int oldLimit = input.pushLimit(length);
            // Floats take 4 bytes each, so length 12 appends 3 values.
            int arrayLength = length / 4;
            int currentLength = floatsC == null ? 0 : floatsC.length;
            float[] newArray = new float[currentLength + arrayLength];
            if (currentLength != 0) {
              System.arraycopy(floatsC, 0, newArray, 0, currentLength);
            }
            while (currentLength < newArray.length) {
              newArray[currentLength] = input.readFloat();
              ++currentLength;
            }
            floatsC = newArray;
            input.popLimit(oldLimit);
            break;
          }
          case 37: {
            int currentLength = WireFormatNano.getRepeatedFieldArrayLength(input, 37);
            int arrayLength = floatsC == null ? 0 : floatsC.length;
            float[] newArray = new float[currentLength + arrayLength];
            if (arrayLength != 0) {
              System.arraycopy(floatsC, 0, newArray, 0, arrayLength);
            }
            while (arrayLength < newArray.length - 1) {
              newArray[arrayLength] = input.readFloat();
              ++arrayLength;
              input.readTag();
            }
            newArray[arrayLength] = input.readFloat();
            floatsC = newArray;
            break;
          }
          case 41: {
            int currentLength = WireFormatNano.getRepeatedFieldArrayLength(input, 41);
            int arrayLength = valuesD == null ? 0 : valuesD.length;
            double[] newArray = new double[currentLength + arrayLength];
            if (arrayLength != 0) {
              System.arraycopy(valuesD, 0, newArray, 0, arrayLength);
            }
            while (arrayLength < newArray.length - 1) {
              newArray[arrayLength] = input.readDouble();
              ++arrayLength;
              input.readTag();
            }
            newArray[arrayLength] = input.readDouble();
            valuesD = newArray;
            break;
          }
          case 42: {
            int length = input.readRawVarint32();
            int oldLimit = input.pushLimit(length);
            int arrayLength = length / 8;
            int currentLength = valuesD == null ? 0 : valuesD.length;
            double[] newArray = new double[currentLength + arrayLength];
            if (currentLength != 0) {
              System.arraycopy(valuesD, 0, newArray, 0, currentLength);
            }
            while (currentLength < newArray.length) {
              newArray[currentLength] = input.readDouble();
              ++currentLength;
            }
            valuesD = newArray;
            input.popLimit(oldLimit);
            break;
          }
          case 49: {
            // Tag 49 is field 6 as a fixed 64-bit value.
            value = input.readDouble();
            hasBits |= 0x2;
            break;
          }
          case 56: {
            // Tag 56 is field 7 as a varint read as a boolean.
            flag = input.readBool();
            hasBits |= 0x4;
            break;
          }
          case 65: {
            int currentLength = WireFormatNano.getRepeatedFieldArrayLength(input, 65);
            int arrayLength = valuesE == null ? 0 : valuesE.length;
            double[] newArray = new double[currentLength + arrayLength];
            if (arrayLength != 0) {
              System.arraycopy(valuesE, 0, newArray, 0, arrayLength);
            }
            while (arrayLength < newArray.length - 1) {
              newArray[arrayLength] = input.readDouble();
              ++arrayLength;
              input.readTag();
            }
            newArray[arrayLength] = input.readDouble();
            valuesE = newArray;
            break;
          }
          case 66: {
            int length = input.readRawVarint32();
            int oldLimit = input.pushLimit(length);
            int arrayLength = length / 8;
            int currentLength = valuesE == null ? 0 : valuesE.length;
            double[] newArray = new double[currentLength + arrayLength];
            if (currentLength != 0) {
              System.arraycopy(valuesE, 0, newArray, 0, currentLength);
            }
            while (currentLength < newArray.length) {
              newArray[currentLength] = input.readDouble();
              ++currentLength;
            }
            valuesE = newArray;
            input.popLimit(oldLimit);
            break;
          }
          case 73: {
            // Tag 73 is field 9 as a fixed 64-bit value.
            scale = input.readDouble();
            hasBits |= 0x8;
            break;
          }
          case 80: {
            // Tag 80 is field 10 as a varint.
            count = input.readInt64();
            hasBits |= 0x10;
            break;
          }
          case 90: {
            int length = input.readRawVarint32();
            int oldLimit = input.pushLimit(length);
            // Packed floatsF: field 11 with wire type 2, again 4 bytes per value.
            int arrayLength = length / 4;
            int currentLength = floatsF == null ? 0 : floatsF.length;
            float[] newArray = new float[currentLength + arrayLength];
            if (currentLength != 0) {
              System.arraycopy(floatsF, 0, newArray, 0, currentLength);
            }
            while (currentLength < newArray.length) {
              newArray[currentLength] = input.readFloat();
              ++currentLength;
            }
            floatsF = newArray;
            input.popLimit(oldLimit);
            break;
          }
          case 93: {
            // Unpacked floatsF: tag 93 is field 11 with wire type 5, one float per tag.
            int currentLength = WireFormatNano.getRepeatedFieldArrayLength(input, 93);
            int arrayLength = floatsF == null ? 0 : floatsF.length;
            float[] newArray = new float[currentLength + arrayLength];
            if (arrayLength != 0) {
              System.arraycopy(floatsF, 0, newArray, 0, arrayLength);
            }
            while (arrayLength < newArray.length - 1) {
              newArray[arrayLength] = input.readFloat();
              ++arrayLength;
              input.readTag();
            }
            newArray[arrayLength] = input.readFloat();
            floatsF = newArray;
            break;
          }
        }
      }
    }

    public static Record parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Parses a complete byte array; malformed input surfaces as
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new Record(), data);
    }

    public static Record parseFrom(CodedInputByteBufferNano input) throws IOException {
      // Reads from the stream's current position into a freshly reset message.
      return new Record().mergeFromStream(input);
    }
  }

  /**
   * Private so the holder class itself is never instantiated; only its nested classes are used.
   */
  private Tracking() {
  }
}
