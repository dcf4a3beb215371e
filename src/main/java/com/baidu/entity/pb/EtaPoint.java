/*
 * Holds a pair of doubles, x and y, as a protobuf-micro message and converts it to and from the
 * wire format. Parsing goes through mergeFrom, which calls the setters, so each field read also
 * raises its has-flag. writeTo and getSerializedSize emit or count only flagged fields, so an
 * unset coordinate is left out of the output rather than written as 0.0.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class EtaPoint extends MessageMicro {
   public static final int X_FIELD_NUMBER = 1;
   public static final int Y_FIELD_NUMBER = 2;
   private boolean hasX;
   private double x_ = 0.0D;
   private boolean hasY;
   private double y_ = 0.0D;
   /**
    * -1 means no size has been computed yet. getSerializedSize stores its result here and clear()
    * resets it, but the setters leave it unchanged.
    */
   private int cachedSize = -1;

   public static EtaPoint parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new EtaPoint()).mergeFrom(input);
   }

   public static EtaPoint parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (EtaPoint)((EtaPoint)(new EtaPoint()).mergeFrom(data));
   }

   public final EtaPoint clear() {
      this.clearX();
      this.clearY();
      this.cachedSize = -1;
      return this;
   }

   public EtaPoint clearX() {
      this.hasX = false;
      this.x_ = 0.0D;
      return this;
   }

   public EtaPoint clearY() {
      this.hasY = false;
      this.y_ = 0.0D;
      return this;
   }

   public int getCachedSize() {
      if(this.cachedSize < 0) {
         this.getSerializedSize();
      }

      return this.cachedSize;
   }

   public double getX() {
      return this.x_;
   }

   public double getY() {
      return this.y_;
   }

   public boolean hasX() {
      return this.hasX;
   }

   public boolean hasY() {
      return this.hasY;
   }

   public final boolean isInitialized() {
      // Both coordinates must have been set or parsed; their values, including 0.0, do not matter.
      return this.hasX && this.hasY;
   }

   public EtaPoint mergeFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         // readTag returns 0 at the end of input, which ends parsing.
         case 0:
            return this;
         // Tag 9 is field 1 with wire type 1 (fixed 64-bit), so x is read as 8 bytes; tag 17
         // carries field 2, y, the same way.
         case 9:
            this.setX(input.readDouble());
            break;
         case 17:
            this.setY(input.readDouble());
            break;
         default:
            // Any other tag is skipped by parseUnknownField; a false result stops the loop and
            // returns what was read so far.
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public EtaPoint setX(double value) {
      this.hasX = true;
      this.x_ = value;
      return this;
   }

   public EtaPoint setY(double value) {
      this.hasY = true;
      this.y_ = value;
      return this;
   }

   public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if(this.hasX()) {
         output.writeDouble(1, this.getX());
      }

      if(this.hasY()) {
         output.writeDouble(2, this.getY());
      }

   }

   public int getSerializedSize() {
      int size = 0;
      if(this.hasX()) {
         // Each set double costs one tag byte plus 8 data bytes, so a point with both fields set
         // measures 18 bytes.
         size += CodedOutputStreamMicro.computeDoubleSize(1, this.getX());
      }

      if(this.hasY()) {
         size += CodedOutputStreamMicro.computeDoubleSize(2, this.getY());
      }

      this.cachedSize = size;
      return size;
   }
}
