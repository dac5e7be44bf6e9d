/*
 * Range is a protobuf nano message with two optional strings, field 1 and field 2, each skipped on
 * output when null. computeSerializedSize must match writeTo exactly, because the library uses it
 * for the length prefix when a Range is nested, as Snapshot does with its field 1. mergeFrom reads
 * tags 10 and 18 until readTag returns 0 at the end of input and passes any other tag to the base
 * class as an unknown field.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Range extends ExtendableMessageNano<Range> implements Cloneable {
   private String start = null;
   private String end = null;

   public Range() {
      this.unknownFieldData = null;
      this.cachedSize = -1;
   }

   @Override
   public final Range clone() throws CloneNotSupportedException {
      return this.copy();
   }

   public final Range copy() {
      // super.clone gives a shallow copy, which is enough for the two fields here because strings
      // are immutable.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.start != null) {
         output.writeString(1, this.start);
      }

      if(this.end != null) {
         output.writeString(2, this.end);
      }

      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.start != null) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.start);
      }

      if(this.end != null) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.end);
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
         case 10:
            this.start = input.readString();
            continue;
         case 18:
            this.end = input.readString();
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
