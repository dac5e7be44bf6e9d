/*
 * Defines three nested protobuf-nano message types that serialize to and parse from the protobuf
 * wire format. WrapperProto holds an int mode limited to two values and an optional
 * FeatureFlagsProto; that message holds nine optional booleans and an optional Vector3Proto, which
 * holds three optional floats and two repeated float lists. Each type tracks which scalar fields
 * were explicitly set in a private bit field, and writeTo emits only those fields.
 * computeSerializedSize adds up the same fields in the same way. mergeFrom reads tags until end of
 * input, keeps unrecognised tags through the superclass, and merges nested messages into any
 * instance already present.
 */
package com.google.vr.sdk.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Only a namespace for the message classes below; the private constructor prevents instances of
 * the holder itself.
 */
public class DeviceParamsProtos {
  private DeviceParamsProtos() {
  }

  /**
   * Message with optional float fields 1 to 3 and repeated float fields 4 and 5. The scalars carry
   * presence bits; the arrays carry no such bits and are written whenever non-empty.
   */
  public static final class Vector3Proto
      extends ExtendableMessageNano<Vector3Proto>
      implements Cloneable {
    /**
     * Shared zero-length array built on first demand by emptyArray; volatile so that a thread
     * skipping the lock still sees a fully built array.
     */
    private static volatile Vector3Proto[] _emptyArray;
    /**
     * Presence bits: bit 0 for x, bit 1 for y, bit 2 for z. A field is serialized only when its
     * bit is set, so an explicit set of 0.0 is still written.
     */
    private int bitField0_;
    private float x_;
    private float y_;
    private float z_;
    /**
     * Field 4 on the wire; clear sets it and otherValues (field 5) to the same zero-length array,
     * so neither is null after construction.
     */
    public float[] values;
    public float[] otherValues;

    /**
     * Double-checked locking: the outer test avoids taking the lock once the array exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static Vector3Proto[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Vector3Proto[0];
          }
        }
      }
      return _emptyArray;
    }


    public final float getX() {
      return this.x_;
    }

    public final boolean hasX() {
      return (this.bitField0_ & 0x1) != 0;
    }

    /**
     * The mask -2 is the complement of 1, so only bit 0 is cleared and the y and z bits survive.
     */
    public final Vector3Proto clearX() {
      this.x_ = 0.0F;
      this.bitField0_ &= -2;
      return this;
    }

    /**
     * Sets the presence bit whatever the value, so hasX turns true even for 0.0.
     */
    public final Vector3Proto setX(float value) {
      this.bitField0_ |= 1;
      this.x_ = value;
      return this;
    }


    public final float getY() {
      return this.y_;
    }

    public final boolean hasY() {
      return (this.bitField0_ & 0x2) != 0;
    }

    public final Vector3Proto clearY() {
      this.y_ = 0.0F;
      // -3 is the complement of 2 and -5 (in clearZ) the complement of 4; each clearer removes
      // only its own presence bit.
      this.bitField0_ &= -3;
      return this;
    }

    public final Vector3Proto setY(float value) {
      this.bitField0_ |= 2;
      this.y_ = value;
      return this;
    }


    public final float getZ() {
      return this.z_;
    }

    public final boolean hasZ() {
      return (this.bitField0_ & 0x4) != 0;
    }

    public final Vector3Proto clearZ() {
      this.z_ = 0.0F;
      this.bitField0_ &= -5;
      return this;
    }

    public final Vector3Proto setZ(float value) {
      this.bitField0_ |= 4;
      this.z_ = value;
      return this;
    }

    public Vector3Proto() {
      clear();
    }

    /**
     * Resets every field and drops stored unknown fields. A cachedSize of -1 marks the size as not
     * yet computed, so the next size query recomputes it instead of reusing a stale value.
     */
    public final Vector3Proto clear() {
      this.bitField0_ = 0;
      // One zero-length array is shared by both fields; it holds no elements, so nothing can be
      // written through it to affect the other field.
      float[] emptyFloats = WireFormatNano.EMPTY_FLOAT_ARRAY;
      this.values = emptyFloats;
      this.otherValues = emptyFloats;
      this.x_ = 0.0F;
      this.y_ = 0.0F;
      this.z_ = 0.0F;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * super.clone copies fields shallowly, so the non-empty arrays are copied here to keep the
     * clone from sharing elements with the source. Empty arrays stay shared because they hold
     * nothing.
     */
    @Override
    public final Vector3Proto clone() {
      try {
        Vector3Proto cloned = super.clone();
        if ((this.values != null) && (this.values.length > 0)) {
          cloned.values = this.values.clone();
        }
        if ((this.otherValues != null) && (this.otherValues.length > 0)) {
          cloned.otherValues = this.otherValues.clone();
        }
        return cloned;
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
    }

    /**
     * Fields are written in field-number order. The repeated lists use the unpacked form, one tag
     * per element, which matches the per-element tag counted in computeSerializedSize.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((this.bitField0_ & 0x1) != 0) {
        output.writeFloat(1, this.x_);
      }
      if ((this.bitField0_ & 0x2) != 0) {
        output.writeFloat(2, this.y_);
      }
      if ((this.bitField0_ & 0x4) != 0) {
        output.writeFloat(3, this.z_);
      }
      // This counter is used only by the otherValues loop; the values loop has its own index.
      int i = 0;
      if ((this.values != null) && (this.values.length > 0)) {
        for (int j = 0; j < this.values.length; j++) {
          output.writeFloat(4, this.values[j]);
        }
      }
      if ((this.otherValues != null) && (this.otherValues.length > 0)) {
        while (i < this.otherValues.length) {
          output.writeFloat(5, this.otherValues[i]);
          i++;
        }
      }
      super.writeTo(output);
    }

    /**
     * Must agree byte for byte with writeTo. Example: x set and values holding 3 floats gives 1
     * tag byte plus 4 data bytes = 5 for x, and 3*4 + 3*1 = 15 for the list, 20 in all plus any
     * unknown-field bytes.
     */
    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((this.bitField0_ & 0x1) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(1, this.x_);
      }
      if ((this.bitField0_ & 0x2) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, this.y_);
      }
      if ((this.bitField0_ & 0x4) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(3, this.z_);
      }
      // Each element: 4 bytes of float plus a 1-byte tag.
      if ((this.values != null) && (this.values.length > 0)) {
        size = size + this.values.length * 4 + this.values.length * 1;
      }
      if ((this.otherValues != null) && (this.otherValues.length > 0)) {
        size = size + this.otherValues.length * 4 + this.otherValues.length * 1;
      }
      return size;
    }

    /**
     * Merges into the current state: scalars are overwritten and set their presence bit, while
     * both repeated lists grow by appending. Tag 0 means end of input and ends the loop.
     */
    @Override
    public final Vector3Proto mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        int length;
        int limit;
        switch (tag) {
          case 0:
            return this;
          // Each tag is the field number times 8 plus the wire type: 13 = 1*8+5 (32-bit fixed), 21
          // for field 2 and 29 for field 3.
          case 13:
            this.x_ = input.readFloat();
            this.bitField0_ |= 1;
            break;
          case 21:
            this.y_ = input.readFloat();
            this.bitField0_ |= 2;
            break;
          case 29:
            this.z_ = input.readFloat();
            this.bitField0_ |= 4;
            break;
          // Tag 34 = 4*8+2: field 4 sent as one length-delimited block of packed floats.
          case 34:
            // Packed encoding of field 4.
            length = input.readRawVarint32();
            // pushLimit keeps the reads below inside the block, and popLimit afterwards restores
            // the outer limit, so the parser resumes right after the block.
            limit = input.pushLimit(length);
            // Each float takes 4 bytes: a 12-byte block adds 3 elements, and with 2 existing
            // elements the new array holds 5. The old elements are copied to the front, so
            // existing data comes first.
            int added = length / 4;
            int start;
            float[] grown;
            if (this.values == null) {
              start = 0;
            } else {
              start = this.values.length;
            }
            grown = new float[start + added];
            if (start != 0) {
              System.arraycopy(this.values, 0, grown, 0, start);
            }
            while (start < grown.length) {
              grown[start] = input.readFloat();
              start++;
            }
            this.values = grown;
            input.popLimit(limit);
            break;
          case 37:
            // Unpacked repeated encoding of field 4.
            length = WireFormatNano.getRepeatedFieldArrayLength(input, 37);
            int offset;
            float[] grownRepeated;
            if (this.values == null) {
              offset = 0;
            } else {
              offset = this.values.length;
            }
            grownRepeated = new float[offset + length];
            if (offset != 0) {
              System.arraycopy(this.values, 0, grownRepeated, 0, offset);
            }
            // Between elements the loop consumes the next tag-37 tag. The final element is read
            // with no trailing tag read, because the outer loop reads the next tag itself.
            // Example: a run of 3 reads float, tag, float, tag, float.
            while (offset < grownRepeated.length - 1) {
              grownRepeated[offset] = input.readFloat();
              input.readTag();
              offset++;
            }
            grownRepeated[offset] = input.readFloat();
            this.values = grownRepeated;
            break;
          // Tag 42 = 5*8+2: packed block for field 5, handled exactly as the field-4 block but
          // appending to otherValues.
          case 42:
            // Packed encoding of field 5.
            length = input.readRawVarint32();
            limit = input.pushLimit(length);
            int otherAdded = length / 4;
            int otherStart;
            float[] grownOther;
            if (this.otherValues == null) {
              otherStart = 0;
            } else {
              otherStart = this.otherValues.length;
            }
            grownOther = new float[otherStart + otherAdded];
            if (otherStart != 0) {
              System.arraycopy(this.otherValues, 0, grownOther, 0, otherStart);
            }
            while (otherStart < grownOther.length) {
              grownOther[otherStart] = input.readFloat();
              otherStart++;
            }
            this.otherValues = grownOther;
            input.popLimit(limit);
            break;
          // Tag 45 = 5*8+5: unpacked run for field 5, appending to otherValues in the same way as
          // tag 37.
          case 45:
            // Unpacked repeated encoding of field 5.
            length = WireFormatNano.getRepeatedFieldArrayLength(input, 45);
            int otherOffset;
            float[] grownOtherRepeated;
            if (this.otherValues == null) {
              otherOffset = 0;
            } else {
              otherOffset = this.otherValues.length;
            }
            grownOtherRepeated = new float[otherOffset + length];
            if (otherOffset != 0) {
              System.arraycopy(this.otherValues, 0, grownOtherRepeated, 0, otherOffset);
            }
            while (otherOffset < grownOtherRepeated.length - 1) {
              grownOtherRepeated[otherOffset] = input.readFloat();
              input.readTag();
              otherOffset++;
            }
            grownOtherRepeated[otherOffset] = input.readFloat();
            this.otherValues = grownOtherRepeated;
            break;
          // Unrecognised tags are kept by the superclass so they are re-emitted by super.writeTo.
          // A false return stops parsing at that point.
          default:
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Builds a fresh message and parses the whole byte array into it, reporting malformed input as
     * InvalidProtocolBufferNanoException.
     */
    public static Vector3Proto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Vector3Proto(), data);
    }

