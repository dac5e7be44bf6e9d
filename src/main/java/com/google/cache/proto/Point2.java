/*
 * Point2 is a protobuf nano message with two optional int32 fields, boxed so that null means
 * absent and nothing is written. writeTo and computeSerializedSize cover the same fields in the
 * same order, so the computed size agrees with the output. mergeFrom decodes them from tags 8 and
 * 16, which are fields 1 and 2 shifted left three bits with the varint wire type 0. emptyArray
 * returns one lazily created, shared zero-length array.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Point2 extends ExtendableMessageNano<Point2> implements Cloneable {
   private static volatile Point2[] emptyCache;
   private Integer rowIndex = null;
   private Integer columnIndex = null;

   public static Point2[] emptyArray() {
      if(emptyCache == null) {
         // The lock is the library's shared lazy-init lock; the second null check inside it stops
         // two threads that both saw null from each creating an array.
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(emptyCache == null) {
               emptyCache = new Point2[0];
            }
         }
      }

      return emptyCache;
   }

   public Point2() {
      this.unknownFieldData = null;
      this.cachedSize = -1;
   }

   @Override
   public final Point2 clone() throws CloneNotSupportedException {
      return this.copy();
   }

   public final Point2 copy() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.rowIndex != null) {
         output.writeInt32(1, this.rowIndex.intValue());
      }

      if(this.columnIndex != null) {
         output.writeInt32(2, this.columnIndex.intValue());
      }

      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.rowIndex != null) {
         // Negative int32 values are sign-extended to ten varint bytes, so a row index of -1 costs
         // eleven bytes with its tag, while 5 costs two.
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.rowIndex.intValue());
      }

      if(this.columnIndex != null) {
         size += CodedOutputByteBufferNano.computeInt32Size(2, this.columnIndex.intValue());
      }

      return size;
   }

   @Override
   public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.rowIndex = Integer.valueOf(input.readInt32());
            // break only leaves the switch; the while loop then reads the next tag.
            break;
         case 16:
            this.columnIndex = Integer.valueOf(input.readInt32());
            break;
         default:
            if(!super.storeUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
