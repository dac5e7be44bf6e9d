/*
 * Stores an int32 field limited to 0 through 3, a nested message of type i in field 2 and an int64
 * in field 3, and converts them to and from the protobuf wire format. The nested message is
 * written length-prefixed, copied by calling its own copy() and, when read, merged into any
 * instance already held. Other int32 values and unlisted tags end up as unknown fields that
 * super.writeTo writes back.
 */
package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class v extends ExtendableMessageNano<v>
          implements Cloneable {
  private Integer a = null;
  private i b = null;
  private Long c = null;

  @Override
  public final v clone() throws CloneNotSupportedException {
    return copy();
  }

  public v() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  public final v copy() {
    try {
      // The superclass clone shares the nested message reference, so it is replaced by a copy;
      // otherwise changes made through the copy would reach the original.
      v result = super.clone();
      if (this.b != null) {
        result.b = this.b.copy();
      }
      return result;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.a != null) {
      output.writeInt32(1, this.a.intValue());
    }
    if (this.b != null) {
      output.writeMessage(2, this.b);
    }
    if (this.c != null) {
      output.writeInt64(3, this.c.longValue());
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.a != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
    }
    if (this.b != null) {
      // computeMessageSize counts the tag, the length prefix and the nested message's own size.
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.b);
    }
    if (this.c != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.c.longValue());
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: 
          return this;
        default: 
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        case 8: 
          int position = input.getPosition();
          int value = input.readInt32();
          // Values 0 to 3 are kept; anything else, such as 4 or -1, is rewound and stored as
          // unknown.
          switch (value) {
            case 0: 
            case 1: 
            case 2: 
            case 3: 
              this.a = Integer.valueOf(value);
              break;
            default: 
              // unrecognized enum value: rewind and keep it as an unknown field
              input.rewindToPosition(position);
              storeUnknownField(input, tag);
          }
          break;
        case 18: 
          // Creating the nested message only when absent makes a second occurrence of field 2
          // merge into the first instead of replacing it.
          if (this.b == null) {
            this.b = new i();
          }
          input.readMessage(this.b);
          break;
        case 24: 
          this.c = Long.valueOf(input.readInt64());
        }
      }
    }
}
