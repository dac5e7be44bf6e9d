/*
 * Item is a protobuf nano message with two optional strings, written as field 1 and field 2, where
 * null means the field is absent and nothing is written for it. writeTo and computeSerializedSize
 * walk the same fields in the same order, so the size the library uses for length prefixes matches
 * the bytes written. mergeFrom reads the fields back and hands any other tag to the base class as
 * an unknown field. emptyArray lazily builds one shared zero-length array, which Tags uses as its
 * starting list.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Item extends ExtendableMessageNano<Item> implements Cloneable {
   /**
    * Created once and then returned by every emptyArray call; it is volatile so the unlocked first
    * null check sees a fully built array.
    */
   private static volatile Item[] emptyCache;
   private String name = null;
   private String value = null;

   public static Item[] emptyArray() {
      if(emptyCache == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(emptyCache == null) {
               emptyCache = new Item[0];
            }
         }
      }

      return emptyCache;
   }

   public Item() {
      this.unknownFieldData = null;
      // -1 marks the size as not yet computed, so the first size query runs computeSerializedSize.
      this.cachedSize = -1;
   }

   @Override
   public final Item clone() throws CloneNotSupportedException {
      return this.copy();
   }

   public final Item copy() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.name != null) {
         output.writeString(1, this.name);
      }

      if(this.value != null) {
         output.writeString(2, this.value);
      }

      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.name != null) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }

      if(this.value != null) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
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
            // Tag 10 is field 1 with the length-delimited wire type; a repeated occurrence
            // overwrites the earlier value, so the last one read wins.
            this.name = input.readString();
            continue;
         case 18:
            this.value = input.readString();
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
