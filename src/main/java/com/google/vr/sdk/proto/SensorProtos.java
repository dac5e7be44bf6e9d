/*
 * Defines protobuf nano message classes for sensor data. Record sits at the top and holds a
 * timestamp, a Snapshot and a Trace2. Snapshot holds repeated Update entries, each with a
 * timestamp and at most one Ping, Tick or Marker2 payload, and Trace2 holds repeated Reading
 * entries. Timestamp2 stands alone. Classes with optional scalars track which were set in a
 * presenceBits mask: writeTo emits only those fields, computeSerializedSize applies the same
 * tests, and mergeFromStream decodes wire tags and keeps unrecognized fields through
 * storeUnknownField.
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
 * Only holds the nested message types; the private constructor prevents instances of the outer
 * class.
 */
public class SensorProtos {
    private SensorProtos() {}

    /**
     * Trace2 has an optional float scale (field 1, presence bit 1) and repeated Reading samples
     * (field 2). samples is public and can be assigned directly, so writeTo and
     * computeSerializedSize accept a null array and skip null elements.
     */
    public static final class Trace2 extends ExtendableMessageNano<Trace2> implements Cloneable {
        /**
         * Zero-length array shared by all callers of getEmptyCache and created on first use;
         * volatile makes the double-checked locking publish it safely to other threads.
         */
        private static volatile Trace2[] emptyCache;
        public Reading[] samples;
        private float scale_ = 0f;
        /**
         * Bit 1 records that scale was set, so an explicit 0f is still written while an unset
         * scale is not.
         */
        private int presenceBits = 0;

        public final float getScale() {
            return this.scale_;
        }

        public final boolean hasScale() {
            return (this.presenceBits & 1) != 0;
        }

        public final Trace2 clearScale() {
            this.scale_ = 0f;
            // -2 is ~1, so this clears only the scale bit and leaves any other bits as they are.
            this.presenceBits &= -2;
            return this;
        }

        public final Trace2 setScale(float value) {
            this.presenceBits |= 1;
            this.scale_ = value;
            return this;
        }

        public Trace2() {
            // clear() supplies every default, including the shared empty samples array, so samples
            // is non-null on a new instance.
            clear();
        }

