package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class r extends ExtendableMessageNano<r> implements Cloneable {
  private String a = null;
  private String b = null;
  private Integer c = null;
  private v d = null;

  @Override
  public final r clone() throws CloneNotSupportedException {
    return copy();
  }

  public r() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  public final r copy() {
    try {
      r result = super.clone();
      if (this.d != null) {
        result.d = this.d.copy();
      }
      return result;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.a != null) {
      output.writeString(1, this.a);
    }
    if (this.b != null) {
      output.writeString(2, this.b);
    }
    if (this.c != null) {
      output.writeInt32(3, this.c.intValue());
    }
    if (this.d != null) {
      output.writeMessage(4, this.d);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.a != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.a);
    }
    if (this.b != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.b);
    }
    if (this.c != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.c.intValue());
    }
    if (this.d != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.d);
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
        case 10: 
          this.a = input.readString();
          break;
        case 18: 
          this.b = input.readString();
          break;
        case 24: 
          this.c = Integer.valueOf(input.readInt32());
          break;
        case 34: 
          if (this.d == null) {
            this.d = new v();
          }
          input.readMessage(this.d);
        }
      }
    }
}
