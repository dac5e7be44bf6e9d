/*
 * Sample is a protobuf nano message with four optional numeric fields: an int32 limited to a fixed
 * set of values, two int64 fields and a float. writeTo and computeSerializedSize handle the fields
 * in the same order, so the computed size agrees with the bytes written. mergeFrom reads the
 * fields back by tag and checks field 1 against its allowed values before storing it. Snapshot
 * nests a Sample as its field 28.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Sample extends ExtendableMessageNano<Sample> implements Cloneable {
   private Integer kind = null;
   private Long count = null;
   private Float ratio = null;
   private Long total = null;

   public Sample() {
      this.unknownFieldData = null;
      this.cachedSize = -1;
   }

   @Override
   public final Sample clone() throws CloneNotSupportedException {
      return this.copy();
   }

   public final Sample copy() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.kind != null) {
         output.writeInt32(1, this.kind.intValue());
      }

      if(this.count != null) {
         output.writeInt64(2, this.count.longValue());
      }

      // Field 3 uses the fixed 32-bit wire type, so it always takes one tag byte plus four value
      // bytes, whatever the value.
      if(this.ratio != null) {
         output.writeFloat(3, this.ratio.floatValue());
      }

      if(this.total != null) {
         output.writeInt64(4, this.total.longValue());
      }

      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.kind != null) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind.intValue());
      }

      if(this.count != null) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.count.longValue());
      }

      if(this.ratio != null) {
         size += CodedOutputByteBufferNano.computeFloatSize(3, this.ratio.floatValue());
      }

      if(this.total != null) {
         size += CodedOutputByteBufferNano.computeInt64Size(4, this.total.longValue());
      }

      return size;
   }

   @Override
   public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         int position;
         int value;
         switch(tag) {
         case 0:
            return this;
         case 8:
            position = input.getPosition();
            value = input.readInt32();
            // Only 0 to 6 are accepted; a value of 9, for example, leaves kind unchanged, and the
            // rewind below lets storeUnknownField reread the whole varint so super.writeTo can
            // emit it again.
            switch(value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
               this.kind = Integer.valueOf(value);
               continue;
            default:
               // unknown value: rewind and keep it as an unknown field
               input.rewindToPosition(position);
               this.storeUnknownField(input, tag);
               continue;
            }
         case 16:
            this.count = Long.valueOf(input.readInt64());
            continue;
         // 29 is field 3 with wire type 5, the fixed 32-bit encoding, so exactly four bytes are
         // read as a float.
         case 29:
            this.ratio = Float.valueOf(input.readFloat());
            continue;
         // 32 is field 4 as a varint; count and total are both read as int64.
         case 32:
            this.total = Long.valueOf(input.readInt64());
            continue;
         default:
            if(!super.storeUnknownField(input, tag)) {
               return this;
            }
            continue;
         }
      }
   }
}
