/*
 * Holds one protocol-buffer message with thirteen optional fields (five int32 values, seven
 * strings and one byte string) and converts it to and from the wire format using the micro
 * protobuf runtime. Each field pairs a value with a presence flag. Setters raise the flag, clear
 * methods drop it and restore the default, and only flagged fields are sized and written. Parsing
 * goes through mergeFrom, which dispatches on wire tags. getSerializedSize fills the size that
 * getCachedSize returns, and isInitialized requires the pbName and pbData fields.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class AtCycle extends MessageMicro
{
  /**
   * Wire field numbers. Each is shifted left by three and combined with a wire type to form the
   * tags matched in mergeFrom, so they must stay in step with those case labels and with the
   * numbers passed in getSerializedSize and writeTo.
   */
  public static final int BIKE_COUNT_FIELD_NUMBER = 9;
  public static final int DISTANCE_FIELD_NUMBER = 1;
  public static final int DURATION_FIELD_NUMBER = 2;
  public static final int EN_FIELD_NUMBER = 6;
  public static final int PB_DATA_FIELD_NUMBER = 8;
  public static final int PB_NAME_FIELD_NUMBER = 7;
  public static final int PRICE_FIELD_NUMBER = 3;
  public static final int SN_FIELD_NUMBER = 5;
  public static final int SPECIAL_TYPE_FIELD_NUMBER = 12;
  public static final int STAT_TYPE_FIELD_NUMBER = 11;
  public static final int TAG_FIELD_NUMBER = 4;
  public static final int TIPS_FIELD_NUMBER = 13;
  public static final int TIP_FIELD_NUMBER = 10;
  /**
   * Presence flags: a field is serialized only when its flag is true, so once set, a value equal
   * to its default, such as 0 or an empty string, is still written.
   */
  private boolean bikeCountSet;
  private boolean distanceSet;
  private boolean durationSet;
  private boolean enSet;
  private boolean pbDataSet;
  private boolean pbNameSet;
  private boolean priceSet;
  private boolean snSet;
  private boolean specialTypeSet;
  private boolean statTypeSet;
  private boolean tagSet;
  private boolean tipSet;
  private boolean tipsSet;
  private int bikeCount = 0;
  /**
   * Byte size from the last getSerializedSize run; -1 means not yet computed. Setters leave it
   * unchanged, so it reflects the state at the last computation or clear.
   */
  private int cachedSize = -1;
  private int distance = 0;
  private int duration = 0;
  private String en = "";
  private ByteStringMicro pbData = ByteStringMicro.EMPTY;
  private String pbName = "";
  private int price = 0;
  private String sn = "";
  private int specialType = 0;
  private String statType = "";
  private String tag = "";
  private String tip = "";
  private String tips = "";

  public static AtCycle parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new AtCycle().mergeFrom(input);
  }

  public static AtCycle parseFrom(byte[] data)
    throws InvalidProtocolBufferMicroException
  {
    // The inherited byte-array mergeFrom returns the base type, hence the cast; malformed bytes
    // surface as InvalidProtocolBufferMicroException.
    return (AtCycle)new AtCycle().mergeFrom(data);
  }

  /**
   * Resets every field to its default and drops every flag, then invalidates the cached size so
   * the next getCachedSize recomputes it.
   */
  public final AtCycle clear()
  {
    clearDistance();
    clearDuration();
    clearPrice();
    clearTag();
    clearSn();
    clearEn();
    clearPbName();
    clearPbData();
    clearBikeCount();
    clearTip();
    clearStatType();
    clearSpecialType();
    clearTips();
    this.cachedSize = -1;
    return this;
  }

  public AtCycle clearBikeCount()
  {
    this.bikeCountSet = false;
    this.bikeCount = 0;
    return this;
  }

  public AtCycle clearDistance()
  {
    this.distanceSet = false;
    this.distance = 0;
    return this;
  }

  public AtCycle clearDuration()
  {
    this.durationSet = false;
    this.duration = 0;
    return this;
  }

  public AtCycle clearEn()
  {
    this.enSet = false;
    this.en = "";
    return this;
  }

  public AtCycle clearPbData()
  {
    this.pbDataSet = false;
    this.pbData = ByteStringMicro.EMPTY;
    return this;
  }

  public AtCycle clearPbName()
  {
    this.pbNameSet = false;
    this.pbName = "";
    return this;
  }

  public AtCycle clearPrice()
  {
    this.priceSet = false;
    this.price = 0;
    return this;
  }

  public AtCycle clearSn()
  {
    this.snSet = false;
    this.sn = "";
    return this;
  }

  public AtCycle clearSpecialType()
  {
    this.specialTypeSet = false;
    this.specialType = 0;
    return this;
  }

  public AtCycle clearStatType()
  {
    this.statTypeSet = false;
    this.statType = "";
    return this;
  }

  public AtCycle clearTag()
  {
    this.tagSet = false;
    this.tag = "";
    return this;
  }

  public AtCycle clearTip()
  {
    this.tipSet = false;
    this.tip = "";
    return this;
  }

  public AtCycle clearTips()
  {
    this.tipsSet = false;
    this.tips = "";
    return this;
  }

  public int getBikeCount()
  {
    return this.bikeCount;
  }

  @Override
  public int getCachedSize()
  {
    // A negative value means no size has been computed yet; getSerializedSize stores cachedSize as
    // a side effect.
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public int getDistance()
  {
    return this.distance;
  }

  public int getDuration()
  {
    return this.duration;
  }

  public String getEn()
  {
    return this.en;
  }

  public ByteStringMicro getPbData()
  {
    return this.pbData;
  }

  public String getPbName()
  {
    return this.pbName;
  }

  public int getPrice()
  {
    return this.price;
  }

  @Override
  public int getSerializedSize()
  {
    int i = 0;
    // Each present field adds its tag bytes plus its encoded value. For example, distance 300
    // costs one tag byte plus a two-byte varint, 3 in all, and tag "abc" costs one tag byte, one
    // length byte and three data bytes, 5 in all. A negative int32 is sign-extended to a ten-byte
    // varint.
    if (hasDistance())
      i = 0 + CodedOutputStreamMicro.computeInt32Size(1, getDistance());
    if (hasDuration())
      i += CodedOutputStreamMicro.computeInt32Size(2, getDuration());
    if (hasPrice())
      i += CodedOutputStreamMicro.computeInt32Size(3, getPrice());
    if (hasTag())
      i += CodedOutputStreamMicro.computeStringSize(4, getTag());
    if (hasSn())
      i += CodedOutputStreamMicro.computeStringSize(5, getSn());
    if (hasEn())
      i += CodedOutputStreamMicro.computeStringSize(6, getEn());
    if (hasPbName())
      i += CodedOutputStreamMicro.computeStringSize(7, getPbName());
    if (hasPbData())
      i += CodedOutputStreamMicro.computeBytesSize(8, getPbData());
    if (hasBikeCount())
      i += CodedOutputStreamMicro.computeInt32Size(9, getBikeCount());
    if (hasTip())
      i += CodedOutputStreamMicro.computeStringSize(10, getTip());
    if (hasStatType())
      i += CodedOutputStreamMicro.computeStringSize(11, getStatType());
    if (hasSpecialType())
      i += CodedOutputStreamMicro.computeInt32Size(12, getSpecialType());
    if (hasTips())
      i += CodedOutputStreamMicro.computeStringSize(13, getTips());
    this.cachedSize = i;
    return i;
  }

  public String getSn()
  {
    return this.sn;
  }

  public int getSpecialType()
  {
    return this.specialType;
  }

  public String getStatType()
  {
    return this.statType;
  }

  public String getTag()
  {
    return this.tag;
  }

  public String getTip()
  {
    return this.tip;
  }

  public String getTips()
  {
    return this.tips;
  }

  public boolean hasBikeCount()
  {
    return this.bikeCountSet;
  }

  public boolean hasDistance()
  {
    return this.distanceSet;
  }

  public boolean hasDuration()
  {
    return this.durationSet;
  }

  public boolean hasEn()
  {
    return this.enSet;
  }

  public boolean hasPbData()
  {
    return this.pbDataSet;
  }

  public boolean hasPbName()
  {
    return this.pbNameSet;
  }

  public boolean hasPrice()
  {
    return this.priceSet;
  }

  public boolean hasSn()
  {
    return this.snSet;
  }

  public boolean hasSpecialType()
  {
    return this.specialTypeSet;
  }

  public boolean hasStatType()
  {
    return this.statTypeSet;
  }

  public boolean hasTag()
  {
    return this.tagSet;
  }

  public boolean hasTip()
  {
    return this.tipSet;
  }

  public boolean hasTips()
  {
    return this.tipsSet;
  }

  public final boolean isInitialized()
  {
    // Only pbName and pbData are required; the other eleven fields may be absent, and a message
    // parsed from bytes lacking either of the two reports false.
    return (this.pbNameSet) && (this.pbDataSet);
  }

  @Override
  public AtCycle mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    // Reads tags until the input ends. Each tag is the field number times eight plus the wire
    // type: 8 is field 1 as a varint, 34 is field 4 length-delimited (4*8+2), and 66 is field 8 as
    // bytes. A field seen twice overwrites the earlier value, so the last occurrence wins.
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      default:
        // Unknown tags are skipped and reading continues. If parseUnknownField returns false,
        // control falls through to case 0 and the message read so far is returned.
        if (parseUnknownField(input, i))
          continue;
      case 0:
        // readTag yields 0 at the end of the input.
        return this;
      case 8:
        setDistance(input.readInt32());
        break;
      case 16:
        setDuration(input.readInt32());
        break;
      case 24:
        setPrice(input.readInt32());
        break;
      case 34:
        setTag(input.readString());
        break;
      case 42:
        setSn(input.readString());
        break;
      case 50:
        setEn(input.readString());
        break;
      case 58:
        setPbName(input.readString());
        break;
      case 66:
        setPbData(input.readBytes());
        break;
      case 72:
        setBikeCount(input.readInt32());
        break;
      case 82:
        setTip(input.readString());
        break;
      case 90:
        setStatType(input.readString());
        break;
      case 96:
        setSpecialType(input.readInt32());
        break;
      case 106:
        // No break is needed here: leaving the switch restarts the loop.
        setTips(input.readString());
      }
    }
  }

  public AtCycle setBikeCount(int bikeCount)
  {
    this.bikeCountSet = true;
    this.bikeCount = bikeCount;
    return this;
  }

  public AtCycle setDistance(int distance)
  {
    this.distanceSet = true;
    this.distance = distance;
    return this;
  }

  public AtCycle setDuration(int duration)
  {
    this.durationSet = true;
    this.duration = duration;
    return this;
  }

  public AtCycle setEn(String en)
  {
    this.enSet = true;
    this.en = en;
    return this;
  }

  public AtCycle setPbData(ByteStringMicro pbData)
  {
    this.pbDataSet = true;
    this.pbData = pbData;
    return this;
  }

  public AtCycle setPbName(String pbName)
  {
    this.pbNameSet = true;
    this.pbName = pbName;
    return this;
  }

  public AtCycle setPrice(int price)
  {
    this.priceSet = true;
    this.price = price;
    return this;
  }

  public AtCycle setSn(String sn)
  {
    this.snSet = true;
    this.sn = sn;
    return this;
  }

  public AtCycle setSpecialType(int specialType)
  {
    this.specialTypeSet = true;
    this.specialType = specialType;
    return this;
  }

  public AtCycle setStatType(String statType)
  {
    this.statTypeSet = true;
    this.statType = statType;
    return this;
  }

  public AtCycle setTag(String tag)
  {
    this.tagSet = true;
    this.tag = tag;
    return this;
  }

  public AtCycle setTip(String tip)
  {
    this.tipSet = true;
    this.tip = tip;
    return this;
  }

  public AtCycle setTips(String tips)
  {
    this.tipsSet = true;
    this.tips = tips;
    return this;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    // Emits present fields in ascending field number, matching the order summed in
    // getSerializedSize. Both methods must list the same fields with the same numbers, or the
    // cached size will disagree with the bytes written.
    if (hasDistance())
      output.writeInt32(1, getDistance());
    if (hasDuration())
      output.writeInt32(2, getDuration());
    if (hasPrice())
      output.writeInt32(3, getPrice());
    if (hasTag())
      output.writeString(4, getTag());
    if (hasSn())
      output.writeString(5, getSn());
    if (hasEn())
      output.writeString(6, getEn());
    if (hasPbName())
      output.writeString(7, getPbName());
    if (hasPbData())
      output.writeBytes(8, getPbData());
    if (hasBikeCount())
      output.writeInt32(9, getBikeCount());
    if (hasTip())
      output.writeString(10, getTip());
    if (hasStatType())
      output.writeString(11, getStatType());
    if (hasSpecialType())
      output.writeInt32(12, getSpecialType());
    if (hasTips())
      output.writeString(13, getTips());
  }
}