    public static Vector3Proto parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Vector3Proto().mergeFrom(input);
    }
  }

  /**
   * Message with nine optional boolean fields (1 to 9) and an optional nested Vector3Proto as
   * field 10.
   */
  public static final class FeatureFlagsProto
      extends ExtendableMessageNano<FeatureFlagsProto>
      implements Cloneable {
    private static volatile FeatureFlagsProto[] _emptyArray;
    /**
     * Bits 0 through 8 (values 1 to 256) mark the nine booleans in declaration order. The nested
     * position has no bit; its presence is simply being non-null.
     */
    private int bitField0_;
    public DeviceParamsProtos.Vector3Proto position;
    private boolean enabled_;
    private boolean visible_;
    private boolean locked_;
    private boolean active_;
    private boolean muted_;
    private boolean pinned_;
    private boolean hidden_;
    private boolean selected_;
    private boolean focused_;

    public static FeatureFlagsProto[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeatureFlagsProto[0];
          }
        }
      }
      return _emptyArray;
    }


    public final boolean getEnabled() {
      return this.enabled_;
    }

    public final boolean hasEnabled() {
      return (this.bitField0_ & 0x1) != 0;
    }

    public final FeatureFlagsProto clearEnabled() {
      this.enabled_ = false;
      // Every clear mask is the complement of the matching set bit, for example -17 = ~16 for
      // muted and -257 = ~256 for focused.
      this.bitField0_ &= -2;
      return this;
    }

    public final FeatureFlagsProto setEnabled(boolean value) {
      this.bitField0_ |= 1;
      this.enabled_ = value;
      return this;
    }


    public final boolean getVisible() {
      return this.visible_;
    }

    public final boolean hasVisible() {
      return (this.bitField0_ & 0x2) != 0;
    }

    public final FeatureFlagsProto clearVisible() {
      this.visible_ = false;
      this.bitField0_ &= -3;
      return this;
    }

    public final FeatureFlagsProto setVisible(boolean value) {
      this.bitField0_ |= 2;
      this.visible_ = value;
      return this;
    }


    public final boolean getLocked() {
      return this.locked_;
    }

    public final boolean hasLocked() {
      return (this.bitField0_ & 0x4) != 0;
    }

    public final FeatureFlagsProto clearLocked() {
      this.locked_ = false;
      this.bitField0_ &= -5;
      return this;
    }

    public final FeatureFlagsProto setLocked(boolean value) {
      this.bitField0_ |= 4;
      this.locked_ = value;
      return this;
    }


    public final boolean getActive() {
      return this.active_;
    }

    public final boolean hasActive() {
      return (this.bitField0_ & 0x8) != 0;
    }

    public final FeatureFlagsProto clearActive() {
      this.active_ = false;
      this.bitField0_ &= -9;
      return this;
    }

    public final FeatureFlagsProto setActive(boolean value) {
      this.bitField0_ |= 8;
      this.active_ = value;
      return this;
    }


    public final boolean getMuted() {
      return this.muted_;
    }

    public final boolean hasMuted() {
      return (this.bitField0_ & 0x10) != 0;
    }

    public final FeatureFlagsProto clearMuted() {
      this.muted_ = false;
      this.bitField0_ &= -17;
      return this;
    }

    public final FeatureFlagsProto setMuted(boolean value) {
      this.bitField0_ |= 16;
      this.muted_ = value;
      return this;
    }


    public final boolean getPinned() {
      return this.pinned_;
    }

    public final boolean hasPinned() {
      return (this.bitField0_ & 0x20) != 0;
    }

    public final FeatureFlagsProto clearPinned() {
      this.pinned_ = false;
      this.bitField0_ &= -33;
      return this;
    }

    public final FeatureFlagsProto setPinned(boolean value) {
      this.bitField0_ |= 32;
      this.pinned_ = value;
      return this;
    }


    public final boolean getHidden() {
      return this.hidden_;
    }

    public final boolean hasHidden() {
      return (this.bitField0_ & 0x40) != 0;
    }

    public final FeatureFlagsProto clearHidden() {
      this.hidden_ = false;
      this.bitField0_ &= -65;
      return this;
    }

    public final FeatureFlagsProto setHidden(boolean value) {
      this.bitField0_ |= 64;
      this.hidden_ = value;
      return this;
    }


    public final boolean getSelected() {
      return this.selected_;
    }

    public final boolean hasSelected() {
      return (this.bitField0_ & 0x80) != 0;
    }

    public final FeatureFlagsProto clearSelected() {
      this.selected_ = false;
      this.bitField0_ &= -129;
      return this;
    }

    public final FeatureFlagsProto setSelected(boolean value) {
      this.bitField0_ |= 128;
      this.selected_ = value;
      return this;
    }


    public final boolean getFocused() {
      return this.focused_;
    }

    public final boolean hasFocused() {
      return (this.bitField0_ & 0x100) != 0;
    }

    public final FeatureFlagsProto clearFocused() {
      this.focused_ = false;
      this.bitField0_ &= -257;
      return this;
    }

    public final FeatureFlagsProto setFocused(boolean value) {
      this.bitField0_ |= 256;
      this.focused_ = value;
      return this;
    }

    public FeatureFlagsProto() {
      clear();
    }

    /**
     * Setting position to null rather than clearing it detaches any nested message previously
     * attached.
     */
    public final FeatureFlagsProto clear() {
      this.bitField0_ = 0;
      this.enabled_ = false;
      this.visible_ = false;
      this.locked_ = false;
      this.active_ = false;
      this.muted_ = false;
      this.pinned_ = false;
      this.hidden_ = false;
      this.selected_ = false;
      this.focused_ = false;
      this.position = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Deep-copies position through Vector3Proto.clone, so changing the nested vector of the clone
     * does not affect the source.
     */
    @Override
    public final FeatureFlagsProto clone() {
      try {
        FeatureFlagsProto cloned = super.clone();
        if (this.position != null) {
          cloned.position = this.position.clone();
        }
        return cloned;
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
    }

    /**
     * Booleans go out in field order 1 to 9, each only when its bit is set, and the nested message
     * goes last as field 10.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((this.bitField0_ & 0x1) != 0) {
        output.writeBool(1, this.enabled_);
      }
      if ((this.bitField0_ & 0x2) != 0) {
        output.writeBool(2, this.visible_);
      }
      if ((this.bitField0_ & 0x4) != 0) {
        output.writeBool(3, this.locked_);
      }
      if ((this.bitField0_ & 0x8) != 0) {
        output.writeBool(4, this.active_);
      }
      if ((this.bitField0_ & 0x10) != 0) {
        output.writeBool(5, this.muted_);
      }
      if ((this.bitField0_ & 0x20) != 0) {
        output.writeBool(6, this.pinned_);
      }
      if ((this.bitField0_ & 0x40) != 0) {
        output.writeBool(7, this.hidden_);
      }
      if ((this.bitField0_ & 0x80) != 0) {
        output.writeBool(8, this.selected_);
      }
      if ((this.bitField0_ & 0x100) != 0) {
        output.writeBool(9, this.focused_);
      }
      // A non-null position is written even when all its fields are unset, as a tag with a zero
      // length.
      if (this.position != null) {
        output.writeMessage(10, this.position);
      }
      super.writeTo(output);
    }

    /**
     * For these field numbers each boolean costs 2 bytes, one tag and one value byte. Example:
     * enabled and visible set plus a position with only x set: 2+2 = 4, plus position's 5 bytes, 1
     * tag byte and 1 length byte = 11.
     */
    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((this.bitField0_ & 0x1) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled_);
      }
      if ((this.bitField0_ & 0x2) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.visible_);
      }
      if ((this.bitField0_ & 0x4) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.locked_);
      }
      if ((this.bitField0_ & 0x8) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.active_);
      }
      if ((this.bitField0_ & 0x10) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.muted_);
      }
      if ((this.bitField0_ & 0x20) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.pinned_);
      }
      if ((this.bitField0_ & 0x40) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.hidden_);
      }
      if ((this.bitField0_ & 0x80) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, this.selected_);
      }
      if ((this.bitField0_ & 0x100) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, this.focused_);
      }
      if (this.position != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.position);
      }
      return size;
    }

    /**
     * Tags 8, 16, and so on up to 72 are fields 1 to 9 with wire type 0 (varint), that is, field
     * number times 8.
     */
    @Override
    public final FeatureFlagsProto mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.enabled_ = input.readBool();
            this.bitField0_ |= 1;
            break;
          case 16:
            this.visible_ = input.readBool();
            this.bitField0_ |= 2;
            break;
          case 24:
            this.locked_ = input.readBool();
            this.bitField0_ |= 4;
            break;
          case 32:
            this.active_ = input.readBool();
            this.bitField0_ |= 8;
            break;
          case 40:
            this.muted_ = input.readBool();
            this.bitField0_ |= 16;
            break;
          case 48:
            this.pinned_ = input.readBool();
            this.bitField0_ |= 32;
            break;
          case 56:
            this.hidden_ = input.readBool();
            this.bitField0_ |= 64;
            break;
          case 64:
            this.selected_ = input.readBool();
            this.bitField0_ |= 128;
            break;
          case 72:
            this.focused_ = input.readBool();
            this.bitField0_ |= 256;
            break;
          // Tag 82 = 10*8+2. An existing position is merged into rather than replaced, so a second
          // occurrence on the wire combines with the first.
          case 82:
            if (this.position == null) {
              this.position = new Vector3Proto();
            }
            input.readMessage(this.position);
            break;
          default:
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static FeatureFlagsProto parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeatureFlagsProto(), data);
    }

    public static FeatureFlagsProto parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new FeatureFlagsProto().mergeFrom(input);
    }
  }

  /**
   * Message with an int32 mode as field 1, limited on parse to the Mode constants, and an optional
   * nested FeatureFlagsProto as field 2.
   */
  public static final class WrapperProto
      extends ExtendableMessageNano<WrapperProto>
      implements Cloneable {
    private static volatile WrapperProto[] _emptyArray;
    private int bitField0_;
    public DeviceParamsProtos.FeatureFlagsProto flags;
    /**
     * Its presence is bit 0 of bitField0_; flags, like position above, is present when non-null.
     */
    private int mode_;

    public static WrapperProto[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WrapperProto[0];
          }
        }
      }
      return _emptyArray;
    }


    public final int getMode() {
      return this.mode_;
    }

    /**
     * Stores any int without checking it against Mode, and writeTo emits whatever is stored; only
     * parsing filters the value.
     */
    public final WrapperProto setMode(int value) {
      this.mode_ = value;
      this.bitField0_ |= 1;
      return this;
    }

    public final boolean hasMode() {
      return (this.bitField0_ & 0x1) != 0;
    }

    public final WrapperProto clearMode() {
      this.bitField0_ &= -2;
      this.mode_ = 0;
      return this;
    }

    public WrapperProto() {
      clear();
    }

    public final WrapperProto clear() {
      this.bitField0_ = 0;
      this.mode_ = 0;
      this.flags = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public final WrapperProto clone() {
      try {
        WrapperProto cloned = super.clone();
        if (this.flags != null) {
          cloned.flags = this.flags.clone();
        }
        return cloned;
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((this.bitField0_ & 0x1) != 0) {
        output.writeInt32(1, this.mode_);
      }
      if (this.flags != null) {
        output.writeMessage(2, this.flags);
      }
      super.writeTo(output);
    }

    /**
     * Example: mode 1 costs 2 bytes, one tag and one varint byte. Larger values take more varint
     * bytes, and a negative int32 costs 10.
     */
    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((this.bitField0_ & 0x1) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode_);
      }
      if (this.flags != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.flags);
      }
      return size;
    }

    @Override
    public final WrapperProto mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      int tag = 0;
      while (true) {
        tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            // Remember where the value starts so that a rejected value can be re-read in full as
            // an unknown field.
            int start = input.getPosition();
            int value = input.readInt32();
            // Only 0 and 1, the two Mode constants, are accepted. Example: a value of 2 rewinds
            // and is stored as unknown, leaving mode_ and hasMode unchanged, so the value survives
            // re-serialization without entering the typed field.
            switch (value) {
              case 0:
              case 1:
                this.mode_ = value;
                this.bitField0_ |= 1;
                break;
              default:
                // Unknown enum value: keep it as an unknown field.
                input.rewindToPosition(start);
                storeUnknownField(input, tag);
            }
            break;
          // Tag 18 = 2*8+2. As with position, an existing flags message is merged into rather than
          // replaced.
          case 18:
            if (this.flags == null) {
              this.flags = new FeatureFlagsProto();
            }
            input.readMessage(this.flags);
            break;
          default:
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static WrapperProto parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WrapperProto(), data);
    }

    public static WrapperProto parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new WrapperProto().mergeFrom(input);
    }

    /**
     * The values that mergeFrom accepts into mode_; FIRST is also the value that clear and
     * clearMode leave in place.
     */
    public static abstract interface Mode {
      public static final int FIRST = 0;
      public static final int SECOND = 1;
    }
  }
}
