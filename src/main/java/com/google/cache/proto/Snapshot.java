/*
 * Snapshot is a protobuf nano message with twenty-eight fields, most of them nested messages, plus
 * an int64 timestamp, a string name, an int32 priority limited to a fixed set of values and a
 * repeated list of Annotation2 entries. writeTo emits the fields in ascending field number, and
 * computeSerializedSize adds the same fields in the same order, so the cached size agrees with the
 * bytes written. mergeFrom routes each nested-message tag to an existing or newly created child
 * and parses it after the switch, so repeated occurrences of one field merge into a single child.
 * copy calls copy on every nested message and on each list element.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Snapshot extends ExtendableMessageNano<Snapshot> implements Cloneable {
   private Range range = null;
   private Annotation2 segment = null;
   private Long timestamp = null;
   /**
    * Starts as the shared array from Annotation2.emptyArray rather than null; the code here only
    * replaces this reference with new arrays and never writes into the shared one.
    */
   private Annotation2[] segmentList = Annotation2.emptyArray();
   private Container2 metadata = null;
   private Tag stats = null;
   private String name = null;
   private Integer priority = null;
   private FeatureStyle location = null;
   private FaceAnnotation query = null;
   private Document header = null;
   private CompoundRecord metrics = null;
   private MixedRecord version = null;
   private CacheSnapshot attribute = null;
   private Tier config = null;
   private ItemList status = null;
   private Profile summary = null;
   private Target2 detail = null;
   private Attributes timing = null;
   private Session2 counter = null;
   private ClientContext quota = null;
   private Options limit = null;
   private Tags tags = null;
   private Snapshot2 ranking = null;
   public Track extras = null;
   private Container flags = null;
   private Label label = null;
   private Sample sample = null;

   public Snapshot() {
      this.unknownFieldData = null;
      this.cachedSize = -1;
   }

   @Override
   public final Snapshot clone() throws CloneNotSupportedException {
      return this.copy();
   }

   private Snapshot copy() {
      Snapshot result;
      try {
         // super.clone copies every field reference; the steps below replace each nested message
         // with its own copy, while timestamp, name and priority stay shared because boxed numbers
         // and strings are immutable.
         result = super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }

      if(this.range != null) {
         result.range = this.range.copy();
      }

      if(this.segment != null) {
         result.segment = this.segment.copy();
      }

      // An empty list keeps the reference from clone because a zero-length array has nothing to
      // share; otherwise null slots stay null in the new array and every other element is copied,
      // so editing an element in the clone leaves the original untouched.
      if(this.segmentList != null && this.segmentList.length > 0) {
         result.segmentList = new Annotation2[this.segmentList.length];

         for(int i = 0; i < this.segmentList.length; ++i) {
            if(this.segmentList[i] != null) {
               result.segmentList[i] = this.segmentList[i].copy();
            }
         }
      }

      if(this.metadata != null) {
         result.metadata = this.metadata.copy();
      }

      if(this.stats != null) {
         result.stats = this.stats.copy();
      }

      if(this.location != null) {
         result.location = this.location.copy();
      }

      if(this.query != null) {
         result.query = this.query.copy();
      }

      if(this.header != null) {
         result.header = this.header.copy();
      }

      if(this.metrics != null) {
         result.metrics = this.metrics.copy();
      }

      if(this.version != null) {
         result.version = this.version.copy();
      }

      if(this.attribute != null) {
         result.attribute = this.attribute.copy();
      }

      if(this.config != null) {
         result.config = this.config.copy();
      }

      if(this.status != null) {
         result.status = this.status.copy();
      }

      if(this.summary != null) {
         result.summary = this.summary.copy();
      }

      if(this.detail != null) {
         result.detail = this.detail.copy();
      }

      if(this.timing != null) {
         result.timing = this.timing.copy();
      }

      if(this.counter != null) {
         result.counter = this.counter.copy();
      }

      if(this.quota != null) {
         result.quota = this.quota.copy();
      }

      if(this.limit != null) {
         result.limit = this.limit.copy();
      }

      if(this.tags != null) {
         result.tags = this.tags.copy();
      }

      if(this.ranking != null) {
         result.ranking = this.ranking.copy();
      }

      if(this.extras != null) {
         result.extras = this.extras.copy();
      }

      if(this.flags != null) {
         result.flags = this.flags.copy();
      }

      if(this.label != null) {
         result.label = this.label.copy();
      }

      if(this.sample != null) {
         result.sample = this.sample.copy();
      }

      return result;
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // writeMessage writes the tag, then the child's serialized size as a length prefix, then its
      // bytes, so each child's size computation must agree with its own writeTo.
      if(this.range != null) {
         output.writeMessage(1, this.range);
      }

      if(this.segment != null) {
         output.writeMessage(2, this.segment);
      }

      if(this.timestamp != null) {
         output.writeInt64(3, this.timestamp.longValue());
      }

      // Each non-null element becomes its own field 4 record and null slots are skipped, so a list
      // of three with one null writes two consecutive tag-34 records.
      if(this.segmentList != null && this.segmentList.length > 0) {
         for(int i = 0; i < this.segmentList.length; ++i) {
            Annotation2 element = this.segmentList[i];
            if(element != null) {
               output.writeMessage(4, element);
            }
         }
      }

      if(this.metadata != null) {
         output.writeMessage(5, this.metadata);
      }

      if(this.stats != null) {
         output.writeMessage(6, this.stats);
      }

      if(this.name != null) {
         output.writeString(7, this.name);
      }

      if(this.priority != null) {
         output.writeInt32(8, this.priority.intValue());
      }

      if(this.location != null) {
         output.writeMessage(9, this.location);
      }

      if(this.query != null) {
         output.writeMessage(10, this.query);
      }

      if(this.header != null) {
         output.writeMessage(11, this.header);
      }

      if(this.metrics != null) {
         output.writeMessage(12, this.metrics);
      }

      if(this.version != null) {
         output.writeMessage(13, this.version);
      }

      if(this.attribute != null) {
         output.writeMessage(14, this.attribute);
      }

      if(this.config != null) {
         output.writeMessage(15, this.config);
      }

      if(this.status != null) {
         output.writeMessage(16, this.status);
      }

      if(this.summary != null) {
         output.writeMessage(17, this.summary);
      }

      if(this.detail != null) {
         output.writeMessage(18, this.detail);
      }

      if(this.timing != null) {
         output.writeMessage(19, this.timing);
      }

      if(this.counter != null) {
         output.writeMessage(20, this.counter);
      }

      if(this.quota != null) {
         output.writeMessage(21, this.quota);
      }

      if(this.limit != null) {
         output.writeMessage(22, this.limit);
      }

      if(this.tags != null) {
         output.writeMessage(23, this.tags);
      }

      if(this.ranking != null) {
         output.writeMessage(24, this.ranking);
      }

      if(this.extras != null) {
         output.writeMessage(25, this.extras);
      }

      if(this.flags != null) {
         output.writeMessage(26, this.flags);
      }

      if(this.label != null) {
         output.writeMessage(27, this.label);
      }

      if(this.sample != null) {
         output.writeMessage(28, this.sample);
      }

      // The base call appends the stored unknown fields, including priority values that mergeFrom
      // rejected, after all known fields.
      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      // Starts from the base size of stored unknown fields; each field must be added here exactly
      // as writeTo writes it, or the length prefix a parent writes will disagree with the bytes
      // that follow.
      int size = super.computeSerializedSize();
      if(this.range != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(1, this.range);
      }

      if(this.segment != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(2, this.segment);
      }

      if(this.timestamp != null) {
         size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp.longValue());
      }

      // Mirrors the loop in writeTo and skips the same null slots.
      if(this.segmentList != null && this.segmentList.length > 0) {
         for(int i = 0; i < this.segmentList.length; ++i) {
            Annotation2 element = this.segmentList[i];
            if(element != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(4, element);
            }
         }
      }

      if(this.metadata != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(5, this.metadata);
      }

      if(this.stats != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(6, this.stats);
      }

      if(this.name != null) {
         // computeStringSize counts the UTF-8 byte length, not the char count, plus the length
         // prefix and the tag.
         size += CodedOutputByteBufferNano.computeStringSize(7, this.name);
      }

      if(this.priority != null) {
         size += CodedOutputByteBufferNano.computeInt32Size(8, this.priority.intValue());
      }

      if(this.location != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(9, this.location);
      }

      if(this.query != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(10, this.query);
      }

      if(this.header != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(11, this.header);
      }

      if(this.metrics != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(12, this.metrics);
      }

      if(this.version != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(13, this.version);
      }

      if(this.attribute != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(14, this.attribute);
      }

      if(this.config != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(15, this.config);
      }

      // From field 16 on, the tag value exceeds 127 and needs two varint bytes; field 16 with wire
      // type 2 gives 16 × 8 + 2 = 130.
      if(this.status != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(16, this.status);
      }

      if(this.summary != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(17, this.summary);
      }

      if(this.detail != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(18, this.detail);
      }

      if(this.timing != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(19, this.timing);
      }

      if(this.counter != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(20, this.counter);
      }

      if(this.quota != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(21, this.quota);
      }

      if(this.limit != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(22, this.limit);
      }

      if(this.tags != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(23, this.tags);
      }

      if(this.ranking != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(24, this.ranking);
      }

      if(this.extras != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(25, this.extras);
      }

      if(this.flags != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(26, this.flags);
      }

      if(this.label != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(27, this.label);
      }

      if(this.sample != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(28, this.sample);
      }

      return size;
   }

   @Override
   public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         // readTag returns 0 at the end of the input, which ends the loop through case 0.
         int tag = input.readTag();
         int index;
         ExtendableMessageNano message;
         switch(tag) {
         case 0:
            return this;
         case 10:
            // An existing child is reused, so if field 1 appears twice the second record is merged
            // into the same Range and its set fields overwrite those from the first.
            if(this.range == null) {
               this.range = new Range();
            }

            message = this.range;
            // break leaves the switch to reach the shared readMessage call at the bottom; the
            // scalar and repeated cases use continue to skip it.
            break;
         case 18:
            if(this.segment == null) {
               this.segment = new Annotation2();
            }

            message = this.segment;
            break;
         case 24:
            this.timestamp = Long.valueOf(input.readInt64());
            continue;
         case 34:
            // getRepeatedFieldArrayLength counts how many tag-34 records follow back to back from
            // here and then rewinds, so an array of the right size can be allocated; records
            // separated by other fields arrive in separate passes, and each pass appends to the
            // existing list.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            Annotation2[] segments;
            if(this.segmentList == null) {
               index = 0;
            } else {
               index = this.segmentList.length;
            }

            // New entries go after the existing ones: with two stored segments and three
            // consecutive records, the array has five slots, the copy fills slots 0 and 1, the
            // loop reads slots 2 and 3, and the read after the loop fills slot 4.
            segments = new Annotation2[index + length];
            if(index != 0) {
               System.arraycopy(this.segmentList, 0, segments, 0, index);
            }

            while(index < segments.length - 1) {
               segments[index] = new Annotation2();
               input.readMessage(segments[index]);
               // Consumes the tag of the next record in the run, which the count guarantees is 34;
               // the last record is read after the loop without this call, so the outer readTag
               // picks up whatever follows the run.
               input.readTag();
               ++index;
            }

            segments[index] = new Annotation2();
            input.readMessage(segments[index]);
            this.segmentList = segments;
            continue;
         case 42:
            if(this.metadata == null) {
               this.metadata = new Container2();
            }

            message = this.metadata;
            break;
         case 50:
            if(this.stats == null) {
               this.stats = new Tag();
            }

            message = this.stats;
            break;
         case 58:
            this.name = input.readString();
            continue;
         case 64:
            // Here index holds the input position before the varint, not an array index, so a
            // rejected value can be reread.
            index = input.getPosition();
            int value = input.readInt32();
            // Accepted priorities are 0 to 6, 11 and 21; any other value, such as 7, leaves
            // priority as it was.
            switch(value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 11:
            case 21:
               this.priority = Integer.valueOf(value);
               continue;
            default:
               // unknown value: rewind and keep it as an unknown field
               input.rewindToPosition(index);
               this.storeUnknownField(input, tag);
               continue;
            }
         case 74:
            if(this.location == null) {
               this.location = new FeatureStyle();
            }

            message = this.location;
            break;
         case 82:
            if(this.query == null) {
               this.query = new FaceAnnotation();
            }

            message = this.query;
            break;
         case 90:
            if(this.header == null) {
               this.header = new Document();
            }

            message = this.header;
            break;
         case 98:
            if(this.metrics == null) {
               this.metrics = new CompoundRecord();
            }

            message = this.metrics;
            break;
         case 106:
            if(this.version == null) {
               this.version = new MixedRecord();
            }

            message = this.version;
            break;
         case 114:
            if(this.attribute == null) {
               this.attribute = new CacheSnapshot();
            }

            message = this.attribute;
            break;
         case 122:
            if(this.config == null) {
               this.config = new Tier();
            }

            message = this.config;
            break;
         // readTag returns the decoded varint, so although the tag now takes two bytes on the
         // wire, case 130 matches field 16 with wire type 2.
         case 130:
            if(this.status == null) {
               this.status = new ItemList();
            }

            message = this.status;
            break;
         case 138:
            if(this.summary == null) {
               this.summary = new Profile();
            }

            message = this.summary;
            break;
         case 146:
            if(this.detail == null) {
               this.detail = new Target2();
            }

            message = this.detail;
            break;
         case 154:
            if(this.timing == null) {
               this.timing = new Attributes();
            }

            message = this.timing;
            break;
         case 162:
            if(this.counter == null) {
               this.counter = new Session2();
            }

            message = this.counter;
            break;
         case 170:
            if(this.quota == null) {
               this.quota = new ClientContext();
            }

            message = this.quota;
            break;
         case 178:
            if(this.limit == null) {
               this.limit = new Options();
            }

            message = this.limit;
            break;
         case 186:
            if(this.tags == null) {
               this.tags = new Tags();
            }

            message = this.tags;
            break;
         case 194:
            if(this.ranking == null) {
               this.ranking = new Snapshot2();
            }

            message = this.ranking;
            break;
         case 202:
            if(this.extras == null) {
               this.extras = new Track();
            }

            message = this.extras;
            break;
         case 210:
            if(this.flags == null) {
               this.flags = new Container();
            }

            message = this.flags;
            break;
         case 218:
            if(this.label == null) {
               this.label = new Label();
            }

            message = this.label;
            break;
         case 226:
            if(this.sample == null) {
               this.sample = new Sample();
            }

            message = this.sample;
            break;
         default:
            // Unhandled tags are stored and later re-emitted by writeTo; a false result, which the
            // base class returns for an end-group tag, ends parsing here.
            if(!super.storeUnknownField(input, tag)) {
               return this;
            }
            continue;
         }

         // Shared by all nested-message cases: it reads the varint length, limits parsing to that
         // many bytes and merges them into the chosen child.
         input.readMessage(message);
      }
   }
}
