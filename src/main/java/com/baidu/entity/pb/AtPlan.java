/*
 * Holds a protobuf message made of an error number, an error message, a repeated list of nested
 * Plan messages and three more optional fields, and converts it to and from the protobuf wire
 * format through the micro runtime. Each scalar field pairs a value with a presence flag. writeTo,
 * getSerializedSize and mergeFrom all go through the has/get/set methods, so only fields marked
 * present are written or counted. getSerializedSize fills cachedSize, which getCachedSize reuses,
 * and clear resets every field and that cache. Plan carries a name string and a byte payload and
 * follows the same pattern.
 */
package com.baidu.entity.pb;

public final class AtPlan extends com.google.protobuf.micro.MessageMicro {

  public static final int ERR_NO_FIELD_NUMBER = 1;
  public static final int ERR_MSG_FIELD_NUMBER = 2;
  public static final int PLAN_LIST_FIELD_NUMBER = 3;
  public static final int RESULT_TYPE_FIELD_NUMBER = 4;
  public static final int BIL_RECOMMEND_FIELD_NUMBER = 5;
  public static final int BIL_STAT_FIELD_NUMBER = 6;
  /**
   * The presence flag is kept apart from the value, so setting errNo to 0 still marks the field
   * present and writes it as 2 bytes: tag 0x08 and a varint 0. A cleared field writes nothing.
   */
  private boolean hasErrNo;
  private int errNo_ = 0;
  private boolean hasErrMsg;
  private java.lang.String errMsg_ = "";
  /**
   * Starts as the shared immutable empty list. addPlanList swaps in an ArrayList on the first add,
   * and clearPlanList goes back to the empty list instead of emptying the old one.
   */
  private java.util.List<Plan> planList_ = java.util.Collections.emptyList();
  private boolean hasResultType;
  private int resultType_ = 0;
  private boolean hasBilRecommend;
  private int bilRecommend_ = 0;
  private boolean hasBilStat;
  private java.lang.String bilStat_ = "";
  /**
   * -1 means no size has been computed yet. Any non-negative value is the total from the last
   * getSerializedSize call, and the setters do not refresh it.
   */
  private int cachedSize = -1;

  public boolean hasErrNo() {
    return hasErrNo;
  }
  public int getErrNo() {
    return errNo_;
  }
  public AtPlan setErrNo(int value) {
    hasErrNo = true;
    errNo_ = value;
    return this;
  }
  public AtPlan clearErrNo() {
    hasErrNo = false;
    errNo_ = 0;
    return this;
  }

  public boolean hasErrMsg() {
    return hasErrMsg;
  }
  public java.lang.String getErrMsg() {
    return errMsg_;
  }
  public AtPlan setErrMsg(java.lang.String value) {
    hasErrMsg = true;
    errMsg_ = value;
    return this;
  }
  public AtPlan clearErrMsg() {
    hasErrMsg = false;
    errMsg_ = "";
    return this;
  }

  /**
   * Returns the live backing list, not a copy. While it is still the initial empty list, it cannot
   * be modified through this reference.
   */
  public java.util.List<Plan> getPlanListList() {
    return planList_;
  }

  public int getPlanListCount() {
    return planList_.size();
  }
  public Plan getPlanList(int index) {
    return planList_.get(index);
  }
  /**
   * Replaces an existing element, so the index must be below getPlanListCount. A null value is
   * ignored and the list is left unchanged.
   */
  public AtPlan setPlanList(int index, Plan value) {
    if (value == null) {
      return this;
    }
    planList_.set(index, value);
    return this;
  }
  /**
   * A null value is ignored. The isEmpty check swaps the immutable empty list for a fresh
   * ArrayList before the first add, because adding to the empty list would throw
   * UnsupportedOperationException.
   */
  public AtPlan addPlanList(Plan value) {
    if (value == null) {
      return this;
    }
    if (planList_.isEmpty()) {
      planList_ = new java.util.ArrayList<Plan>();
    }
    planList_.add(value);
    return this;
  }
  public AtPlan clearPlanList() {
    planList_ = java.util.Collections.emptyList();
    return this;
  }

  public boolean hasResultType() {
    return hasResultType;
  }
  public int getResultType() {
    return resultType_;
  }
  public AtPlan setResultType(int value) {
    hasResultType = true;
    resultType_ = value;
    return this;
  }
  public AtPlan clearResultType() {
    hasResultType = false;
    resultType_ = 0;
    return this;
  }

