/*
 * Holds sixteen optional fields as a protobuf nano message: thirteen boolean flags, an integer
 * priority limited to 0 to 3 when parsed, and two nested messages, a Timestamp2 window and a
 * Label2 label. Field numbers run 1 to 16, and writeTo emits them in that order, skipping nulls,
 * while computeSerializedSize adds the same terms under the same checks. mergeFrom dispatches on
 * the wire tag and merges nested messages into any instance already present, and copy deep-copies
 * both nested messages so the copy and the original can change independently.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Options
        extends ExtendableMessageNano<Options>
        implements Cloneable {

    /**
     * Public fields can be set directly from outside the class; null in any of them means unset,
     * and the field is left out of the output.
     */
    public Boolean active;

    public Boolean archived;

    public Boolean deleted;

    public Boolean flagged;

    public Boolean hidden;

    /**
     * Private; in this class it is assigned only by the constructor, copy and mergeFrom.
     */
    private Label2 label;

    public Boolean locked;

    public Boolean muted;

    public Boolean pinned;

    public Integer priority;

    public Boolean published;

    public Boolean starred;

    private Boolean visible;

    public Timestamp2 window;

    private Boolean shared;

    public Boolean verified;

    /**
     * Sets each of the sixteen fields to null in field-number order, not in declaration order.
     */
    public Options() {
        this.visible = null;
        this.active = null;
        this.locked = null;
        this.hidden = null;
        this.pinned = null;
        this.priority = null;
        this.window = null;
        this.archived = null;
        this.starred = null;
        this.shared = null;
        this.deleted = null;
        this.muted = null;
        this.flagged = null;
        this.verified = null;
        this.label = null;
        this.published = null;
        this.unknownFieldData = null;
        // Minus one marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public final Options copy() {
        Options result;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // The nested messages are mutable, so giving the copy its own instances keeps a later
        // merge into the copy's window or label from changing the original; the boolean and
        // integer boxes are immutable and stay shared.
        if (this.window != null) {
            result.window = this.window.copy();
        }
        if (this.label != null) {
            result.label = this.label.copy();
        }
        return result;
    }

    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.visible != null) {
            output.writeBool(1, this.visible.booleanValue());
        }
        if (this.active != null) {
            output.writeBool(2, this.active.booleanValue());
        }
        if (this.locked != null) {
            output.writeBool(3, this.locked.booleanValue());
        }
        if (this.hidden != null) {
            output.writeBool(4, this.hidden.booleanValue());
        }
        if (this.pinned != null) {
            output.writeBool(5, this.pinned.booleanValue());
        }
        if (this.priority != null) {
            // Written as held, even outside the 0 to 3 range that mergeFrom enforces.
            output.writeInt32(6, this.priority.intValue());
        }
        if (this.window != null) {
            // writeMessage writes the tag, then the nested message's length, then its bytes.
            output.writeMessage(7, this.window);
        }
        if (this.archived != null) {
            output.writeBool(8, this.archived.booleanValue());
        }
        if (this.starred != null) {
            output.writeBool(9, this.starred.booleanValue());
        }
        if (this.shared != null) {
            output.writeBool(10, this.shared.booleanValue());
        }
        if (this.deleted != null) {
            output.writeBool(11, this.deleted.booleanValue());
        }
        if (this.muted != null) {
            output.writeBool(12, this.muted.booleanValue());
        }
        if (this.flagged != null) {
            output.writeBool(13, this.flagged.booleanValue());
        }
        if (this.verified != null) {
            output.writeBool(14, this.verified.booleanValue());
        }
        if (this.label != null) {
            output.writeMessage(15, this.label);
        }
        if (this.published != null) {
            // Field 16 needs a two-byte tag, since 16 << 3 is 128, one past the 127 that a single
            // varint byte can hold.
            output.writeBool(16, this.published.booleanValue());
        }
        super.writeTo(output);
    }

    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.visible != null) {
            // Each bool in fields 1 to 15 costs two bytes: one for the tag and one for the value.
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.visible.booleanValue());
        }
        if (this.active != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.active.booleanValue());
        }
        if (this.locked != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.locked.booleanValue());
        }
        if (this.hidden != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.hidden.booleanValue());
        }
        if (this.pinned != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.pinned.booleanValue());
        }
        if (this.priority != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.priority.intValue());
        }
        if (this.window != null) {
            // For a window holding only startMillis 5 and nothing else, the nested size is 2, so
            // the field costs 1 tag byte + 1 length byte + 2 = 4.
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.window);
        }
        if (this.archived != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.archived.booleanValue());
        }
        if (this.starred != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, this.starred.booleanValue());
        }
        if (this.shared != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, this.shared.booleanValue());
        }
        if (this.deleted != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(11, this.deleted.booleanValue());
        }
        if (this.muted != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(12, this.muted.booleanValue());
        }
        if (this.flagged != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, this.flagged.booleanValue());
        }
        if (this.verified != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(14, this.verified.booleanValue());
        }
        if (this.label != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.label);
        }
        if (this.published != null) {
            // Three bytes: a two-byte tag plus one value byte.
            size += CodedOutputByteBufferNano.computeBoolSize(16, this.published.booleanValue());
        }
        return size;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tags 8 through 40 go up in steps of 8, because each is a field number shifted
                // left by three with varint wire type 0.
                case 8:
                    this.visible = Boolean.valueOf(input.readBool());
                    break;
                case 16:
                    this.active = Boolean.valueOf(input.readBool());
                    break;
                case 24:
                    this.locked = Boolean.valueOf(input.readBool());
                    break;
                case 32:
                    this.hidden = Boolean.valueOf(input.readBool());
                    break;
                case 40:
                    this.pinned = Boolean.valueOf(input.readBool());
                    break;
                // Tag 48 is field 6. A value such as 9 lies outside 0 to 3, so the reader goes
                // back to j and the varint is kept as unknown field data, leaving priority
                // unchanged.
                case 48:
                    // values outside the known range are kept as unknown fields
                    int j = input.getPosition();
                    int k = input.readInt32();
                    switch (k) {
                        default:
                            input.rewindToPosition(j);
                            storeUnknownField(input, tag);
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.priority = Integer.valueOf(k);
                    }
                    break;
                // Tag 58 is field 7 with wire type 2 (7 << 3 | 2). An existing window is reused,
                // so a second occurrence merges its fields into the first instead of replacing it.
                case 58:
                    if (this.window == null) {
                        this.window = new Timestamp2();
                    }
                    input.readMessage(this.window);
                    break;
                case 64:
                    this.archived = Boolean.valueOf(input.readBool());
                    break;
                case 72:
                    this.starred = Boolean.valueOf(input.readBool());
                    break;
                case 80:
                    this.shared = Boolean.valueOf(input.readBool());
                    break;
                case 88:
                    this.deleted = Boolean.valueOf(input.readBool());
                    break;
                case 96:
                    this.muted = Boolean.valueOf(input.readBool());
                    break;
                case 104:
                    this.flagged = Boolean.valueOf(input.readBool());
                    break;
                case 112:
                    this.verified = Boolean.valueOf(input.readBool());
                    break;
                // Tag 122 is field 15, length-delimited, and follows the same merge rule as
                // window.
                case 122:
                    if (this.label == null) {
                        this.label = new Label2();
                    }
                    input.readMessage(this.label);
                    break;
                // Tag 128 is field 16 as a varint; it arrives as a two-byte tag.
                case 128:
                    this.published = Boolean.valueOf(input.readBool());
            }
        }
    }

    public final Options clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
