/*
 * Defines a protocol-buffer message with ten optional scalar fields and a repeated field of nested
 * Plan messages, each Plan carrying a required name string and byte payload. Scalars follow the
 * presence-flag pattern: setters mark a field present, clear methods reset it, and only present
 * fields are sized and written. Plans are kept in a list that starts as a shared empty list and is
 * swapped for a mutable one on the first add. Parsing reads tags in a loop, building a fresh Plan
 * for each embedded message, and isInitialized checks every Plan.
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

public final class AtMix extends MessageMicro
{
  /**
   * Wire field numbers. They must match the tags in mergeFrom and the numbers used in
   * getSerializedSize and writeTo; for example, tip becomes tag 66 (8*8+2) and specialType tag 80
   * (10*8+0).
   */
  public static final int DISTANCE_FIELD_NUMBER = 1;
  public static final int DURATION_FIELD_NUMBER = 2;
  public static final int EN_FIELD_NUMBER = 6;
  public static final int PLAN_LIST_FIELD_NUMBER = 7;
  public static final int PRICE_FIELD_NUMBER = 3;
  public static final int SN_FIELD_NUMBER = 5;
  public static final int SPECIAL_TYPE_FIELD_NUMBER = 10;
  public static final int STAT_TYPE_FIELD_NUMBER = 9;
  public static final int TAG_FIELD_NUMBER = 4;
  public static final int TIPS_FIELD_NUMBER = 11;
  public static final int TIP_FIELD_NUMBER = 8;
  private boolean distanceSet;
  private boolean durationSet;
  private boolean enSet;
  private boolean priceSet;
  private boolean snSet;
  private boolean specialTypeSet;
  private boolean statTypeSet;
  private boolean tagSet;
  private boolean tipSet;
  private boolean tipsSet;
  /**
   * Byte size from the last getSerializedSize run, or -1 when not yet computed or after clear;
   * setters and list changes do not reset it.
   */
  private int cachedSize = -1;
  private int distance = 0;
  private int duration = 0;
  private String en = "";
  /**
   * Starts as the immutable shared empty list, which rejects adds and sets; addPlanList replaces
   * it with an ArrayList on first use. The list has no presence flag, so its size alone decides
   * what is written.
   */
  private List<Plan> planList = Collections.emptyList();
  private int price = 0;
  private String sn = "";
  private int specialType = 0;
  private String statType = "";
  private String tag = "";
  private String tip = "";
  private String tips = "";

  public static AtMix parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new AtMix().mergeFrom(input);
  }

  public static AtMix parseFrom(byte[] data)
    throws InvalidProtocolBufferMicroException
  {
    return (AtMix)new AtMix().mergeFrom(data);
  }

  /**
   * Null plans are ignored. An empty list is replaced by a new ArrayList before adding, which
   * covers the immutable initial list; a list emptied by a caller is also replaced, losing
   * nothing.
   */
  public AtMix addPlanList(Plan plan)
  {
    if (plan == null)
      return this;
    if (this.planList.isEmpty())
      this.planList = new ArrayList<Plan>();
    this.planList.add(plan);
    return this;
  }

  public final AtMix clear()
  {
    clearDistance();
    clearDuration();
    clearPrice();
    clearTag();
    clearSn();
    clearEn();
    clearPlanList();
    clearTip();
    clearStatType();
    clearSpecialType();
    clearTips();
    this.cachedSize = -1;
    return this;
  }

  public AtMix clearDistance()
  {
    this.distanceSet = false;
    this.distance = 0;
    return this;
  }

  public AtMix clearDuration()
  {
    this.durationSet = false;
    this.duration = 0;
    return this;
  }

  public AtMix clearEn()
  {
    this.enSet = false;
    this.en = "";
    return this;
  }

  public AtMix clearPlanList()
  {
    // Restores the shared empty list rather than clearing in place, so a list previously returned
    // by getPlanListList keeps its elements.
    this.planList = Collections.emptyList();
    return this;
  }

  public AtMix clearPrice()
  {
    this.priceSet = false;
    this.price = 0;
    return this;
  }

  public AtMix clearSn()
  {
    this.snSet = false;
    this.sn = "";
    return this;
  }

  public AtMix clearSpecialType()
  {
    this.specialTypeSet = false;
    this.specialType = 0;
    return this;
  }

  public AtMix clearStatType()
  {
    this.statTypeSet = false;
    this.statType = "";
    return this;
  }

  public AtMix clearTag()
  {
    this.tagSet = false;
    this.tag = "";
    return this;
  }

  public AtMix clearTip()
  {
    this.tipSet = false;
    this.tip = "";
    return this;
  }

  public AtMix clearTips()
  {
    this.tipsSet = false;
    this.tips = "";
    return this;
  }

  @Override
  public int getCachedSize()
  {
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

  public Plan getPlanList(int index)
  {
    // Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
    return this.planList.get(index);
  }

  public int getPlanListCount()
  {
    return this.planList.size();
  }

  public List<Plan> getPlanListList()
  {
    // Returns the live list, not a copy. While it is still the initial empty list, adding through
    // it fails, and changes to a later ArrayList alter this message directly.
    return this.planList;
  }

  public int getPrice()
  {
    return this.price;
  }

  @Override
  public int getSerializedSize()
  {
    int i = 0;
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
    // Each Plan adds one tag byte, a length prefix and its own size; a 9-byte Plan adds 1+1+9 = 11
    // here.
    Iterator<Plan> iterator = getPlanListList().iterator();
    while (iterator.hasNext())
      i += CodedOutputStreamMicro.computeMessageSize(7, iterator.next());
    if (hasTip())
      i += CodedOutputStreamMicro.computeStringSize(8, getTip());
    if (hasStatType())
      i += CodedOutputStreamMicro.computeStringSize(9, getStatType());
    if (hasSpecialType())
      i += CodedOutputStreamMicro.computeInt32Size(10, getSpecialType());
    if (hasTips())
      i += CodedOutputStreamMicro.computeStringSize(11, getTips());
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
    // Returns true once the iterator is exhausted and false at the first Plan whose isInitialized
    // is false. With no plans the result is true, since none of this message's own fields are
    // required. For a complete Plan followed by one missing pbData, the first pass continues and
    // the second exits the loop to return false.
    Iterator<Plan> iterator = getPlanListList().iterator();
    do
      if (!iterator.hasNext())
        return true;
    while (iterator.next().isInitialized());
    return false;
  }

  @Override
  public AtMix mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    // Tags are the field number times eight plus the wire type: 58 (7*8+2) is an embedded Plan,
    // and 80 (10*8+0) is specialType as a varint. Scalars repeated on the wire keep their last
    // value, while each Plan occurrence is appended.
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      default:
        // Unknown tags are skipped. A false return falls through to case 0 and ends parsing with
        // what has been read.
        if (parseUnknownField(input, i))
          continue;
      case 0:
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
        // A new Plan is made for each occurrence; readMessage fills it from the length-delimited
        // bytes and addPlanList appends it in wire order.
        Plan plan = new Plan();
        input.readMessage(plan);
        addPlanList(plan);
        break;
      case 66:
        setTip(input.readString());
        break;
      case 74:
        setStatType(input.readString());
        break;
      case 80:
        setSpecialType(input.readInt32());
        break;
      case 90:
        setTips(input.readString());
      }
    }
  }

  public AtMix setDistance(int distance)
  {
    this.distanceSet = true;
    this.distance = distance;
    return this;
  }

  public AtMix setDuration(int duration)
  {
    this.durationSet = true;
    this.duration = duration;
    return this;
  }

  public AtMix setEn(String en)
  {
    this.enSet = true;
    this.en = en;
    return this;
  }

  /**
   * Replaces an existing element, so the index must already exist; while the list is still the
   * initial empty one, no index does. A null plan leaves the list unchanged.
   */
  public AtMix setPlanList(int index, Plan plan)
  {
    if (plan == null)
      return this;
    this.planList.set(index, plan);
    return this;
  }

  public AtMix setPrice(int price)
  {
    this.priceSet = true;
    this.price = price;
    return this;
  }

  public AtMix setSn(String sn)
  {
    this.snSet = true;
    this.sn = sn;
    return this;
  }

  public AtMix setSpecialType(int specialType)
  {
    this.specialTypeSet = true;
    this.specialType = specialType;
    return this;
  }

  public AtMix setStatType(String statType)
  {
    this.statTypeSet = true;
    this.statType = statType;
    return this;
  }

  public AtMix setTag(String tag)
  {
    this.tagSet = true;
    this.tag = tag;
    return this;
  }

  public AtMix setTip(String tip)
  {
    this.tipSet = true;
    this.tip = tip;
    return this;
  }

  public AtMix setTips(String tips)
  {
    this.tipsSet = true;
    this.tips = tips;
    return this;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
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
    // Plans are written at field 7, between en and tip, in list order, the same position at which
    // getSerializedSize sums them.
    Iterator<Plan> iterator = getPlanListList().iterator();
    while (iterator.hasNext())
      output.writeMessage(7, iterator.next());
    if (hasTip())
      output.writeString(8, getTip());
    if (hasStatType())
      output.writeString(9, getStatType());
    if (hasSpecialType())
      output.writeInt32(10, getSpecialType());
    if (hasTips())
      output.writeString(11, getTips());
  }

  /**
   * Nested message holding a name string at field 1 and a byte payload at field 2, both required
   * by isInitialized. It uses the same presence-flag, lazy-size and tag-dispatch pattern as the
   * outer class, with tags 10 (1*8+2) and 18 (2*8+2).
   */
  public static final class Plan extends MessageMicro
  {
    public static final int PB_DATA_FIELD_NUMBER = 2;
    public static final int PB_NAME_FIELD_NUMBER = 1;
    private boolean pbDataSet;
    private boolean pbNameSet;
    private int cachedSize = -1;
    private ByteStringMicro pbData = ByteStringMicro.EMPTY;
    private String pbName = "";

    public static Plan parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new Plan().mergeFrom(input);
    }

    public static Plan parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (Plan)new Plan().mergeFrom(data);
    }

    public final Plan clear()
    {
      clearPbName();
      clearPbData();
      this.cachedSize = -1;
      return this;
    }

    public Plan clearPbData()
    {
      this.pbDataSet = false;
      this.pbData = ByteStringMicro.EMPTY;
      return this;
    }

    public Plan clearPbName()
    {
      this.pbNameSet = false;
      this.pbName = "";
      return this;
    }

    @Override
    public int getCachedSize()
    {
      if (this.cachedSize < 0)
        getSerializedSize();
      return this.cachedSize;
    }

    public ByteStringMicro getPbData()
    {
      return this.pbData;
    }

    public String getPbName()
    {
      return this.pbName;
    }

    @Override
    public int getSerializedSize()
    {
      // This size becomes the length prefix the outer message writes. With name "ab" and three
      // payload bytes it gives (1+1+2)+(1+1+3) = 9.
      int i = 0;
      if (hasPbName())
        i = 0 + CodedOutputStreamMicro.computeStringSize(1, getPbName());
      if (hasPbData())
        i += CodedOutputStreamMicro.computeBytesSize(2, getPbData());
      this.cachedSize = i;
      return i;
    }

    public boolean hasPbData()
    {
      return this.pbDataSet;
    }

    public boolean hasPbName()
    {
      return this.pbNameSet;
    }

    public final boolean isInitialized()
    {
      return (this.pbNameSet) && (this.pbDataSet);
    }

    @Override
    public Plan mergeFrom(CodedInputStreamMicro input)
      throws IOException
    {
      while (true)
      {
        int i = input.readTag();
        switch (i)
        {
        default:
          // Unknown fields are skipped; a false return ends parsing through case 0.
          if (parseUnknownField(input, i))
            continue;
        case 0:
          return this;
        case 10:
          setPbName(input.readString());
          break;
        case 18:
          setPbData(input.readBytes());
        }
      }
    }

    public Plan setPbData(ByteStringMicro pbData)
    {
      this.pbDataSet = true;
      this.pbData = pbData;
      return this;
    }

    public Plan setPbName(String pbName)
    {
      this.pbNameSet = true;
      this.pbName = pbName;
      return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
      throws IOException
    {
      if (hasPbName())
        output.writeString(1, getPbName());
      if (hasPbData())
        output.writeBytes(2, getPbData());
    }
  }
}