  public boolean hasBilRecommend() {
    return hasBilRecommend;
  }
  public int getBilRecommend() {
    return bilRecommend_;
  }
  public AtPlan setBilRecommend(int value) {
    hasBilRecommend = true;
    bilRecommend_ = value;
    return this;
  }
  public AtPlan clearBilRecommend() {
    hasBilRecommend = false;
    bilRecommend_ = 0;
    return this;
  }

  public boolean hasBilStat() {
    return hasBilStat;
  }
  public java.lang.String getBilStat() {
    return bilStat_;
  }
  public AtPlan setBilStat(java.lang.String value) {
    hasBilStat = true;
    bilStat_ = value;
    return this;
  }
  public AtPlan clearBilStat() {
    hasBilStat = false;
    bilStat_ = "";
    return this;
  }

  /**
   * Returns false unless errNo and errMsg have both been set and every Plan in the list reports
   * itself initialized. The other three fields are optional.
   */
  public final boolean isInitialized() {
    if (!hasErrNo) {
      return false;
    }
    if (!hasErrMsg) {
      return false;
    }
    for (Plan element : getPlanListList()) {
      if (!element.isInitialized()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Computes the size once per cache reset. For example, after clear the first call runs
   * getSerializedSize, and later calls return the stored value.
   */
  public int getCachedSize() {
    if (cachedSize < 0) {
      getSerializedSize();
    }
    return cachedSize;
  }

  /**
   * Writes present fields in ascending field-number order, with one length-delimited record per
   * Plan under field 3. An empty list writes nothing for that field.
   */
  public void writeTo(com.google.protobuf.micro.CodedOutputStreamMicro output)
      throws java.io.IOException {
    if (hasErrNo()) {
      output.writeInt32(1, getErrNo());
    }
    if (hasErrMsg()) {
      output.writeString(2, getErrMsg());
    }
    for (Plan element : getPlanListList()) {
      output.writeMessage(3, element);
    }
    if (hasResultType()) {
      output.writeInt32(4, getResultType());
    }
    if (hasBilRecommend()) {
      output.writeInt32(5, getBilRecommend());
    }
    if (hasBilStat()) {
      output.writeString(6, getBilStat());
    }
  }

  /**
   * Adds the encoded size of each present field, tag included, and stores the total in cachedSize.
   * Example: errNo 5 costs 2 bytes (tag plus a one-byte varint) and errMsg "ok" costs 4 (tag,
   * length byte, two characters), giving 6.
   */
  public int getSerializedSize() {
    int size = 0;
    if (hasErrNo()) {
      size += com.google.protobuf.micro.CodedOutputStreamMicro
        .computeInt32Size(1, getErrNo());
    }
    if (hasErrMsg()) {
      size += com.google.protobuf.micro.CodedOutputStreamMicro
        .computeStringSize(2, getErrMsg());
    }
    for (Plan element : getPlanListList()) {
      size += com.google.protobuf.micro.CodedOutputStreamMicro
        .computeMessageSize(3, element);
    }
    if (hasResultType()) {
      size += com.google.protobuf.micro.CodedOutputStreamMicro
        .computeInt32Size(4, getResultType());
    }
    if (hasBilRecommend()) {
      size += com.google.protobuf.micro.CodedOutputStreamMicro
        .computeInt32Size(5, getBilRecommend());
    }
    if (hasBilStat()) {
      size += com.google.protobuf.micro.CodedOutputStreamMicro
        .computeStringSize(6, getBilStat());
    }
    cachedSize = size;
    return size;
  }

  /**
   * Reads tags until readTag returns 0 at the end of input or parseUnknownField returns false; any
   * tag not matched below goes to parseUnknownField. A tag is the field number shifted left by 3
   * plus the wire type. So 8 is field 1 as a varint, 18 is field 2 length-delimited, and 26 is
   * field 3 length-delimited. Plan records are appended, so merging into a filled message adds to
   * its list instead of replacing it.
   */
  public AtPlan mergeFrom(
      com.google.protobuf.micro.CodedInputStreamMicro input)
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
          setErrNo(input.readInt32());
          break;
        }
        case 18: {
          setErrMsg(input.readString());
          break;
        }
        case 26: {
          // Each Plan record is parsed into a new object before it is appended, so earlier list
          // entries are never overwritten.
          Plan value = new Plan();
          input.readMessage(value);
          addPlanList(value);
          break;
        }
        case 32: {
          setResultType(input.readInt32());
          break;
        }
        case 40: {
          setBilRecommend(input.readInt32());
          break;
        }
        case 50: {
          setBilStat(input.readString());
          break;
        }
      }
    }
  }

  public static AtPlan parseFrom(byte[] data)
      throws com.google.protobuf.micro.InvalidProtocolBufferMicroException {
    // The byte-array mergeFrom comes from the MessageMicro superclass and returns its base type,
    // hence the cast.
    return (AtPlan) new AtPlan().mergeFrom(data);
  }

  public static AtPlan parseFrom(
      com.google.protobuf.micro.CodedInputStreamMicro input)
      throws java.io.IOException {
    return new AtPlan().mergeFrom(input);
  }

  /**
   * Setting cachedSize back to -1 makes the next getCachedSize recompute the size.
   */
  public final AtPlan clear() {
    clearErrNo();
    clearErrMsg();
    clearPlanList();
    clearResultType();
    clearBilRecommend();
    clearBilStat();
    cachedSize = -1;
    return this;
  }

  /**
   * Nested message used as the element type of the plan list. isInitialized requires both of its
   * fields.
   */
  public static final class Plan extends com.google.protobuf.micro.MessageMicro {

    public static final int PB_NAME_FIELD_NUMBER = 1;
    public static final int PB_DATA_FIELD_NUMBER = 2;
    private boolean hasPbName;
    private java.lang.String pbName_ = "";
    private boolean hasPbData;
    /**
     * Defaults to the shared empty ByteStringMicro, which getPbData returns while the field is
     * unset.
     */
    private com.google.protobuf.micro.ByteStringMicro pbData_ = com.google.protobuf.micro.ByteStringMicro.EMPTY;
    private int cachedSize = -1;

    public boolean hasPbName() {
      return hasPbName;
    }
    public java.lang.String getPbName() {
      return pbName_;
    }
    public Plan setPbName(java.lang.String value) {
      hasPbName = true;
      pbName_ = value;
      return this;
    }
    public Plan clearPbName() {
      hasPbName = false;
      pbName_ = "";
      return this;
    }

    public boolean hasPbData() {
      return hasPbData;
    }
    public com.google.protobuf.micro.ByteStringMicro getPbData() {
      return pbData_;
    }
    public Plan setPbData(com.google.protobuf.micro.ByteStringMicro value) {
      hasPbData = true;
      pbData_ = value;
      return this;
    }
    public Plan clearPbData() {
      hasPbData = false;
      pbData_ = com.google.protobuf.micro.ByteStringMicro.EMPTY;
      return this;
    }

    public final boolean isInitialized() {
      if (!hasPbName) {
        return false;
      }
      if (!hasPbData) {
        return false;
      }
      return true;
    }

    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Writes pbName as field 1 and pbData as field 2 length-delimited bytes, skipping any field
     * not marked present.
     */
    public void writeTo(com.google.protobuf.micro.CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (hasPbName()) {
        output.writeString(1, getPbName());
      }
      if (hasPbData()) {
        output.writeBytes(2, getPbData());
      }
    }

    public int getSerializedSize() {
      int size = 0;
      if (hasPbName()) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeStringSize(1, getPbName());
      }
      if (hasPbData()) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeBytesSize(2, getPbData());
      }
      cachedSize = size;
      return size;
    }

    /**
     * Tag 10 is field 1 and tag 18 is field 2, both length-delimited. A later record for the same
     * field overwrites the earlier value.
     */
    public Plan mergeFrom(
        com.google.protobuf.micro.CodedInputStreamMicro input)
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
          case 10: {
            setPbName(input.readString());
            break;
          }
          case 18: {
            setPbData(input.readBytes());
            break;
          }
        }
      }
    }

    public static Plan parseFrom(byte[] data)
        throws com.google.protobuf.micro.InvalidProtocolBufferMicroException {
      return (Plan) new Plan().mergeFrom(data);
    }

    public static Plan parseFrom(
        com.google.protobuf.micro.CodedInputStreamMicro input)
        throws java.io.IOException {
      return new Plan().mergeFrom(input);
    }

    public final Plan clear() {
      clearPbName();
      clearPbData();
      cachedSize = -1;
      return this;
    }

  }

}