        /**
         * The unlocked read avoids taking the lock once the array exists; the second check inside
         * the lock stops two threads from each creating one.
         */
        public static Trace2[] getEmptyCache() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Trace2[0];
                    }
                }
            }
            return emptyCache;
        }

        public final Trace2 clear() {
            this.presenceBits = 0;
            this.scale_ = 0f;
            // The shared empty array lets callers read samples.length without a null check; a
            // zero-length array has no slots to write, and mergeFromStream appends by allocating a
            // new array.
            this.samples = Reading.getEmptyCache();
            this.unknownFieldData = null;
            // -1 marks the cached serialized size as stale, so the library recomputes it after the
            // reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * super.clone() makes a shallow copy, then samples is replaced by a new array of
         * per-element copies so the two messages share no Reading. A null or empty array is kept
         * as it is, and null elements stay null in the copy.
         */
        public final Trace2 deepCopy() {
            try {
                Trace2 result = super.clone();
                if (this.samples != null && this.samples.length > 0) {
                    result.samples = new Reading[this.samples.length];
                    for (int i = 0; i < this.samples.length; i++) {
                        if (this.samples[i] != null) {
                            result.samples[i] = this.samples[i].deepCopy();
                        }
                    }
                }
                return result;
            } catch (CloneNotSupportedException e) {
                // Not reachable while the class implements Cloneable; the AssertionError spares
                // deepCopy callers a checked exception.
                throw new AssertionError(e);
            }
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in field-number order: scale only when its bit is set (tag plus 4
            // fixed bytes, 5 in all), then one length-delimited entry per non-null sample, then
            // any kept unknown fields from super.writeTo.
            if ((this.presenceBits & 1) != 0) {
                output.writeFloat(1, this.scale_);
            }
            if (this.samples != null && this.samples.length > 0) {
                for (int i = 0; i < this.samples.length; i++) {
                    Reading element = this.samples[i];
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
            if ((this.presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.scale_);
            }
            if (this.samples != null && this.samples.length > 0) {
                for (int i = 0; i < this.samples.length; i++) {
                    Reading element = this.samples[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tags until tag 0 (end of input) or until storeUnknownField declines one. Scalars
         * are overwritten and samples are appended, so calling it on a populated message merges
         * rather than replaces.
         */
        public final Trace2 mergeFromStream(CodedInputByteBufferNano input) throws IOException {
            int arraySize;
            Reading[] newArray;
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 13 is field 1 with wire type 5, the fixed 32-bit encoding used for
                    // float.
                    case 13:
                        this.scale_ = input.readFloat();
                        this.presenceBits |= 1;
                        break;
                    // Tag 18 is field 2, length-delimited. The library counts the run of
                    // consecutive field-2 entries starting here, including this one, so one array
                    // holds the whole run. With 2 existing samples and a run of 3, newArray has 5
                    // slots and the new messages fill indexes 2 to 4.
                    case 18:
                        arraySize = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.samples == null ? 0 : this.samples.length;
                        newArray = new Reading[(arraySize + i)];
                        if (i != 0) {
                            System.arraycopy(this.samples, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by the tag of the next one.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Reading();
                            input.readMessage(newArray[i]);
                            // Reads and discards the tag of the next element in the counted run;
                            // in the example this happens after indexes 2 and 3 only.
                            input.readTag();
                            i++;
                        }
                        // The last element is read without consuming a following tag, so the outer
                        // readTag sees whatever comes next; the run length is at least 1, so this
                        // slot always exists.
                        newArray[i] = new Reading();
                        input.readMessage(newArray[i]);
                        // Assigned only after every element has parsed, so if readMessage throws,
                        // samples keeps its previous array.
                        this.samples = newArray;
                        break;
                    default:
                        // A recognized-as-unknown tag is kept in unknownFieldData and written back
                        // by super.writeTo. A false result, the library's signal for an end-group
                        // tag, stops parsing and returns what has been read so far.
                        if (super.storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; malformed input is reported as
         * InvalidProtocolBufferNanoException.
         */
        public static Trace2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Trace2(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or a declined tag; errors come out
         * as plain IOException.
         */
        public static Trace2 parseFromStream(CodedInputByteBufferNano input) throws IOException {
            return new Trace2().mergeFromStream(input);
        }

        @Override
        public final Trace2 clone() throws CloneNotSupportedException {
            return deepCopy();
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFromStream(input);
        }

        /**
         * Reading has an optional int64 timestamp (field 1, bit 1) and an optional bool valid
         * (field 2, bit 2), and no nested messages.
         */
        public static final class Reading extends ExtendableMessageNano<Reading> implements Cloneable {
            private static volatile Reading[] emptyCache;
            private boolean valid_ = false;
            private long timestamp_ = 0;
            private int presenceBits = 0;

            public final long getTimestamp() {
                return this.timestamp_;
            }

            public final boolean hasTimestamp() {
                return (this.presenceBits & 1) != 0;
            }

            public final Reading clearTimestamp() {
                this.timestamp_ = 0;
                this.presenceBits &= -2;
                return this;
            }

            public final Reading setTimestamp(long value) {
                this.presenceBits |= 1;
                this.timestamp_ = value;
                return this;
            }

            public final boolean getValid() {
                return this.valid_;
            }

            public final boolean hasValid() {
                return (this.presenceBits & 2) != 0;
            }

            public final Reading clearValid() {
                this.valid_ = false;
                // -3 is ~2, so hasValid() becomes false while the timestamp bit is kept.
                this.presenceBits &= -3;
                return this;
            }

            public final Reading setValid(boolean value) {
                this.presenceBits |= 2;
                this.valid_ = value;
                return this;
            }

            public Reading() {
                clear();
            }

            public static Reading[] getEmptyCache() {
                if (emptyCache == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (emptyCache == null) {
                            emptyCache = new Reading[0];
                        }
                    }
                }
                return emptyCache;
            }

            public final Reading clear() {
                this.presenceBits = 0;
                this.timestamp_ = 0;
                this.valid_ = false;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * The declared fields are all primitives, so the shallow super.clone() copies them by
             * value.
             */
            public final Reading deepCopy() {
                try {
                    return super.clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if ((this.presenceBits & 1) != 0) {
                    // int64 uses a varint: timestamp 5 costs 1 tag byte plus 1 value byte, while
                    // any negative value takes 10 value bytes.
                    output.writeInt64(1, this.timestamp_);
                }
                if ((this.presenceBits & 2) != 0) {
                    output.writeBool(2, this.valid_);
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if ((this.presenceBits & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp_);
                }
                if ((this.presenceBits & 2) != 0) {
                    // Returning here for the last field gives the same total as adding and falling
                    // through.
                    return size + CodedOutputByteBufferNano.computeBoolSize(2, this.valid_);
                }
                return size;
            }

            /**
             * Tag 8 is field 1 and tag 16 is field 2, both varints. The new mask is computed in
             * the case and stored after the switch; the continue taken for a stored unknown field
             * skips that store, so presenceBits is unchanged.
             */
            public final Reading mergeFromStream(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    int bits;
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.timestamp_ = input.readInt64();
                            bits = this.presenceBits | 1;
                            break;
                        case 16:
                            this.valid_ = input.readBool();
                            bits = this.presenceBits | 2;
                            break;
                        default:
                            if (super.storeUnknownField(input, tag)) {
                                continue;
                            } else {
                                return this;
                            }
                    }
                    this.presenceBits = bits;
                }
            }

            public static Reading parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Reading(), data);
            }

            public static Reading parseFromStream(CodedInputByteBufferNano input) throws IOException {
                return new Reading().mergeFromStream(input);
            }

            @Override
            public final Reading clone() throws CloneNotSupportedException {
                return deepCopy();
            }

            @Override
            public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                return mergeFromStream(input);
            }
        }
    }

    /**
     * Snapshot has an optional int32 frameCount (field 1, bit 1), an optional float weight (field
     * 2, bit 2) and repeated Update messages (field 3) in a public array, handled like
     * Trace2.samples.
     */
    public static final class Snapshot extends ExtendableMessageNano<Snapshot> implements Cloneable {
        private static volatile Snapshot[] emptyCache;
        private int frameCount_ = 0;
        private float weight_ = 0f;
        public Update[] updates;
        private int presenceBits = 0;

        public final int getFrameCount() {
            return this.frameCount_;
        }

        public final boolean hasFrameCount() {
            return (this.presenceBits & 1) != 0;
        }

        public final Snapshot clearFrameCount() {
            this.frameCount_ = 0;
            this.presenceBits &= -2;
            return this;
        }

        public final Snapshot setFrameCount(int value) {
            this.presenceBits |= 1;
            this.frameCount_ = value;
            return this;
        }

        public final float getWeight() {
            return this.weight_;
        }

        public final boolean hasWeight() {
            return (this.presenceBits & 2) != 0;
        }

        public final Snapshot clearWeight() {
            this.weight_ = 0f;
            // -3 is ~2: only the weight bit is cleared, and frameCount presence is unaffected.
            this.presenceBits &= -3;
            return this;
        }

        public final Snapshot setWeight(float value) {
            this.presenceBits |= 2;
            this.weight_ = value;
            return this;
        }

        public Snapshot() {
            clear();
        }

        public static Snapshot[] getEmptyCache() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Snapshot[0];
                    }
                }
            }
            return emptyCache;
        }

        public final Snapshot clear() {
            this.presenceBits = 0;
            this.frameCount_ = 0;
            this.weight_ = 0f;
            // Non-null default: the shared zero-length Update array.
            this.updates = Update.getEmptyCache();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null Update is copied through its own deepCopy, so the copy's payload objects
         * are separate as well.
         */
        public final Snapshot deepCopy() {
            try {
                Snapshot result = super.clone();
                if (this.updates != null && this.updates.length > 0) {
                    result.updates = new Update[this.updates.length];
                    for (int i = 0; i < this.updates.length; i++) {
                        if (this.updates[i] != null) {
                            result.updates[i] = this.updates[i].deepCopy();
                        }
                    }
                }
                return result;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Presence decides output, not the value: setFrameCount(0) writes field 1 with 0,
            // while a cleared field writes nothing.
            if ((this.presenceBits & 1) != 0) {
                output.writeInt32(1, this.frameCount_);
            }
            if ((this.presenceBits & 2) != 0) {
                output.writeFloat(2, this.weight_);
            }
            if (this.updates != null && this.updates.length > 0) {
                for (int i = 0; i < this.updates.length; i++) {
                    Update element = this.updates[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.frameCount_);
            }
            if ((this.presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.weight_);
            }
            if (this.updates != null && this.updates.length > 0) {
                for (int i = 0; i < this.updates.length; i++) {
                    Update element = this.updates[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 8 is field 1 (varint int32), 21 is field 2 (fixed 32-bit float) and 26 is field 3
         * (length-delimited Update). Scalars are overwritten and updates are appended.
         */
        public final Snapshot mergeFromStream(CodedInputByteBufferNano input) throws IOException {
            int arraySize;
            Update[] newArray;
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.frameCount_ = input.readInt32();
                        this.presenceBits |= 1;
                        break;
                    case 21:
                        this.weight_ = input.readFloat();
                        this.presenceBits |= 2;
                        break;
                    case 26:
                        // Uses the same batching as Trace2 samples: the counted run of consecutive
                        // tag-26 entries goes after the existing updates.
                        arraySize = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.updates == null ? 0 : this.updates.length;
                        newArray = new Update[(arraySize + i)];
                        if (i != 0) {
                            System.arraycopy(this.updates, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by the tag of the next one.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Update();
                            input.readMessage(newArray[i]);
                            // Consumes the next element's tag within the run; the final element is
                            // read below without this step, leaving the following tag for the
                            // outer loop.
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new Update();
                        input.readMessage(newArray[i]);
                        // Assigned only after the whole run parses, so a failure leaves the
                        // previous array in place.
                        this.updates = newArray;
                        break;
                    default:
                        if (super.storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static Snapshot parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Snapshot(), data);
        }

        public static Snapshot parseFromStream(CodedInputByteBufferNano input) throws IOException {
            return new Snapshot().mergeFromStream(input);
        }

        @Override
        public final Snapshot clone() throws CloneNotSupportedException {
            return deepCopy();
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFromStream(input);
        }

        /**
         * Update has an optional int64 timestamp and a payload that is at most one of Ping (field
         * 2), Tick (field 3) or Marker2 (field 4), chosen by payloadCase_. writeTo and
         * computeSerializedSize look only at payloadCase_, so a payload object that is held but
         * not selected is not written.
         */
        public static final class Update extends ExtendableMessageNano<Update> implements Cloneable {
            private static volatile Update[] emptyCache;
            // Which payload is set: 0 ping, 1 tick, 2 marker, -1 none.
            private int payloadCase_ = -1;
            /**
             * May still reference an object while another case is selected; getPing hides it by
             * checking payloadCase_.
             */
            private Ping ping_;
            private Tick tick_;
            private Marker2 marker_;
            private long timestamp_ = 0;
            private int presenceBits = 0;

            public Update() {
                clear();
            }

            public final long getTimestamp() {
                return this.timestamp_;
            }

            public final boolean hasTimestamp() {
                return (this.presenceBits & 1) != 0;
            }

            public final Update clearTimestamp() {
                this.timestamp_ = 0;
                this.presenceBits &= -2;
                return this;
            }

            public final Update setTimestamp(long value) {
                this.presenceBits |= 1;
                this.timestamp_ = value;
                return this;
            }

            public final Ping getPing() {
                // Returns null unless Ping is the selected case, even when ping_ still holds an
                // object.
                return this.payloadCase_ == 0 ? this.ping_ : null;
            }

            public final boolean hasPing() {
                return this.payloadCase_ == 0;
            }

            /**
             * A non-null value selects the Ping case, so the next writeTo emits ping instead of a
             * tick or marker; the other payload fields keep their references. Passing null drops
             * ping_ and resets the selector only if Ping was selected, leaving another selected
             * payload in place.
             */
            public final Update setPing(Ping value) {
                if (value == null) {
                    if (this.payloadCase_ == 0) {
                        this.payloadCase_ = -1;
                    }
                    this.ping_ = null;
                    return this;
                }
                this.payloadCase_ = -1;
                this.payloadCase_ = 0;
                this.ping_ = value;
                return this;
            }

            public final Tick getTick() {
                return this.payloadCase_ == 1 ? this.tick_ : null;
            }

            public final boolean hasTick() {
                return this.payloadCase_ == 1;
            }

            /**
             * Follows the same rules as setPing, with case 1.
             */
            public final Update setTick(Tick value) {
                if (value == null) {
                    if (this.payloadCase_ == 1) {
                        this.payloadCase_ = -1;
                    }
                    this.tick_ = null;
                    return this;
                }
                this.payloadCase_ = -1;
                this.payloadCase_ = 1;
                this.tick_ = value;
                return this;
            }

            public final Marker2 getMarker() {
                return this.payloadCase_ == 2 ? this.marker_ : null;
            }

            public final boolean hasMarker() {
                return this.payloadCase_ == 2;
            }

            /**
             * Follows the same rules as setPing, with case 2.
             */
            public final Update setMarker(Marker2 value) {
                if (value == null) {
                    if (this.payloadCase_ == 2) {
                        this.payloadCase_ = -1;
                    }
                    this.marker_ = null;
                    return this;
                }
                this.payloadCase_ = -1;
                this.payloadCase_ = 2;
                this.marker_ = value;
                return this;
            }

            public static Update[] getEmptyCache() {
                if (emptyCache == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (emptyCache == null) {
                            emptyCache = new Update[0];
                        }
                    }
                }
                return emptyCache;
            }

            /**
             * No case is selected after this, and all three payload references are dropped.
             */
            public final Update clear() {
                this.presenceBits = 0;
                this.timestamp_ = 0;
                this.payloadCase_ = -1;
                this.ping_ = null;
                this.payloadCase_ = -1;
                this.tick_ = null;
                this.payloadCase_ = -1;
                this.marker_ = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Every non-null payload reference is copied, whether selected or not, so the copy has
             * the same selector and equivalent objects in all three slots.
             */
            public final Update deepCopy() {
                try {
                    Update result = super.clone();
                    if (this.ping_ != null) {
                        result.ping_ = this.ping_.deepCopy();
                    }
                    if (this.tick_ != null) {
                        result.tick_ = this.tick_.deepCopy();
                    }
                    if (this.marker_ != null) {
                        result.marker_ = this.marker_.deepCopy();
                    }
                    return result;
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            /**
             * Timestamp first, then only the payload that matches payloadCase_. The setters, clear
             * and parsing never select a case whose object is null, and writeMessage relies on
             * that.
             */
            @Override
            public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if ((this.presenceBits & 1) != 0) {
                    output.writeInt64(1, this.timestamp_);
                }
                if (this.payloadCase_ == 0) {
                    output.writeMessage(2, this.ping_);
                }
                if (this.payloadCase_ == 1) {
                    output.writeMessage(3, this.tick_);
                }
                if (this.payloadCase_ == 2) {
                    output.writeMessage(4, this.marker_);
                }
                super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if ((this.presenceBits & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp_);
                }
                if (this.payloadCase_ == 0) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.ping_);
                }
                if (this.payloadCase_ == 1) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.tick_);
                }
                if (this.payloadCase_ == 2) {
                    // Only one case can match, so returning here gives the same total as falling
                    // through.
                    return size + CodedOutputByteBufferNano.computeMessageSize(4, this.marker_);
                }
                return size;
            }

            /**
             * Tag 8 is the timestamp (varint); 18, 26 and 34 are Ping, Tick and Marker2
             * (length-delimited). A payload tag reuses the object already held for that case, so
             * repeats of one payload merge, and the selector becomes that case, so the last
             * payload tag wins. For example, Tick then Ping leaves payloadCase_ at 0, and tick_
             * stays referenced but is not written.
             */
            public final Update mergeFromStream(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    int newCase;
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.timestamp_ = input.readInt64();
                            this.presenceBits |= 1;
                            // continue skips the selector assignment after the switch, so a
                            // timestamp never changes which payload is selected.
                            continue;
                        case 18:
                            if (this.ping_ == null) {
                                this.ping_ = new Ping();
                            }
                            input.readMessage(this.ping_);
                            newCase = 0;
                            break;
                        case 26:
                            if (this.tick_ == null) {
                                this.tick_ = new Tick();
                            }
                            input.readMessage(this.tick_);
                            // Sets the selector directly and continues, with the same effect as
                            // assigning newCase.
                            this.payloadCase_ = 1;
                            continue;
                        case 34:
                            if (this.marker_ == null) {
                                this.marker_ = new Marker2();
                            }
                            input.readMessage(this.marker_);
                            newCase = 2;
                            break;
                        default:
                            // continue also skips the selector assignment, so unknown fields leave
                            // the selected payload unchanged.
                            if (super.storeUnknownField(input, tag)) {
                                continue;
                            } else {
                                return this;
                            }
                    }
                    this.payloadCase_ = newCase;
                }
            }

            public static Update parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Update(), data);
            }

            public static Update parseFromStream(CodedInputByteBufferNano input) throws IOException {
                return new Update().mergeFromStream(input);
            }

            @Override
            public final Update clone() throws CloneNotSupportedException {
                return deepCopy();
            }

            @Override
            public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                return mergeFromStream(input);
            }

            /**
             * Marker2 declares no fields: everything parsed is kept as unknown fields, and the
             * inherited writeTo and computeSerializedSize emit those bytes again.
             */
            public static final class Marker2 extends ExtendableMessageNano<Marker2> implements Cloneable {
                private static volatile Marker2[] emptyCache;

                public Marker2() {
                    clear();
                }

                public static Marker2[] getEmptyCache() {
                    if (emptyCache == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (emptyCache == null) {
                                emptyCache = new Marker2[0];
                            }
                        }
                    }
                    return emptyCache;
                }

                public final Marker2 clear() {
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                    return this;
                }

                public final Marker2 deepCopy() {
                    try {
                        return super.clone();
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                }

                /**
                 * Stores every tag except tag 0, and stops early if storeUnknownField declines
                 * one.
                 */
                public final Marker2 mergeFromStream(CodedInputByteBufferNano input) throws IOException {
                    int tag;
                    do {
                        tag = input.readTag();
                    } while (tag != 0 && super.storeUnknownField(input, tag));
                    return this;
                }

                public static Marker2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new Marker2(), data);
                }

                public static Marker2 parseFromStream(CodedInputByteBufferNano input) throws IOException {
                    return new Marker2().mergeFromStream(input);
                }

                @Override
                public final Marker2 clone() throws CloneNotSupportedException {
                    return deepCopy();
                }

                @Override
                public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    return mergeFromStream(input);
                }
            }

            /**
             * Ping has an optional int64 timestamp (field 1, bit 1) and an optional int32 sequence
             * (field 2, bit 2).
             */
            public static final class Ping extends ExtendableMessageNano<Ping> implements Cloneable {
                private static volatile Ping[] emptyCache;
                private long timestamp_ = 0;
                private int sequence_ = 0;
                private int presenceBits = 0;

                public final long getTimestamp() {
                    return this.timestamp_;
                }

                public final boolean hasTimestamp() {
                    return (this.presenceBits & 1) != 0;
                }

                public final Ping clearTimestamp() {
                    this.timestamp_ = 0;
                    this.presenceBits &= -2;
                    return this;
                }

                public final Ping setTimestamp(long value) {
                    this.presenceBits |= 1;
                    this.timestamp_ = value;
                    return this;
                }

                public final int getSequence() {
                    return this.sequence_;
                }

                public final boolean hasSequence() {
                    return (this.presenceBits & 2) != 0;
                }

                public final Ping clearSequence() {
                    this.sequence_ = 0;
                    // -3 is ~2, so only the sequence bit is cleared.
                    this.presenceBits &= -3;
                    return this;
                }

                public final Ping setSequence(int value) {
                    this.presenceBits |= 2;
                    this.sequence_ = value;
                    return this;
                }

                public Ping() {
                    clear();
                }

                public static Ping[] getEmptyCache() {
                    if (emptyCache == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (emptyCache == null) {
                                emptyCache = new Ping[0];
                            }
                        }
                    }
                    return emptyCache;
                }

                public final Ping clear() {
                    this.presenceBits = 0;
                    this.timestamp_ = 0;
                    this.sequence_ = 0;
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                    return this;
                }

                public final Ping deepCopy() {
                    try {
                        return super.clone();
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                }

                @Override
                public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if ((this.presenceBits & 1) != 0) {
                        output.writeInt64(1, this.timestamp_);
                    }
                    if ((this.presenceBits & 2) != 0) {
                        output.writeInt32(2, this.sequence_);
                    }
                    super.writeTo(output);
                }

                @Override
                protected final int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if ((this.presenceBits & 1) != 0) {
                        size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp_);
                    }
                    if ((this.presenceBits & 2) != 0) {
                        // Returning here for the last field gives the same total as adding and
                        // falling through.
                        return size + CodedOutputByteBufferNano.computeInt32Size(2, this.sequence_);
                    }
                    return size;
                }

                /**
                 * Works like Reading.mergeFromStream, except that tag 16 carries an int32 sequence
                 * instead of a bool.
                 */
                public final Ping mergeFromStream(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        int bits;
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                this.timestamp_ = input.readInt64();
                                bits = this.presenceBits | 1;
                                break;
                            case 16:
                                this.sequence_ = input.readInt32();
                                bits = this.presenceBits | 2;
                                break;
                            default:
                                if (super.storeUnknownField(input, tag)) {
                                    continue;
                                } else {
                                    return this;
                                }
                        }
                        this.presenceBits = bits;
                    }
                }

                public static Ping parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new Ping(), data);
                }

                public static Ping parseFromStream(CodedInputByteBufferNano input) throws IOException {
                    return new Ping().mergeFromStream(input);
                }

                @Override
                public final Ping clone() throws CloneNotSupportedException {
                    return deepCopy();
                }

                @Override
                public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    return mergeFromStream(input);
                }
            }

            /**
             * Tick has only an optional int64 timestamp in field 1, with presence bit 1.
             */
            public static final class Tick extends ExtendableMessageNano<Tick> implements Cloneable {
                private static volatile Tick[] emptyCache;
                private long timestamp_ = 0;
                private int presenceBits = 0;

                public final long getTimestamp() {
                    return this.timestamp_;
                }

                public final boolean hasTimestamp() {
                    return (this.presenceBits & 1) != 0;
                }

                public final Tick clearTimestamp() {
                    this.timestamp_ = 0;
                    this.presenceBits &= -2;
                    return this;
                }

                public final Tick setTimestamp(long value) {
                    this.presenceBits |= 1;
                    this.timestamp_ = value;
                    return this;
                }

                public Tick() {
                    clear();
                }

                public static Tick[] getEmptyCache() {
                    if (emptyCache == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (emptyCache == null) {
                                emptyCache = new Tick[0];
                            }
                        }
                    }
                    return emptyCache;
                }

                public final Tick clear() {
                    this.presenceBits = 0;
                    this.timestamp_ = 0;
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                    return this;
                }

                public final Tick deepCopy() {
                    try {
                        return super.clone();
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                }

                @Override
                public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if ((this.presenceBits & 1) != 0) {
                        output.writeInt64(1, this.timestamp_);
                    }
                    super.writeTo(output);
                }

                @Override
                protected final int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if ((this.presenceBits & 1) != 0) {
                        return size + CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp_);
                    }
                    return size;
                }

                /**
                 * Breaking out of the switch loops back to readTag; only tag 0 or a declined
                 * unknown tag ends parsing.
                 */
                public final Tick mergeFromStream(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                this.timestamp_ = input.readInt64();
                                this.presenceBits |= 1;
                                break;
                            default:
                                if (super.storeUnknownField(input, tag)) {
                                    break;
                                }
                                return this;
                        }
                    }
                }

                public static Tick parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new Tick(), data);
                }

                public static Tick parseFromStream(CodedInputByteBufferNano input) throws IOException {
                    return new Tick().mergeFromStream(input);
                }

                @Override
                public final Tick clone() throws CloneNotSupportedException {
                    return deepCopy();
                }

                @Override
                public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    return mergeFromStream(input);
                }
            }
        }
    }

    /**
     * Record is the top-level message: an optional int64 timestamp (field 1, bit 1) plus public
     * Snapshot (field 2) and Trace2 (field 3) fields. A submessage counts as present when its
     * field is non-null; it has no presence bit.
     */
    public static final class Record extends ExtendableMessageNano<Record> implements Cloneable {
        private static volatile Record[] emptyCache;
        public Snapshot snapshot;
        private long timestamp_ = 0;
        public Trace2 trace;
        private int presenceBits = 0;

        public final long getTimestamp() {
            return this.timestamp_;
        }

        public final boolean hasTimestamp() {
            return (this.presenceBits & 1) != 0;
        }

        public final Record clearTimestamp() {
            this.timestamp_ = 0;
            this.presenceBits &= -2;
            return this;
        }

        public final Record setTimestamp(long value) {
            this.presenceBits |= 1;
            this.timestamp_ = value;
            return this;
        }

        public Record() {
            clear();
        }

        public static Record[] getEmptyCache() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Record[0];
                    }
                }
            }
            return emptyCache;
        }

        public final Record clear() {
            this.presenceBits = 0;
            this.timestamp_ = 0;
            // Nulling the submessages marks them absent, since writeTo tests them for null.
            this.snapshot = null;
            this.trace = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Both submessages are copied through their own deepCopy, which in turn copies their
         * repeated elements, so the whole tree is duplicated.
         */
        public final Record deepCopy() {
            try {
                Record result = super.clone();
                if (this.snapshot != null) {
                    result.snapshot = this.snapshot.deepCopy();
                }
                if (this.trace != null) {
                    result.trace = this.trace.deepCopy();
                }
                return result;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.presenceBits & 1) != 0) {
                output.writeInt64(1, this.timestamp_);
            }
            // A non-null snapshot is written even if it has no content, giving field 2 with length
            // 0.
            if (this.snapshot != null) {
                output.writeMessage(2, this.snapshot);
            }
            if (this.trace != null) {
                output.writeMessage(3, this.trace);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp_);
            }
            if (this.snapshot != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.snapshot);
            }
            if (this.trace != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.trace);
            }
            return size;
        }

        /**
         * Tag 8 is the timestamp, 18 the snapshot and 26 the trace. For a submessage, the case
         * picks the target and creates it only if absent, and readMessage after the switch merges
         * into it, so a snapshot seen twice appends both runs of updates. continue skips
         * readMessage for the timestamp and for stored unknown fields.
         */
        public final Record mergeFromStream(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                ExtendableMessageNano message;
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp_ = input.readInt64();
                        this.presenceBits |= 1;
                        continue;
                    case 18:
                        if (this.snapshot == null) {
                            this.snapshot = new Snapshot();
                        }
                        message = this.snapshot;
                        break;
                    case 26:
                        if (this.trace == null) {
                            this.trace = new Trace2();
                        }
                        message = this.trace;
                        break;
                    default:
                        if (super.storeUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                }
                input.readMessage(message);
            }
        }

        /**
         * Builds a new Record and parses the whole array into it, nested Snapshot and Trace2
         * included.
         */
        public static Record parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Record(), data);
        }

        public static Record parseFromStream(CodedInputByteBufferNano input) throws IOException {
            return new Record().mergeFromStream(input);
        }

        @Override
        public final Record clone() throws CloneNotSupportedException {
            return deepCopy();
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFromStream(input);
        }
    }

    /**
     * Timestamp2 is a standalone message with one optional int64 timestamp in field 1, using the
     * same presence handling as Tick.
     */
    public static final class Timestamp2 extends ExtendableMessageNano<Timestamp2> implements Cloneable {
        private static volatile Timestamp2[] emptyCache;
        private long timestamp_ = 0;
        private int presenceBits = 0;

        public final long getTimestamp() {
            return this.timestamp_;
        }

        public final boolean hasTimestamp() {
            return (this.presenceBits & 1) != 0;
        }

        public final Timestamp2 clearTimestamp() {
            this.timestamp_ = 0;
            this.presenceBits &= -2;
            return this;
        }

        public final Timestamp2 setTimestamp(long value) {
            this.presenceBits |= 1;
            this.timestamp_ = value;
            return this;
        }

        public Timestamp2() {
            clear();
        }

        public static Timestamp2[] getEmptyCache() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Timestamp2[0];
                    }
                }
            }
            return emptyCache;
        }

        public final Timestamp2 clear() {
            this.presenceBits = 0;
            this.timestamp_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public final Timestamp2 deepCopy() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.presenceBits & 1) != 0) {
                output.writeInt64(1, this.timestamp_);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.presenceBits & 1) != 0) {
                // An unset timestamp adds nothing, so an empty Timestamp2 is sized by its unknown
                // fields alone.
                return size + CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp_);
            }
            return size;
        }

        /**
         * Tag 8 is field 1 as a varint; any other tag is kept as unknown, or ends parsing if
         * storeUnknownField declines it.
         */
        public final Timestamp2 mergeFromStream(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp_ = input.readInt64();
                        this.presenceBits |= 1;
                        break;
                    default:
                        if (super.storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static Timestamp2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Timestamp2(), data);
        }

        public static Timestamp2 parseFromStream(CodedInputByteBufferNano input) throws IOException {
            return new Timestamp2().mergeFromStream(input);
        }

        @Override
        public final Timestamp2 clone() throws CloneNotSupportedException {
            return deepCopy();
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFromStream(input);
        }
    }
}
