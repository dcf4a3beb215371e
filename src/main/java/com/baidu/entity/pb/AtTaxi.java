/*
 * Holds a flat protobuf message of sixteen optional fields, seven int32 values and nine strings,
 * and converts it to and from the protobuf wire format through the micro runtime. Every field
 * pairs a value with a presence flag: setters raise the flag, and clear methods lower it and
 * restore the default. writeTo, getSerializedSize and mergeFrom only touch fields whose flag is
 * set. getSerializedSize stores its result in cachedSize for getCachedSize, and clear wipes all
 * fields and that cache. No field is required, so isInitialized accepts any state.
 */
package com.baidu.entity.pb;

public final class AtTaxi extends
        com.google.protobuf.micro.MessageMicro {
    /**
     * These are the field numbers used on the wire. Each must match the literal number passed in
     * writeTo and getSerializedSize, and the tags matched in mergeFrom are derived from them.
     */
    public static final int DISTANCE_FIELD_NUMBER = 1;
    public static final int DURATION_FIELD_NUMBER = 2;
    public static final int PRICE_FIELD_NUMBER = 3;
    public static final int TAG_FIELD_NUMBER = 4;
    public static final int SN_FIELD_NUMBER = 5;
    public static final int EN_FIELD_NUMBER = 6;
    public static final int TYPE_FIELD_NUMBER = 7;
    public static final int DRIVER_ETA_FIELD_NUMBER = 8;
    public static final int ORDER_NO_FIELD_NUMBER = 9;
    public static final int TIP_FIELD_NUMBER = 10;
    public static final int STAT_TYPE_FIELD_NUMBER = 11;
    public static final int SPECIAL_TYPE_FIELD_NUMBER = 12;
    public static final int TIPS_FIELD_NUMBER = 13;
    public static final int CAR_TYPE_ID_FIELD_NUMBER = 14;
    public static final int PARTNER_ID_FIELD_NUMBER = 15;
    public static final int SERVER_PARAMS_FIELD_NUMBER = 16;
    /**
     * The presence flag is kept apart from the value, so an explicit 0 is still written while a
     * never-set or cleared field is left out. The same pairing holds for every field below.
     */
    private boolean hasDistance;
    private int distance_ = 0;
    private boolean hasDuration;
    private int duration_ = 0;
    private boolean hasPrice;
    private int price_ = 0;
    private boolean hasTag;
    private java.lang.String tag_ = "";
    private boolean hasSn;
    private java.lang.String sn_ = "";
    private boolean hasEn;
    private java.lang.String en_ = "";
    private boolean hasType;
    private int type_ = 0;
    private boolean hasDriverEta;
    private int driverEta_ = 0;
    private boolean hasOrderNo;
    private int orderNo_ = 0;
    private boolean hasTip;
    private java.lang.String tip_ = "";
    private boolean hasStatType;
    private java.lang.String statType_ = "";
    private boolean hasSpecialType;
    private int specialType_ = 0;
    private boolean hasTips;
    private java.lang.String tips_ = "";
    private boolean hasCarTypeId;
    private java.lang.String carTypeId_ = "";
    private boolean hasPartnerId;
    private java.lang.String partnerId_ = "";
    private boolean hasServerParams;
    private java.lang.String serverParams_ = "";
    /**
     * -1 marks the size as not yet computed. Otherwise it holds the total from the last
     * getSerializedSize call, which the setters do not reset.
     */
    private int cachedSize = -1;

    public boolean hasDistance() {
        return hasDistance;
    }

    public int getDistance() {
        return distance_;
    }

    /**
     * Marks distance present even when the value is 0, so it is then serialized as the tag byte 8
     * followed by one zero byte.
     */
    public AtTaxi setDistance(int value) {
        hasDistance = true;
        distance_ = value;
        return this;
    }

    public boolean hasDuration() {
        return hasDuration;
    }

    public int getDuration() {
        return duration_;
    }

    public AtTaxi setDuration(int value) {
        hasDuration = true;
        duration_ = value;
        return this;
    }

    public boolean hasPrice() {
        return hasPrice;
    }

    public int getPrice() {
        return price_;
    }

    public AtTaxi setPrice(int value) {
        hasPrice = true;
        price_ = value;
        return this;
    }

    public boolean hasTag() {
        return hasTag;
    }

    public java.lang.String getTag() {
        return tag_;
    }

    /**
     * Strings are stored as passed. writeString encodes them as UTF-8, so the byte length on the
     * wire can exceed the character count.
     */
    public AtTaxi setTag(java.lang.String value) {
        hasTag = true;
        tag_ = value;
        return this;
    }

    public boolean hasSn() {
        return hasSn;
    }

    public java.lang.String getSn() {
        return sn_;
    }

    public AtTaxi setSn(java.lang.String value) {
        hasSn = true;
        sn_ = value;
        return this;
    }

    public boolean hasEn() {
        return hasEn;
    }

    public java.lang.String getEn() {
        return en_;
    }

    public AtTaxi setEn(java.lang.String value) {
        hasEn = true;
        en_ = value;
        return this;
    }

    public boolean hasType() {
        return hasType;
    }

    public int getType() {
        return type_;
    }

    public AtTaxi setType(int value) {
        hasType = true;
        type_ = value;
        return this;
    }

    public boolean hasDriverEta() {
        return hasDriverEta;
    }

    public int getDriverEta() {
        return driverEta_;
    }

    public AtTaxi setDriverEta(int value) {
        hasDriverEta = true;
        driverEta_ = value;
        return this;
    }

    public boolean hasOrderNo() {
        return hasOrderNo;
    }

    public int getOrderNo() {
        return orderNo_;
    }

    /**
     * Any int, negative included, is accepted here. A negative value is sign-extended on the wire
     * and takes ten varint bytes.
     */
    public AtTaxi setOrderNo(int value) {
        hasOrderNo = true;
        orderNo_ = value;
        return this;
    }

    public boolean hasTip() {
        return hasTip;
    }

    public java.lang.String getTip() {
        return tip_;
    }

    public AtTaxi setTip(java.lang.String value) {
        hasTip = true;
        tip_ = value;
        return this;
    }

    public boolean hasStatType() {
        return hasStatType;
    }

    public java.lang.String getStatType() {
        return statType_;
    }

    public AtTaxi setStatType(java.lang.String value) {
        hasStatType = true;
        statType_ = value;
        return this;
    }

    public boolean hasSpecialType() {
        return hasSpecialType;
    }

    public int getSpecialType() {
        return specialType_;
    }

    public AtTaxi setSpecialType(int value) {
        hasSpecialType = true;
        specialType_ = value;
        return this;
    }

    public boolean hasTips() {
        return hasTips;
    }

    public java.lang.String getTips() {
        return tips_;
    }

    public AtTaxi setTips(java.lang.String value) {
        hasTips = true;
        tips_ = value;
        return this;
    }

    public boolean hasCarTypeId() {
        return hasCarTypeId;
    }

    public java.lang.String getCarTypeId() {
        return carTypeId_;
    }

    public AtTaxi setCarTypeId(java.lang.String value) {
        hasCarTypeId = true;
        carTypeId_ = value;
        return this;
    }

    public boolean hasPartnerId() {
        return hasPartnerId;
    }

    public java.lang.String getPartnerId() {
        return partnerId_;
    }

    public AtTaxi setPartnerId(java.lang.String value) {
        hasPartnerId = true;
        partnerId_ = value;
        return this;
    }

    public boolean hasServerParams() {
        return hasServerParams;
    }

    public java.lang.String getServerParams() {
        return serverParams_;
    }

    public AtTaxi setServerParams(java.lang.String value) {
        hasServerParams = true;
        serverParams_ = value;
        return this;
    }

    /**
     * Always returns true because none of the sixteen fields is required. A message with nothing
     * set is valid and serializes to zero bytes.
     */
    public final boolean isInitialized() {
        return true;
    }

    /**
     * Runs getSerializedSize only while the cache holds -1. After that it returns the stored
     * value, even if fields have since changed.
     */
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    /**
     * Emits only fields whose presence flag is set, in ascending field order from 1 to 16. It uses
     * writeInt32 for the seven int fields and writeString for the nine string fields.
     */
    public void writeTo(
            com.google.protobuf.micro.CodedOutputStreamMicro output)
            throws java.io.IOException {
        if (hasDistance()) {
            output.writeInt32(1, getDistance());
        }
        if (hasDuration()) {
            output.writeInt32(2, getDuration());
        }
        if (hasPrice()) {
            output.writeInt32(3, getPrice());
        }
        if (hasTag()) {
            output.writeString(4, getTag());
        }
        if (hasSn()) {
            output.writeString(5, getSn());
        }
        if (hasEn()) {
            output.writeString(6, getEn());
        }
        if (hasType()) {
            output.writeInt32(7, getType());
        }
        if (hasDriverEta()) {
            output.writeInt32(8, getDriverEta());
        }
        if (hasOrderNo()) {
            output.writeInt32(9, getOrderNo());
        }
        if (hasTip()) {
            output.writeString(10, getTip());
        }
        if (hasStatType()) {
            output.writeString(11, getStatType());
        }
        if (hasSpecialType()) {
            output.writeInt32(12, getSpecialType());
        }
        if (hasTips()) {
            output.writeString(13, getTips());
        }
        if (hasCarTypeId()) {
            output.writeString(14, getCarTypeId());
        }
        if (hasPartnerId()) {
            output.writeString(15, getPartnerId());
        }
        if (hasServerParams()) {
            output.writeString(16, getServerParams());
        }
    }

    /**
     * Sums the encoded size of every present field, tag included, then caches it. Example:
     * distance 1000 costs 3 bytes (the tag byte plus a two-byte varint, since 1000 exceeds 127). A
     * negative int32 such as -1 costs 11 bytes, because it is sign-extended to a ten-byte varint.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasDistance()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeInt32Size(1, getDistance());
        }
        if (hasDuration()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeInt32Size(2, getDuration());
        }
        if (hasPrice()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeInt32Size(3, getPrice());
        }
        if (hasTag()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeStringSize(4, getTag());
        }
        if (hasSn()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeStringSize(5, getSn());
        }
        if (hasEn()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeStringSize(6, getEn());
        }
        if (hasType()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeInt32Size(7, getType());
        }
        if (hasDriverEta()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeInt32Size(8, getDriverEta());
        }
        if (hasOrderNo()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeInt32Size(9, getOrderNo());
        }
        if (hasTip()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeStringSize(10, getTip());
        }
        if (hasStatType()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeStringSize(11, getStatType());
        }
        if (hasSpecialType()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeInt32Size(12, getSpecialType());
        }
        if (hasTips()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeStringSize(13, getTips());
        }
        if (hasCarTypeId()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeStringSize(14, getCarTypeId());
        }
        if (hasPartnerId()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeStringSize(15, getPartnerId());
        }
        // Field 16 needs a two-byte tag because its tag value 130 is above 127. So serverParams
        // "ab" costs 5 bytes: two tag bytes, one length byte and two data bytes.
        if (hasServerParams()) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
                    .computeStringSize(16, getServerParams());
        }
        cachedSize = size;
        return size;
    }

    /**
     * Loops until readTag returns 0 at the end of input or parseUnknownField returns false;
     * unmatched tags are handed to parseUnknownField. Each tag is the field number times 8 plus
     * the wire type, which is 0 for varint ints and 2 for length-delimited strings: field 3 gives
     * 24 and field 4 gives 34. A repeated field overwrites its earlier value, and fields absent
     * from the input keep whatever this object already held.
     */
    public AtTaxi mergeFrom(com.google.protobuf.micro.CodedInputStreamMicro input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    setDistance(input.readInt32());
                    break;
                }
                case 16: {
                    setDuration(input.readInt32());
                    break;
                }
                case 24: {
                    setPrice(input.readInt32());
                    break;
                }
                case 34: {
                    setTag(input.readString());
                    break;
                }
                case 42: {
                    setSn(input.readString());
                    break;
                }
                case 50: {
                    setEn(input.readString());
                    break;
                }
                case 56: {
                    setType(input.readInt32());
                    break;
                }
                case 64: {
                    setDriverEta(input.readInt32());
                    break;
                }
                case 72: {
                    setOrderNo(input.readInt32());
                    break;
                }
                case 82: {
                    setTip(input.readString());
                    break;
                }
                case 90: {
                    setStatType(input.readString());
                    break;
                }
                case 96: {
                    setSpecialType(input.readInt32());
                    break;
                }
                case 106: {
                    setTips(input.readString());
                    break;
                }
                case 114: {
                    setCarTypeId(input.readString());
                    break;
                }
                case 122: {
                    setPartnerId(input.readString());
                    break;
                }
                // Tag 130 is field 16 (16 × 8 + 2), the only tag here that spans two varint bytes.
                case 130: {
                    setServerParams(input.readString());
                    break;
                }
            }
        }
    }

    public static AtTaxi parseFrom(byte[] data)
            throws com.google.protobuf.micro.InvalidProtocolBufferMicroException {
        // The byte-array mergeFrom is inherited from MessageMicro and typed as the base class,
        // hence the cast. Starting from a fresh object means no earlier field values carry into
        // the result.
        return (AtTaxi) new AtTaxi().mergeFrom(data);
    }

    /**
     * Reads from the caller's stream at its current position until the input ends or
     * parseUnknownField returns false.
     */
    public static AtTaxi parseFrom(
            com.google.protobuf.micro.CodedInputStreamMicro input)
            throws java.io.IOException {
        return new AtTaxi().mergeFrom(input);
    }

    /**
     * Resets each field through its own clear method, then resets the size cache. cachedSize must
     * go back to -1, or getCachedSize would keep returning the old total.
     */
    public final AtTaxi clear() {
        clearDistance();
        clearDuration();
        clearPrice();
        clearTag();
        clearSn();
        clearEn();
        clearType();
        clearDriverEta();
        clearOrderNo();
        clearTip();
        clearStatType();
        clearSpecialType();
        clearTips();
        clearCarTypeId();
        clearPartnerId();
        clearServerParams();
        cachedSize = -1;
        return this;
    }

    /**
     * Lowers the presence flag and restores the default 0, so writeTo skips distance entirely
     * instead of writing a zero.
     */
    public AtTaxi clearDistance() {
        hasDistance = false;
        distance_ = 0;
        return this;
    }

    public AtTaxi clearDuration() {
        hasDuration = false;
        duration_ = 0;
        return this;
    }

    public AtTaxi clearPrice() {
        hasPrice = false;
        price_ = 0;
        return this;
    }

    /**
     * String fields go back to "" and lose their presence flag, which matches their initial state.
     */
    public AtTaxi clearTag() {
        hasTag = false;
        tag_ = "";
        return this;
    }

    public AtTaxi clearSn() {
        hasSn = false;
        sn_ = "";
        return this;
    }

    public AtTaxi clearEn() {
        hasEn = false;
        en_ = "";
        return this;
    }

    public AtTaxi clearType() {
        hasType = false;
        type_ = 0;
        return this;
    }

    public AtTaxi clearDriverEta() {
        hasDriverEta = false;
        driverEta_ = 0;
        return this;
    }

    public AtTaxi clearOrderNo() {
        hasOrderNo = false;
        orderNo_ = 0;
        return this;
    }

    public AtTaxi clearTip() {
        hasTip = false;
        tip_ = "";
        return this;
    }

    public AtTaxi clearStatType() {
        hasStatType = false;
        statType_ = "";
        return this;
    }

    public AtTaxi clearSpecialType() {
        hasSpecialType = false;
        specialType_ = 0;
        return this;
    }

    public AtTaxi clearTips() {
        hasTips = false;
        tips_ = "";
        return this;
    }

    public AtTaxi clearCarTypeId() {
        hasCarTypeId = false;
        carTypeId_ = "";
        return this;
    }

    public AtTaxi clearPartnerId() {
        hasPartnerId = false;
        partnerId_ = "";
        return this;
    }

    /**
     * This is the last of the per-field clear methods, which clear calls in field order.
     */
    public AtTaxi clearServerParams() {
        hasServerParams = false;
        serverParams_ = "";
        return this;
    }
}
