/*
 * Label is a protobuf nano message holding one optional string, written as field 1 only when it is
 * non-null. computeSerializedSize mirrors writeTo and adds the base class size of stored unknown
 * fields. mergeFrom reads the string from tag 10, keeps other tags as unknown fields and stops
 * when readTag returns 0 at the end of input.
 */
package com.google.cache.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Label extends ExtendableMessageNano<Label> implements Cloneable {
   private String text = null;

   public Label() {
      this.unknownFieldData = null;
      // -1 marks the size as not yet computed, so the first size query calls
      // computeSerializedSize.
      this.cachedSize = -1;
   }

   @Override
   public final Label clone() throws CloneNotSupportedException {
      return this.copy();
   }

   public final Label copy() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.text != null) {
         output.writeString(1, this.text);
      }

      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.text != null) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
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
            this.text = input.readString();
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
