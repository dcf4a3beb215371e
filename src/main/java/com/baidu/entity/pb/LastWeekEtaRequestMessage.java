/*
 * Builds and parses a request with five optional scalar fields and a repeated list of route id
 * strings, in protobuf-micro encoding. Each scalar field pairs a value with a has-flag that its
 * setter raises and its clear method lowers, and only flagged fields are written or counted. Route
 * ids accumulate through addRouteId, whether added by callers or parsed. They are emitted one tag
 * per string after the scalars. No field is required, so isInitialized always returns true.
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

public final class LastWeekEtaRequestMessage extends MessageMicro {
   public static final int CUID_FIELD_NUMBER = 1;
   public static final int DEPART_TIME_FIELD_NUMBER = 2;
   public static final int DELTA_SECOND_FIELD_NUMBER = 3;
   public static final int CLIENT_VERSION_FIELD_NUMBER = 4;
   public static final int SESSION_ID_FIELD_NUMBER = 5;
   public static final int ROUTE_ID_FIELD_NUMBER = 6;
   private boolean hasCuid;
   /**
    * Unset string fields read back as the empty string; only the has-flag tells that apart from a
    * set empty value.
    */
   private String cuid_ = "";
   private boolean hasDepartTime;
   private long departTime_ = 0L;
   private boolean hasDeltaSecond;
   private int deltaSecond_ = 0;
   private boolean hasClientVersion;
   private String clientVersion_ = "";
   private boolean hasSessionId;
   private String sessionId_ = "";
   /**
    * Starts as the immutable empty list; only addRouteId replaces it with a modifiable ArrayList.
    */
   private List<String> routeId_ = Collections.emptyList();
   private int cachedSize = -1;

   public static LastWeekEtaRequestMessage parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new LastWeekEtaRequestMessage()).mergeFrom(input);
   }

   public static LastWeekEtaRequestMessage parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (LastWeekEtaRequestMessage)((LastWeekEtaRequestMessage)(new LastWeekEtaRequestMessage()).mergeFrom(data));
   }

   public LastWeekEtaRequestMessage addRouteId(String value) {
      // Unlike the message lists in this package, a null string is rejected with
      // NullPointerException instead of being skipped.
      if(value == null) {
         throw new NullPointerException();
      } else {
         // An empty list, whether the immutable initial one or a cleared one, is replaced by a new
         // ArrayList before the add.
         if(this.routeId_.isEmpty()) {
            this.routeId_ = new ArrayList<>();
         }

         this.routeId_.add(value);
         return this;
      }
   }

   public final LastWeekEtaRequestMessage clear() {
      this.clearCuid();
      this.clearDepartTime();
      this.clearDeltaSecond();
      this.clearClientVersion();
      this.clearSessionId();
      this.clearRouteId();
      this.cachedSize = -1;
      return this;
   }

   public LastWeekEtaRequestMessage clearClientVersion() {
      this.hasClientVersion = false;
      this.clientVersion_ = "";
      return this;
   }

   public LastWeekEtaRequestMessage clearCuid() {
      this.hasCuid = false;
      this.cuid_ = "";
      return this;
   }

   public LastWeekEtaRequestMessage clearDeltaSecond() {
      this.hasDeltaSecond = false;
      this.deltaSecond_ = 0;
      return this;
   }

   public LastWeekEtaRequestMessage clearDepartTime() {
      this.hasDepartTime = false;
      this.departTime_ = 0L;
      return this;
   }

   public LastWeekEtaRequestMessage clearRouteId() {
      this.routeId_ = Collections.emptyList();
      return this;
   }

   public LastWeekEtaRequestMessage clearSessionId() {
      this.hasSessionId = false;
      this.sessionId_ = "";
      return this;
   }

   public int getCachedSize() {
      if(this.cachedSize < 0) {
         this.getSerializedSize();
      }

      return this.cachedSize;
   }

   public String getClientVersion() {
      return this.clientVersion_;
   }

   public String getCuid() {
      return this.cuid_;
   }

   public int getDeltaSecond() {
      return this.deltaSecond_;
   }

   public long getDepartTime() {
      return this.departTime_;
   }

   /**
    * Throws IndexOutOfBoundsException for an index outside 0..getRouteIdCount()-1.
    */
   public String getRouteId(int index) {
      return (String)this.routeId_.get(index);
   }

   public int getRouteIdCount() {
      return this.routeId_.size();
   }

   public List<String> getRouteIdList() {
      return this.routeId_;
   }

   public String getSessionId() {
      return this.sessionId_;
   }

   public boolean hasClientVersion() {
      return this.hasClientVersion;
   }

   public boolean hasCuid() {
      return this.hasCuid;
   }

   public boolean hasDeltaSecond() {
      return this.hasDeltaSecond;
   }

   public boolean hasDepartTime() {
      return this.hasDepartTime;
   }

   public boolean hasSessionId() {
      return this.hasSessionId;
   }

   public final boolean isInitialized() {
      return true;
   }

   public LastWeekEtaRequestMessage mergeFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // Tags are field number times 8 plus wire type. Tags 10, 34, 42 and 50 are
         // length-delimited strings for fields 1, 4, 5 and 6, while 16 and 24 are varints for
         // fields 2 and 3.
         case 10:
            this.setCuid(input.readString());
            break;
         case 16:
            // departTime is read as an unsigned 64-bit varint into a signed long, so values above
            // Long.MAX_VALUE come back negative.
            this.setDepartTime(input.readUInt64());
            break;
         case 24:
            this.setDeltaSecond(input.readUInt32());
            break;
         case 34:
            this.setClientVersion(input.readString());
            break;
         case 42:
            this.setSessionId(input.readString());
            break;
         // Each tag-50 field appends one id; the strings are not packed, and duplicates are kept.
         case 50:
            this.addRouteId(input.readString());
            break;
         default:
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public LastWeekEtaRequestMessage setClientVersion(String value) {
      this.hasClientVersion = true;
      this.clientVersion_ = value;
      return this;
   }

   public LastWeekEtaRequestMessage setCuid(String value) {
      this.hasCuid = true;
      this.cuid_ = value;
      return this;
   }

   public LastWeekEtaRequestMessage setDeltaSecond(int value) {
      this.hasDeltaSecond = true;
      this.deltaSecond_ = value;
      return this;
   }

   public LastWeekEtaRequestMessage setDepartTime(long value) {
      this.hasDepartTime = true;
      this.departTime_ = value;
      return this;
   }

   public LastWeekEtaRequestMessage setRouteId(int index, String value) {
      // Null is rejected. On a message with no route ids, the immutable list throws for any index.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.routeId_.set(index, value);
         return this;
      }
   }

   public LastWeekEtaRequestMessage setSessionId(String value) {
      this.hasSessionId = true;
      this.sessionId_ = value;
      return this;
   }

   public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if(this.hasCuid()) {
         output.writeString(1, this.getCuid());
      }

      if(this.hasDepartTime()) {
         output.writeUInt64(2, this.getDepartTime());
      }

      if(this.hasDeltaSecond()) {
         output.writeUInt32(3, this.getDeltaSecond());
      }

      if(this.hasClientVersion()) {
         output.writeString(4, this.getClientVersion());
      }

      if(this.hasSessionId()) {
         output.writeString(5, this.getSessionId());
      }

      // Ids are written in list order, one field-6 record each, after all the scalar fields.
      Iterator iterator = this.getRouteIdList().iterator();

      while(iterator.hasNext()) {
         String element = (String)iterator.next();
         output.writeString(6, element);
      }

   }

   public int getSerializedSize() {
      int size = 0;
      if(this.hasCuid()) {
         size += CodedOutputStreamMicro.computeStringSize(1, this.getCuid());
      }

      if(this.hasDepartTime()) {
         size += CodedOutputStreamMicro.computeUInt64Size(2, this.getDepartTime());
      }

      if(this.hasDeltaSecond()) {
         size += CodedOutputStreamMicro.computeUInt32Size(3, this.getDeltaSecond());
      }

      if(this.hasClientVersion()) {
         size += CodedOutputStreamMicro.computeStringSize(4, this.getClientVersion());
      }

      if(this.hasSessionId()) {
         size += CodedOutputStreamMicro.computeStringSize(5, this.getSessionId());
      }

      // Repeated strings are counted here as payload sizes only; their tag bytes are added
      // separately below.
      int dataSize = 0;

      int i;
      String element;
      for(i = 0; i < this.getRouteIdList().size(); ++i) {
         element = (String)this.getRouteIdList().get(i);
         dataSize += CodedOutputStreamMicro.computeStringSizeNoTag(element);
      }

      size += dataSize;
      // Tag 50 fits in one varint byte, so each id adds exactly 1 tag byte. For ids "ab" and
      // "cde", dataSize is (1+2)+(1+3)=7, this line adds 2, and the total is 9.
      size += 1 * this.getRouteIdList().size();
      this.cachedSize = size;
      return size;
   }
}
