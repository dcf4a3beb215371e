/*
 * Carries a reply with an error number, an error message, a step in seconds, a raw byte label and
 * a repeated list of RouteLastWeekCost messages, in protobuf-micro encoding. mergeFrom routes each
 * tag to a setter or to addRoutes. writeTo and getSerializedSize walk the same fields in
 * field-number order, and getSerializedSize caches its sum for getCachedSize. Validity depends
 * only on the nested routes.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class LastWeekEtaResponseMessage extends MessageMicro {
   public static final int ERROR_NO_FIELD_NUMBER = 1;
   public static final int ERROR_MSG_FIELD_NUMBER = 2;
   public static final int STEP_SECOND_FIELD_NUMBER = 3;
   public static final int MODEL_TYPE_LABEL_FIELD_NUMBER = 4;
   public static final int ROUTES_FIELD_NUMBER = 5;
   private boolean hasErrorNo;
   private int errorNo_ = 0;
   private boolean hasErrorMsg;
   private String errorMsg_ = "";
   private boolean hasStepSecond;
   private int stepSecond_ = 0;
   private boolean hasModelTypeLabel;
   /**
    * ByteStringMicro.EMPTY marks the unset label; getModelTypeLabel returns it until a label is
    * set or parsed.
    */
   private ByteStringMicro modelTypeLabel_ = ByteStringMicro.EMPTY;
   /**
    * Immutable until addRoutes swaps in an ArrayList, so setRoutes and direct changes to the list
    * fail on an empty message.
    */
   private List<RouteLastWeekCost> routes_ = Collections.emptyList();
   private int cachedSize = -1;

   public static LastWeekEtaResponseMessage parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new LastWeekEtaResponseMessage()).mergeFrom(input);
   }

   public static LastWeekEtaResponseMessage parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (LastWeekEtaResponseMessage)((LastWeekEtaResponseMessage)(new LastWeekEtaResponseMessage()).mergeFrom(data));
   }

   public LastWeekEtaResponseMessage addRoutes(RouteLastWeekCost value) {
      // Null routes are ignored; the first real add replaces the empty list with a modifiable one.
      if(value != null) {
         if(this.routes_.isEmpty()) {
            this.routes_ = new ArrayList<>();
         }

         this.routes_.add(value);
      }

      return this;
   }

   public final LastWeekEtaResponseMessage clear() {
      this.clearErrorNo();
      this.clearErrorMsg();
      this.clearStepSecond();
      this.clearModelTypeLabel();
      this.clearRoutes();
      this.cachedSize = -1;
      return this;
   }

   public LastWeekEtaResponseMessage clearErrorMsg() {
      this.hasErrorMsg = false;
      this.errorMsg_ = "";
      return this;
   }

   public LastWeekEtaResponseMessage clearErrorNo() {
      this.hasErrorNo = false;
      this.errorNo_ = 0;
      return this;
   }

   public LastWeekEtaResponseMessage clearModelTypeLabel() {
      this.hasModelTypeLabel = false;
      this.modelTypeLabel_ = ByteStringMicro.EMPTY;
      return this;
   }

   public LastWeekEtaResponseMessage clearRoutes() {
      this.routes_ = Collections.emptyList();
      return this;
   }

   public LastWeekEtaResponseMessage clearStepSecond() {
      this.hasStepSecond = false;
      this.stepSecond_ = 0;
      return this;
   }

   public int getCachedSize() {
      if(this.cachedSize < 0) {
         this.getSerializedSize();
      }

      return this.cachedSize;
   }

   public String getErrorMsg() {
      return this.errorMsg_;
   }

   public int getErrorNo() {
      return this.errorNo_;
   }

   public ByteStringMicro getModelTypeLabel() {
      return this.modelTypeLabel_;
   }

   public RouteLastWeekCost getRoutes(int index) {
      return (RouteLastWeekCost)this.routes_.get(index);
   }

   public int getRoutesCount() {
      return this.routes_.size();
   }

   public List<RouteLastWeekCost> getRoutesList() {
      return this.routes_;
   }

   public int getStepSecond() {
      return this.stepSecond_;
   }

   public boolean hasErrorMsg() {
      return this.hasErrorMsg;
   }

   public boolean hasErrorNo() {
      return this.hasErrorNo;
   }

   public boolean hasModelTypeLabel() {
      return this.hasModelTypeLabel;
   }

   public boolean hasStepSecond() {
      return this.hasStepSecond;
   }

   public final boolean isInitialized() {
      // Scans the routes in order and returns false at the first one whose own isInitialized is
      // false. With no routes it returns true, and none of the scalar fields are required.
      Iterator iterator = this.getRoutesList().iterator();

      RouteLastWeekCost element;
      do {
         if(!iterator.hasNext()) {
            return true;
         }

         element = (RouteLastWeekCost)iterator.next();
      } while(element.isInitialized());

      return false;
   }

   public LastWeekEtaResponseMessage mergeFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // errorNo is read and written as a signed int32 varint, so a negative value takes 10
            // bytes on the wire.
            this.setErrorNo(input.readInt32());
            break;
         case 18:
            this.setErrorMsg(input.readString());
            break;
         case 24:
            // stepSecond is an unsigned 32-bit value held in a signed int, so values above
            // Integer.MAX_VALUE come back negative.
            this.setStepSecond(input.readUInt32());
            break;
         case 34:
            // Tag 34 is field 4, length-delimited; the bytes are kept as a ByteStringMicro and not
            // decoded.
            this.setModelTypeLabel(input.readBytes());
            break;
         case 42:
            // Each tag-42 record is parsed into a new RouteLastWeekCost and appended in wire
            // order.
            RouteLastWeekCost value = new RouteLastWeekCost();
            input.readMessage(value);
            this.addRoutes(value);
            break;
         default:
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public LastWeekEtaResponseMessage setErrorMsg(String value) {
      this.hasErrorMsg = true;
      this.errorMsg_ = value;
      return this;
   }

   public LastWeekEtaResponseMessage setErrorNo(int value) {
      this.hasErrorNo = true;
      this.errorNo_ = value;
      return this;
   }

   public LastWeekEtaResponseMessage setModelTypeLabel(ByteStringMicro value) {
      this.hasModelTypeLabel = true;
      this.modelTypeLabel_ = value;
      return this;
   }

   public LastWeekEtaResponseMessage setRoutes(int index, RouteLastWeekCost value) {
      // Replaces an existing element only. Null is ignored, and an out-of-range index makes the
      // list throw.
      if(value != null) {
         this.routes_.set(index, value);
      }

      return this;
   }

   public LastWeekEtaResponseMessage setStepSecond(int value) {
      this.hasStepSecond = true;
      this.stepSecond_ = value;
      return this;
   }

   public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if(this.hasErrorNo()) {
         output.writeInt32(1, this.getErrorNo());
      }

      if(this.hasErrorMsg()) {
         output.writeString(2, this.getErrorMsg());
      }

      if(this.hasStepSecond()) {
         output.writeUInt32(3, this.getStepSecond());
      }

      if(this.hasModelTypeLabel()) {
         output.writeBytes(4, this.getModelTypeLabel());
      }

      Iterator iterator = this.getRoutesList().iterator();

      while(iterator.hasNext()) {
         RouteLastWeekCost element = (RouteLastWeekCost)iterator.next();
         output.writeMessage(5, element);
      }

   }

   public int getSerializedSize() {
      int size = 0;
      if(this.hasErrorNo()) {
         size += CodedOutputStreamMicro.computeInt32Size(1, this.getErrorNo());
      }

      if(this.hasErrorMsg()) {
         size += CodedOutputStreamMicro.computeStringSize(2, this.getErrorMsg());
      }

      if(this.hasStepSecond()) {
         size += CodedOutputStreamMicro.computeUInt32Size(3, this.getStepSecond());
      }

      if(this.hasModelTypeLabel()) {
         // Counts the tag byte, the length varint and the bytes, so a 3-byte label adds 1+1+3=5.
         size += CodedOutputStreamMicro.computeBytesSize(4, this.getModelTypeLabel());
      }

      for(Iterator iterator = this.getRoutesList().iterator(); iterator.hasNext(); ) {
         RouteLastWeekCost element = (RouteLastWeekCost)iterator.next();
         size += CodedOutputStreamMicro.computeMessageSize(5, (MessageMicro)element);
      }

      this.cachedSize = size;
      return size;
   }
}
