/*
 * Carries three optional int32 fields (kind, version and flags under fields 1 to 3) and four
 * repeated lists of Point2 messages (pages, images, links and tags under fields 4 to 7), and
 * converts them to and from protobuf wire format. The four lists start as Point2.emptyArray() and
 * follow one pattern in each method: copy replaces every non-null element with its own copy,
 * writeTo and computeSerializedSize emit one entry per non-null element in array order, and
 * mergeFrom appends each run of entries to the existing array. Kind is parsed as an enumeration
 * accepting 0 to 3; version and flags accept any int32.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Document extends ExtendableMessageNano<Document> implements Cloneable {
    private Integer flags;
    private Point2[] images;
    private Integer kind;
    private Point2[] links;
    private Point2[] pages;
    private Point2[] tags;
    private Integer version;

    @Override
    public final Document clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Scalars start unset and lists start empty, so a new Document serializes to no bytes.
     */
    public Document() {
        this.kind = null;
        this.version = null;
        this.flags = null;
        this.pages = Point2.emptyArray();
        this.images = Point2.emptyArray();
        this.links = Point2.emptyArray();
        this.tags = Point2.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * The three Integer fields need nothing beyond super.clone; only the four arrays are rebuilt,
     * each at the same length with null slots kept as null, and an empty array keeps the reference
     * copied by super.clone.
     */
    public final Document copy() {
        try {
            Document document = super.clone();
            int i;
            if (this.pages != null && this.pages.length > 0) {
                document.pages = new Point2[this.pages.length];
                for (i = 0; i < this.pages.length; i++) {
                    if (this.pages[i] != null) {
                        document.pages[i] = this.pages[i].copy();
                    }
                }
            }
            if (this.images != null && this.images.length > 0) {
                document.images = new Point2[this.images.length];
                for (i = 0; i < this.images.length; i++) {
                    if (this.images[i] != null) {
                        document.images[i] = this.images[i].copy();
                    }
                }
            }
            if (this.links != null && this.links.length > 0) {
                document.links = new Point2[this.links.length];
                for (i = 0; i < this.links.length; i++) {
                    if (this.links[i] != null) {
                        document.links[i] = this.links[i].copy();
                    }
                }
            }
            if (this.tags != null && this.tags.length > 0) {
                document.tags = new Point2[this.tags.length];
                for (i = 0; i < this.tags.length; i++) {
                    if (this.tags[i] != null) {
                        document.tags[i] = this.tags[i].copy();
                    }
                }
            }
            return document;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fields go out in number order, scalars first and then each list in turn; within a list the
     * elements keep their array order, which mergeFrom preserves when it reads them back.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
        int i;
        if (this.kind != null) {
            codedOutputStream.writeInt32(1, this.kind.intValue());
        }
        if (this.version != null) {
            codedOutputStream.writeInt32(2, this.version.intValue());
        }
        if (this.flags != null) {
            codedOutputStream.writeInt32(3, this.flags.intValue());
        }
        // Null elements are skipped, so an array with a null slot serializes as a shorter list and
        // parses back without the gap.
        if (this.pages != null && this.pages.length > 0) {
            for (i = 0; i < this.pages.length; i++) {
                Point2 element = this.pages[i];
                if (element != null) {
                    codedOutputStream.writeMessage(4, element);
                }
            }
        }
        if (this.images != null && this.images.length > 0) {
            for (i = 0; i < this.images.length; i++) {
                Point2 element = this.images[i];
                if (element != null) {
                    codedOutputStream.writeMessage(5, element);
                }
            }
        }
        if (this.links != null && this.links.length > 0) {
            for (i = 0; i < this.links.length; i++) {
                Point2 element = this.links[i];
                if (element != null) {
                    codedOutputStream.writeMessage(6, element);
                }
            }
        }
        if (this.tags != null && this.tags.length > 0) {
            for (i = 0; i < this.tags.length; i++) {
                Point2 element = this.tags[i];
                if (element != null) {
                    codedOutputStream.writeMessage(7, element);
                }
            }
        }
        super.writeTo(codedOutputStream);
    }

    /**
     * Must add up exactly the bytes writeTo emits. Example: kind 2, version 300 and one page whose
     * Point2 serializes to 4 bytes give base + 2 + 3 + 6, since 300 needs a two-byte varint and
     * the page adds a tag byte and a length byte to its 4 bytes.
     */
    @Override
    protected final int computeSerializedSize() {
        int i;
        int size = super.computeSerializedSize();
        if (this.kind != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind.intValue());
        }
        if (this.version != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.version.intValue());
        }
        if (this.flags != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.flags.intValue());
        }
        if (this.pages != null && this.pages.length > 0) {
            i = 0;
            while (i < this.pages.length) {
                Point2 element = this.pages[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
                i++;
            }
        }
        if (this.images != null && this.images.length > 0) {
            i = 0;
            while (i < this.images.length) {
                Point2 element = this.images[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
                i++;
            }
        }
        if (this.links != null && this.links.length > 0) {
            i = 0;
            while (i < this.links.length) {
                Point2 element = this.links[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
                i++;
            }
        }
        // With no tags the size is complete; otherwise each non-null tag element is added as a
        // field-7 entry.
        if (this.tags == null || this.tags.length <= 0) {
            return size;
        }
        i = 0;
        while (i < this.tags.length) {
            Point2 element = this.tags[i];
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, element);
            }
            i++;
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
        while (true) {
            int tag = codedInputStream.readTag();
            int position;
            int value;
            int arrayLength;
            Point2[] points;
            int length;
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; kind accepts 0 to 3, and a value such as 7 is
                // rewound and stored as unknown data while kind keeps its previous value.
                case 8:
                    position = codedInputStream.getPosition();
                    value = codedInputStream.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.kind = value;
                            continue;
                        default:
                            // Unrecognized enum value: keep the field as unknown data.
                            codedInputStream.rewindToPosition(position);
                            storeUnknownField(codedInputStream, tag);
                            continue;
                    }
                // Tags 16 and 24 are fields 2 and 3; any int32 is accepted and the last occurrence
                // wins.
                case 16:
                    this.version = codedInputStream.readInt32();
                    break;
                case 24:
                    this.flags = codedInputStream.readInt32();
                    break;
                // Tag 34 is field 4 with wire type 2. The array is rebuilt with room for the
                // existing pages plus the run of consecutive tag-34 entries counted by the
                // runtime; for example one stored page and two incoming entries give length 3,
                // with index 1 read in the loop and index 2 after it.
                case 34:
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 34);
                    length = this.pages == null ? 0 : this.pages.length;
                    points = new Point2[(length + arrayLength)];
                    if (length != 0) {
                        System.arraycopy(this.pages, 0, points, 0, length);
                    }
                    // Every element but the last is followed by the tag of the next one.
                    while (length < points.length - 1) {
                        points[length] = new Point2();
                        codedInputStream.readMessage(points[length]);
                        codedInputStream.readTag();
                        length++;
                    }
                    // The last page of the run is read with no readTag after it, leaving the
                    // following tag for the outer loop.
                    points[length] = new Point2();
                    codedInputStream.readMessage(points[length]);
                    this.pages = points;
                    break;
                // Tag 42 is field 5, images, handled like pages; a run split by another field is
                // read as two runs, each appended in turn.
                case 42:
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 42);
                    length = this.images == null ? 0 : this.images.length;
                    points = new Point2[(length + arrayLength)];
                    if (length != 0) {
                        System.arraycopy(this.images, 0, points, 0, length);
                    }
                    while (length < points.length - 1) {
                        points[length] = new Point2();
                        codedInputStream.readMessage(points[length]);
                        codedInputStream.readTag();
                        length++;
                    }
                    points[length] = new Point2();
                    codedInputStream.readMessage(points[length]);
                    this.images = points;
                    break;
                // Tag 50 is field 6, links; the same append logic keeps links from an earlier
                // mergeFrom call ahead of the new ones.
                case 50:
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 50);
                    length = this.links == null ? 0 : this.links.length;
                    points = new Point2[(length + arrayLength)];
                    if (length != 0) {
                        System.arraycopy(this.links, 0, points, 0, length);
                    }
                    while (length < points.length - 1) {
                        points[length] = new Point2();
                        codedInputStream.readMessage(points[length]);
                        codedInputStream.readTag();
                        length++;
                    }
                    points[length] = new Point2();
                    codedInputStream.readMessage(points[length]);
                    this.links = points;
                    break;
                // Tag 58 is field 7, tags, again appended after the existing elements.
                case 58:
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 58);
                    length = this.tags == null ? 0 : this.tags.length;
                    points = new Point2[(length + arrayLength)];
                    if (length != 0) {
                        System.arraycopy(this.tags, 0, points, 0, length);
                    }
                    while (length < points.length - 1) {
                        points[length] = new Point2();
                        codedInputStream.readMessage(points[length]);
                        codedInputStream.readTag();
                        length++;
                    }
                    points[length] = new Point2();
                    codedInputStream.readMessage(points[length]);
                    this.tags = points;
                    break;
                // Any other tag goes to the base class; if it is not stored, parsing stops and the
                // message is returned.
                default:
                    if (super.storeUnknownField(codedInputStream, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
