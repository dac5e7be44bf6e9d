/*
 * Tags is a protobuf nano message holding a repeated list of Item messages under field 1, and
 * Snapshot nests it as its field 23. writeTo and computeSerializedSize both walk the array and
 * skip null slots, so their totals agree. mergeFrom appends each run of consecutive field 1
 * records to a newly allocated array, and copy builds a new array holding a copy of each non-null
 * Item.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Tags extends ExtendableMessageNano<Tags> implements Cloneable {
   /**
    * Begins as Item's shared empty array; mergeFrom replaces it with new arrays rather than
    * filling it.
    */
   private Item[] items = Item.emptyArray();

   public Tags() {
      this.unknownFieldData = null;
      this.cachedSize = -1;
   }

   @Override
   public final Tags clone() throws CloneNotSupportedException {
      return this.copy();
   }

   public final Tags copy() {
      Tags result;
      try {
         result = super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }

      // An empty array is left as cloned, since a zero-length array has no elements to share.
      if(this.items != null && this.items.length > 0) {
         result.items = new Item[this.items.length];

         for(int i = 0; i < this.items.length; ++i) {
            if(this.items[i] != null) {
               result.items[i] = this.items[i].copy();
            }
         }
      }

      return result;
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.items != null && this.items.length > 0) {
         for(int i = 0; i < this.items.length; ++i) {
            Item item = this.items[i];
            if(item != null) {
               output.writeMessage(1, item);
            }
         }
      }

      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.items != null && this.items.length > 0) {
         for(int i = 0; i < this.items.length; ++i) {
            Item item = this.items[i];
            if(item != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
         }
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
            // Counts how many tag-10 records follow in a row from here and then rewinds; a run of
            // one gives length 1, so the while loop is skipped and only the read after it runs.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            Item[] newItems;
            int index;
            if(this.items == null) {
               index = 0;
            } else {
               index = this.items.length;
            }

            newItems = new Item[index + length];
            if(index != 0) {
               System.arraycopy(this.items, 0, newItems, 0, index);
            }

            while(index < newItems.length - 1) {
               newItems[index] = new Item();
               input.readMessage(newItems[index]);
               // Consumes the next record's tag, which the count shows is 10; the last record
               // skips this call so the outer loop reads the tag that follows the run.
               input.readTag();
               ++index;
            }

            newItems[index] = new Item();
            input.readMessage(newItems[index]);
            this.items = newItems;
            // break only exits the switch; the while loop then reads the next tag.
            break;
         default:
            if(!super.storeUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
