/*
 * Holds an error number, an error message and a repeated list of CostList messages, and encodes or
 * decodes them in protobuf-micro format. mergeFrom dispatches on each tag to the setters or to
 * addCostList, and writeTo emits the fields in field-number order. getSerializedSize sums the same
 * fields and caches the total for getCachedSize. The list starts as the shared immutable empty
 * list and is swapped for an ArrayList on the first add.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class HisEtaResponse extends MessageMicro {
   public static final int ERROR_NO_FIELD_NUMBER = 1;
   public static final int ERROR_MSG_FIELD_NUMBER = 2;
   public static final int COST_LIST_FIELD_NUMBER = 3;
   private boolean hasErrorNo;
   private int errorNo_ = 0;
   private boolean hasErrorMsg;
   private String errorMsg_ = "";
   /**
    * Collections.emptyList() cannot be modified, so getCostListList().add or setCostList on a new
    * or cleared message throws; addCostList is the way to grow the list.
    */
   private List<CostList> costList_ = Collections.emptyList();
   private int cachedSize = -1;

   public static HisEtaResponse parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new HisEtaResponse()).mergeFrom(input);
   }

   public static HisEtaResponse parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (HisEtaResponse)((HisEtaResponse)(new HisEtaResponse()).mergeFrom(data));
   }

   public HisEtaResponse addCostList(CostList value) {
      // A null element is silently ignored. An empty list is replaced by a fresh ArrayList before
      // adding, which covers both the immutable initial list and a cleared one.
      if(value != null) {
         if(this.costList_.isEmpty()) {
            this.costList_ = new ArrayList<>();
         }

         this.costList_.add(value);
      }

      return this;
   }

   public final HisEtaResponse clear() {
      this.clearErrorNo();
      this.clearErrorMsg();
      this.clearCostList();
      this.cachedSize = -1;
      return this;
   }

   public HisEtaResponse clearCostList() {
      this.costList_ = Collections.emptyList();
      return this;
   }

   public HisEtaResponse clearErrorMsg() {
      this.hasErrorMsg = false;
      this.errorMsg_ = "";
      return this;
   }

   public HisEtaResponse clearErrorNo() {
      this.hasErrorNo = false;
      this.errorNo_ = 0;
      return this;
   }

   public int getCachedSize() {
      if(this.cachedSize < 0) {
         this.getSerializedSize();
      }

      return this.cachedSize;
   }

   public CostList getCostList(int index) {
      return (CostList)this.costList_.get(index);
   }

   public int getCostListCount() {
      return this.costList_.size();
   }

   /**
    * Returns the live list itself, so changes made through it show up in the message.
    */
   public List<CostList> getCostListList() {
      return this.costList_;
   }

   public String getErrorMsg() {
      return this.errorMsg_;
   }

   public int getErrorNo() {
      return this.errorNo_;
   }

   public boolean hasErrorMsg() {
      return this.hasErrorMsg;
   }

   public boolean hasErrorNo() {
      return this.hasErrorNo;
   }

   public final boolean isInitialized() {
      // Only the two scalar fields are required; the CostList elements are not checked.
      return this.hasErrorNo && this.hasErrorMsg;
   }

   public HisEtaResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3 as length-delimited data.
         case 8:
            this.setErrorNo(input.readUInt32());
            break;
         case 18:
            this.setErrorMsg(input.readString());
            break;
         case 26:
            // Each tag-26 record is parsed into a new CostList and appended, so repeated entries
            // accumulate in wire order.
            CostList value = new CostList();
            input.readMessage(value);
            this.addCostList(value);
            break;
         default:
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public HisEtaResponse setCostList(int index, CostList value) {
      // Replaces an existing element. A null value leaves the list unchanged, and an index outside
      // the list makes the list throw.
      if(value != null) {
         this.costList_.set(index, value);
      }

      return this;
   }

   public HisEtaResponse setErrorMsg(String value) {
      this.hasErrorMsg = true;
      this.errorMsg_ = value;
      return this;
   }

   public HisEtaResponse setErrorNo(int value) {
      this.hasErrorNo = true;
      this.errorNo_ = value;
      return this;
   }

   public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if(this.hasErrorNo()) {
         output.writeUInt32(1, this.getErrorNo());
      }

      if(this.hasErrorMsg()) {
         output.writeString(2, this.getErrorMsg());
      }

      Iterator iterator = this.getCostListList().iterator();

      while(iterator.hasNext()) {
         CostList element = (CostList)iterator.next();
         output.writeMessage(3, element);
      }

   }

   public int getSerializedSize() {
      int size = 0;
      if(this.hasErrorNo()) {
         size += CodedOutputStreamMicro.computeUInt32Size(1, this.getErrorNo());
      }

      if(this.hasErrorMsg()) {
         size += CodedOutputStreamMicro.computeStringSize(2, this.getErrorMsg());
      }

      for(Iterator iterator = this.getCostListList().iterator(); iterator.hasNext(); ) {
         CostList element = (CostList)iterator.next();
         // Adds each element's tag, length prefix and body, in the same order that writeTo emits
         // them.
         size += CodedOutputStreamMicro.computeMessageSize(3, (MessageMicro)element);
      }

      this.cachedSize = size;
      return size;
   }
}
