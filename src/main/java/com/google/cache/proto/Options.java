package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with sixteen optional fields: mostly bools, an enum-like int field 6, a Timestamp2 field
 * 7 and a Label2 field 15; null means unset.
 */
public final class Options
        extends ExtendableMessageNano<Options>
        implements Cloneable {

    public Boolean active;

    public Boolean archived;

    public Boolean deleted;

    public Boolean flagged;

    public Boolean hidden;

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
     * Every field starts unset, so only fields given a value are written.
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
        this.cachedSize = -1;
    }

    /**
     * The two nested messages are copied so the clone does not share them; the boxed values are
     * immutable and shared.
     */
    public final Options copy() {
        Options localOptions;
        try {
            localOptions = (Options) super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new AssertionError(localCloneNotSupportedException);
        }
        if (this.window != null) {
            localOptions.window = this.window.copy();
        }
        if (this.label != null) {
            localOptions.label = this.label.copy();
        }
        return localOptions;
    }

    /**
     * Fields are written in field-number order 1 to 16, whatever order they are declared in; keep
     * new fields in number order.
     */
    public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream)
            throws IOException {
        if (this.visible != null) {
            paramCodedOutputStream.writeBool(1, this.visible.booleanValue());
        }
        if (this.active != null) {
            paramCodedOutputStream.writeBool(2, this.active.booleanValue());
        }
        if (this.locked != null) {
            paramCodedOutputStream.writeBool(3, this.locked.booleanValue());
        }
        if (this.hidden != null) {
            paramCodedOutputStream.writeBool(4, this.hidden.booleanValue());
        }
        if (this.pinned != null) {
            paramCodedOutputStream.writeBool(5, this.pinned.booleanValue());
        }
        if (this.priority != null) {
            paramCodedOutputStream.writeInt32(6, this.priority.intValue());
        }
        if (this.window != null) {
            paramCodedOutputStream.writeMessage(7, this.window);
        }
        if (this.archived != null) {
            paramCodedOutputStream.writeBool(8, this.archived.booleanValue());
        }
        if (this.starred != null) {
            paramCodedOutputStream.writeBool(9, this.starred.booleanValue());
        }
        if (this.shared != null) {
            paramCodedOutputStream.writeBool(10, this.shared.booleanValue());
        }
        if (this.deleted != null) {
            paramCodedOutputStream.writeBool(11, this.deleted.booleanValue());
        }
        if (this.muted != null) {
            paramCodedOutputStream.writeBool(12, this.muted.booleanValue());
        }
        if (this.flagged != null) {
            paramCodedOutputStream.writeBool(13, this.flagged.booleanValue());
        }
        if (this.verified != null) {
            paramCodedOutputStream.writeBool(14, this.verified.booleanValue());
        }
        if (this.label != null) {
            paramCodedOutputStream.writeMessage(15, this.label);
        }
        if (this.published != null) {
            paramCodedOutputStream.writeBool(16, this.published.booleanValue());
        }
        super.writeTo(paramCodedOutputStream);
    }

    /**
     * Must check and count the same fields as writeTo, or the length written for this message when
     * nested will be wrong.
     */
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if (this.visible != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(1, this.visible.booleanValue());
        }
        if (this.active != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(2, this.active.booleanValue());
        }
        if (this.locked != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(3, this.locked.booleanValue());
        }
        if (this.hidden != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(4, this.hidden.booleanValue());
        }
        if (this.pinned != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(5, this.pinned.booleanValue());
        }
        if (this.priority != null) {
            i += CodedOutputByteBufferNano.computeInt32Size(6, this.priority.intValue());
        }
        if (this.window != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(7, this.window);
        }
        if (this.archived != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(8, this.archived.booleanValue());
        }
        if (this.starred != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(9, this.starred.booleanValue());
        }
        if (this.shared != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(10, this.shared.booleanValue());
        }
        if (this.deleted != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(11, this.deleted.booleanValue());
        }
        if (this.muted != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(12, this.muted.booleanValue());
        }
        if (this.flagged != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(13, this.flagged.booleanValue());
        }
        if (this.verified != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(14, this.verified.booleanValue());
        }
        if (this.label != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(15, this.label);
        }
        if (this.published != null) {
            i += CodedOutputByteBufferNano.computeBoolSize(16, this.published.booleanValue());
        }
        return i;
    }

    /**
     * The tag holds field number << 3 plus wire type: 8 is field 1 varint, 58 is field 7
     * length-delimited (7 << 3 | 2), 122 is field 15 length-delimited.
     */
    public final MessageNano mergeFrom(CodedInputByteBufferNano paramCodedInputStream)
            throws IOException {
        for (; ; ) {
            int i = paramCodedInputStream.readTag();
            switch (i) {
                case 0:
                    return this;
                default:
                    if (!super.storeUnknownField(paramCodedInputStream, i)) {
                        return this;
                    }
                    break;
                case 8:
                    this.visible = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 16:
                    this.active = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 24:
                    this.locked = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 32:
                    this.hidden = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 40:
                    this.pinned = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 48:
                    // values outside the known range are kept as unknown fields
                    int j = paramCodedInputStream.getPosition();
                    int k = paramCodedInputStream.readInt32();
                    switch (k) {
                        default:
                            paramCodedInputStream.rewindToPosition(j);
                            storeUnknownField(paramCodedInputStream, i);
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Only 0 to 3 are accepted; other values leave priority unset or as
                            // before.
                            this.priority = Integer.valueOf(k);
                    }
                    break;
                case 58:
                    // Repeated field 7 or field 15 records merge into the message already there.
                    if (this.window == null) {
                        this.window = new Timestamp2();
                    }
                    paramCodedInputStream.readMessage(this.window);
                    break;
                case 64:
                    this.archived = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 72:
                    this.starred = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 80:
                    this.shared = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 88:
                    this.deleted = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 96:
                    this.muted = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 104:
                    this.flagged = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 112:
                    this.verified = Boolean.valueOf(paramCodedInputStream.readBool());
                    break;
                case 122:
                    if (this.label == null) {
                        this.label = new Label2();
                    }
                    paramCodedInputStream.readMessage(this.label);
                    break;
                // Tag 128 is field 16 varint (16 << 3 | 0); field 16 is the first to need a
                // two-byte tag.
                case 128:
                    this.published = Boolean.valueOf(paramCodedInputStream.readBool());
            }
        }
    }

    public final Options clone()
            throws CloneNotSupportedException {
        return copy();
    }

}
