/*
 * Wraps two optional byte payloads, raw data and extra data, as a protobuf-micro message. Both are
 * stored as ByteStringMicro and not interpreted. mergeFrom reads them from tags 10 and 18, while
 * writeTo and getSerializedSize handle only the fields whose has-flag is set. isInitialized is
 * always true because neither field is required.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class PackData extends MessageMicro {
   public static final int RAW_DATA_FIELD_NUMBER = 1;
   public static final int EXT_DATA_FIELD_NUMBER = 2;
   private boolean hasRawData;
   private ByteStringMicro rawData_ = ByteStringMicro.EMPTY;
   private boolean hasExtData;
   private ByteStringMicro extData_ = ByteStringMicro.EMPTY;
   /**
    * -1 until getSerializedSize runs; clear() resets it, but the setters do not.
    */
   private int cachedSize = -1;

   public static PackData parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new PackData()).mergeFrom(input);
   }

   public static PackData parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (PackData)((PackData)(new PackData()).mergeFrom(data));
   }

   public final PackData clear() {
      this.clearRawData();
      this.clearExtData();
      this.cachedSize = -1;
      return this;
   }

   public PackData clearExtData() {
      this.hasExtData = false;
      this.extData_ = ByteStringMicro.EMPTY;
      return this;
   }

   public PackData clearRawData() {
      this.hasRawData = false;
      this.rawData_ = ByteStringMicro.EMPTY;
      return this;
   }

   public int getCachedSize() {
      if(this.cachedSize < 0) {
         this.getSerializedSize();
      }

      return this.cachedSize;
   }

   public ByteStringMicro getExtData() {
      return this.extData_;
   }

   public ByteStringMicro getRawData() {
      return this.rawData_;
   }

   public boolean hasExtData() {
      return this.hasExtData;
   }

   public boolean hasRawData() {
      return this.hasRawData;
   }

   public final boolean isInitialized() {
      return true;
   }

   public PackData mergeFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            // A repeated occurrence of the same tag overwrites the earlier value, since setRawData
            // replaces the reference.
            this.setRawData(input.readBytes());
            break;
         case 18:
            this.setExtData(input.readBytes());
            break;
         default:
            // Unrecognised tags are skipped; a false return stops parsing early with the fields
            // read so far.
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public PackData setExtData(ByteStringMicro value) {
      this.hasExtData = true;
      this.extData_ = value;
      return this;
   }

   public PackData setRawData(ByteStringMicro value) {
      this.hasRawData = true;
      this.rawData_ = value;
      return this;
   }

   public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if(this.hasRawData()) {
         output.writeBytes(1, this.getRawData());
      }

      if(this.hasExtData()) {
         output.writeBytes(2, this.getExtData());
      }

   }

   public int getSerializedSize() {
      int size = 0;
      if(this.hasRawData()) {
         // Each set field costs a tag byte, a length varint and the payload, so a 200-byte raw
         // payload adds 1+2+200=203.
         size += CodedOutputStreamMicro.computeBytesSize(1, this.getRawData());
      }

      if(this.hasExtData()) {
         size += CodedOutputStreamMicro.computeBytesSize(2, this.getExtData());
      }

      this.cachedSize = size;
      return size;
   }
}
