/*
 * Defines a protocol buffer message for the micro runtime with two nested levels. AtCross holds
 * optional integer and string fields plus a repeated list of Plan, each Plan holds a repeated list
 * of SubPlan and an optional integer, and each SubPlan pairs a name string with a raw byte
 * payload. Every optional field pairs a value with a boolean flag, and only flagged fields are
 * counted by getSerializedSize and emitted by writeTo, in ascending field-number order. Parsing
 * starts in the static parseFrom methods and runs into mergeFrom, which reads tags until the input
 * ends and descends into nested messages through readMessage.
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
import java.util.List;

/**
 * Top-level message. The FIELD_NUMBER constants match the numbers passed to the stream calls in
 * getSerializedSize and writeTo, and the field numbers encoded in the tags that mergeFrom matches.
 */
public final class AtCross extends MessageMicro {
    public static final int DISTANCE_FIELD_NUMBER = 1;
    public static final int DURATION_FIELD_NUMBER = 2;
    public static final int EN_FIELD_NUMBER = 6;
    public static final int PLAN_LIST_FIELD_NUMBER = 12;
    public static final int PRICE_FIELD_NUMBER = 3;
    public static final int SN_FIELD_NUMBER = 5;
    public static final int SPECIAL_TYPE_FIELD_NUMBER = 11;
    public static final int STAT_TYPE_FIELD_NUMBER = 10;
    public static final int TAG_FIELD_NUMBER = 4;
    public static final int TIPS_FIELD_NUMBER = 13;
    public static final int TIP_FIELD_NUMBER = 9;
    /**
     * Presence flags: each is set by its setter and by mergeFrom, and cleared only by the matching
     * clear method. So has* reports whether a value was given even when it equals the default; for
     * example, setPrice(0) still causes field 3 to be written.
     */
    private boolean distanceSet;
    private boolean durationSet;
    private boolean priceSet;
    private boolean tagSet;
    private boolean snSet;
    private boolean enSet;
    private boolean tipSet;
    private boolean statTypeSet;
    private boolean specialTypeSet;
    private boolean tipsSet;
    /**
     * Defaults returned by the getters while a field is absent; the clear methods restore exactly
     * these values.
     */
    private int distance = 0;
    private int duration = 0;
    private int price = 0;
    private String tag = "";
    private String sn = "";
    private String en = "";
    private String tip = "";
    private String statType = "";
    private int specialType = 0;
    /**
     * Starts as the shared immutable empty list. addPlanList swaps in an ArrayList on the first
     * add, and clearPlanList assigns the empty list again rather than emptying the old one, so a
     * list reference obtained earlier from getPlanListList keeps its elements after a clear.
     */
    private List<Plan> planList = Collections.emptyList();
    private String tips = "";
    /**
     * Byte size from the last getSerializedSize call, or -1 when none has been computed since
     * construction or clear(); the setters do not reset it.
     */
    private int cachedSize = -1;

    /**
     * Builds a fresh message and fills it from the stream; fields that are not in the input keep
     * their defaults and stay unflagged.
     */
    public static AtCross parseFrom(CodedInputStreamMicro input) throws IOException {
        return (AtCross) new AtCross().mergeFrom(input);
    }

    /**
     * Goes through the mergeFrom(byte[]) inherited from MessageMicro, and malformed data surfaces
     * as the declared InvalidProtocolBufferMicroException.
     */
    public static AtCross parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (AtCross) ((AtCross) new AtCross().mergeFrom(data));
    }

    /**
     * Scalar setters flag the field as present and return this so calls can be chained; a later
     * call overwrites the earlier value.
     */
    public AtCross setDistance(int value) {
        this.distanceSet = true;
        this.distance = value;
        return this;
    }

    /**
     * Drops the flag and resets the value to 0, so writeTo omits field 1 afterwards.
     */
    public AtCross clearDistance() {
        this.distanceSet = false;
        this.distance = 0;
        return this;
    }

    public int getDistance() {
        return this.distance;
    }

    public boolean hasDistance() {
        return this.distanceSet;
    }

    public AtCross setDuration(int value) {
        this.durationSet = true;
        this.duration = value;
        return this;
    }

    public AtCross clearDuration() {
        this.durationSet = false;
        this.duration = 0;
        return this;
    }

    public int getDuration() {
        return this.duration;
    }

    public boolean hasDuration() {
        return this.durationSet;
    }

    public AtCross setPrice(int value) {
        this.priceSet = true;
        this.price = value;
        return this;
    }

    public AtCross clearPrice() {
        this.priceSet = false;
        this.price = 0;
        return this;
    }

    public int getPrice() {
        return this.price;
    }

    public boolean hasPrice() {
        return this.priceSet;
    }

    /**
     * String fields follow the same flag-plus-value pattern. The value is stored as given and is
     * encoded on output as a length-delimited field.
     */
    public AtCross setTag(String value) {
        this.tagSet = true;
        this.tag = value;
        return this;
    }

    public AtCross clearTag() {
        this.tagSet = false;
        this.tag = "";
        return this;
    }

    public String getTag() {
        return this.tag;
    }

    public boolean hasTag() {
        return this.tagSet;
    }

    public AtCross setSn(String value) {
        this.snSet = true;
        this.sn = value;
        return this;
    }

    public AtCross clearSn() {
        this.snSet = false;
        this.sn = "";
        return this;
    }

    public String getSn() {
        return this.sn;
    }

    public boolean hasSn() {
        return this.snSet;
    }

    public AtCross setEn(String value) {
        this.enSet = true;
        this.en = value;
        return this;
    }

    public AtCross clearEn() {
        this.enSet = false;
        this.en = "";
        return this;
    }

    public String getEn() {
        return this.en;
    }

    public boolean hasEn() {
        return this.enSet;
    }

    public AtCross setTip(String value) {
        this.tipSet = true;
        this.tip = value;
        return this;
    }

    public AtCross clearTip() {
        this.tipSet = false;
        this.tip = "";
        return this;
    }

    public String getTip() {
        return this.tip;
    }

    public boolean hasTip() {
        return this.tipSet;
    }

    public AtCross setStatType(String value) {
        this.statTypeSet = true;
        this.statType = value;
        return this;
    }

    public AtCross clearStatType() {
        this.statTypeSet = false;
        this.statType = "";
        return this;
    }

    public String getStatType() {
        return this.statType;
    }

    public boolean hasStatType() {
        return this.statTypeSet;
    }

    public AtCross setSpecialType(int value) {
        this.specialTypeSet = true;
        this.specialType = value;
        return this;
    }

    public AtCross clearSpecialType() {
        this.specialTypeSet = false;
        this.specialType = 0;
        return this;
    }

    public int getSpecialType() {
        return this.specialType;
    }

    public boolean hasSpecialType() {
        return this.specialTypeSet;
    }

    /**
     * Returns the backing list itself, not a copy. Before the first add it is the immutable empty
     * list; after that it is the ArrayList that later adds keep growing.
     */
    public List<Plan> getPlanListList() {
        return this.planList;
    }

    public int getPlanListCount() {
        return this.planList.size();
    }

    /**
     * The index must be in 0..getPlanListCount()-1; the list's own bounds check applies.
     */
    public Plan getPlanList(int index) {
        return (Plan) this.planList.get(index);
    }

    /**
     * Replaces an existing element in place, so the index must already exist; a null value is
     * ignored.
     */
    public AtCross setPlanList(int index, Plan value) {
        if (value != null) {
            this.planList.set(index, value);
        }
        return this;
    }

    /**
     * Null values are skipped. The isEmpty check turns the immutable default list into a mutable
     * ArrayList before the first add; it also replaces an ArrayList that has become empty, which
     * loses no elements.
     */
    public AtCross addPlanList(Plan value) {
        if (value != null) {
            if (this.planList.isEmpty()) {
                this.planList = new ArrayList();
            }
            this.planList.add(value);
        }
        return this;
    }

    public AtCross clearPlanList() {
        this.planList = Collections.emptyList();
        return this;
    }

    public AtCross setTips(String value) {
        this.tipsSet = true;
        this.tips = value;
        return this;
    }

    public AtCross clearTips() {
        this.tipsSet = false;
        this.tips = "";
        return this;
    }

    public String getTips() {
        return this.tips;
    }

    public boolean hasTips() {
        return this.tipsSet;
    }

    /**
     * Resets every field through its own clear method and invalidates the cached size, then
     * returns the same instance so it can be reused.
     */
    public final AtCross clear() {
        clearDistance();
        clearDuration();
        clearPrice();
        clearTag();
        clearSn();
        clearEn();
        clearTip();
        clearStatType();
        clearSpecialType();
        clearPlanList();
        clearTips();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Computes lazily: a negative cache triggers getSerializedSize, which stores its result. A
     * non-negative cache is returned as is, even if fields changed after it was computed.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Sums the encoded size of each present field, using the same conditions and field numbers as
     * writeTo so the two stay consistent. For example, distance 150 costs one tag byte plus two
     * varint bytes, 3 in all, while any negative int32 costs a ten-byte varint. Every call
     * recomputes the total and refreshes the cache.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasDistance()) {
            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getDistance());
        }
        if (hasDuration()) {
            size += CodedOutputStreamMicro.computeInt32Size(2, getDuration());
        }
        if (hasPrice()) {
            size += CodedOutputStreamMicro.computeInt32Size(3, getPrice());
        }
        if (hasTag()) {
            size += CodedOutputStreamMicro.computeStringSize(4, getTag());
        }
        if (hasSn()) {
            size += CodedOutputStreamMicro.computeStringSize(5, getSn());
        }
        if (hasEn()) {
            size += CodedOutputStreamMicro.computeStringSize(6, getEn());
        }
        if (hasTip()) {
            size += CodedOutputStreamMicro.computeStringSize(9, getTip());
        }
        if (hasStatType()) {
            size += CodedOutputStreamMicro.computeStringSize(10, getStatType());
        }
        if (hasSpecialType()) {
            size += CodedOutputStreamMicro.computeInt32Size(11, getSpecialType());
        }
        // Each Plan adds its own tag, length prefix and body; an empty list adds nothing.
        for (Plan element : getPlanListList()) {
            size += CodedOutputStreamMicro.computeMessageSize(12, element);
        }
        if (hasTips()) {
            size += CodedOutputStreamMicro.computeStringSize(13, getTips());
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * AtCross has no required fields of its own, so it is initialized exactly when every Plan is;
     * an empty list gives true.
     */
    public final boolean isInitialized() {
        for (Plan element : getPlanListList()) {
            if (!element.isInitialized()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes present fields in ascending field number and every Plan in list order as field 12.
     * Absent fields produce no bytes, so a fully cleared message encodes to zero bytes.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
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
        if (hasTip()) {
            output.writeString(9, getTip());
        }
        if (hasStatType()) {
            output.writeString(10, getStatType());
        }
        if (hasSpecialType()) {
            output.writeInt32(11, getSpecialType());
        }
        for (Plan element : getPlanListList()) {
            output.writeMessage(12, element);
        }
        if (hasTips()) {
            output.writeString(13, getTips());
        }
    }

    public AtCross mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left by three, with the wire type in the low
            // bits. For example, 8 is field 1 as a varint (1<<3|0), 34 is field 4 length-delimited
            // (4<<3|2), 98 is field 12 (12<<3|2) and 106 is field 13 (13<<3|2).
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted: break leaves the switch and reaches
                // return this.
                case 0:
                    break;
                case 8:
                    // Repeated occurrences of a scalar field overwrite the earlier value, so the
                    // last one in the stream wins.
                    setDistance(input.readInt32());
                    continue;
                case 16:
                    setDuration(input.readInt32());
                    continue;
                case 24:
                    setPrice(input.readInt32());
                    continue;
                case 34:
                    setTag(input.readString());
                    continue;
                case 42:
                    setSn(input.readString());
                    continue;
                case 50:
                    setEn(input.readString());
                    continue;
                case 74:
                    setTip(input.readString());
                    continue;
                case 82:
                    setStatType(input.readString());
                    continue;
                case 88:
                    setSpecialType(input.readInt32());
                    continue;
                case 98:
                    // Each occurrence of field 12 appends a new Plan parsed from its
                    // length-delimited body, so Plans accumulate across merges instead of
                    // replacing earlier ones.
                    Plan plan = new Plan();
                    input.readMessage(plan);
                    addPlanList(plan);
                    continue;
                case 106:
                    setTips(input.readString());
                    continue;
                default:
                    // Unrecognized tags go to parseUnknownField. When it returns false, parsing
                    // stops here and the fields already read are kept.
                    if (!parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    /**
     * Nested message carried as field 12 of AtCross: a repeated SubPlan list under field 1 and an
     * optional integer under field 2.
     */
    public static final class Plan extends MessageMicro {
        public static final int PLAN_LIST_FIELD_NUMBER = 1;
        public static final int RESULT_TYPE_FIELD_NUMBER = 2;
        private boolean resultTypeSet;
        /**
         * Uses the same scheme as AtCross.planList: the immutable empty list until the first add,
         * then an ArrayList.
         */
        private List<SubPlan> planList = Collections.emptyList();
        private int resultType = 0;
        private int cachedSize = -1;

        public static Plan parseFrom(CodedInputStreamMicro input) throws IOException {
            return (Plan) new Plan().mergeFrom(input);
        }

        public static Plan parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Plan) ((Plan) new Plan().mergeFrom(data));
        }

        public List<SubPlan> getPlanListList() {
            return this.planList;
        }

        public int getPlanListCount() {
            return this.planList.size();
        }

        public SubPlan getPlanList(int index) {
            return (SubPlan) this.planList.get(index);
        }

        public Plan setPlanList(int index, SubPlan value) {
            if (value != null) {
                this.planList.set(index, value);
            }
            return this;
        }

        public Plan addPlanList(SubPlan value) {
            if (value != null) {
                if (this.planList.isEmpty()) {
                    this.planList = new ArrayList();
                }
                this.planList.add(value);
            }
            return this;
        }

        public Plan clearPlanList() {
            this.planList = Collections.emptyList();
            return this;
        }

        /**
         * Flags field 2 so that getSerializedSize and writeTo include it.
         */
        public Plan setResultType(int value) {
            this.resultTypeSet = true;
            this.resultType = value;
            return this;
        }

        public Plan clearResultType() {
            this.resultTypeSet = false;
            this.resultType = 0;
            return this;
        }

        public int getResultType() {
            return this.resultType;
        }

        public boolean hasResultType() {
            return this.resultTypeSet;
        }

        public final Plan clear() {
            clearPlanList();
            clearResultType();
            this.cachedSize = -1;
            return this;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Counts the SubPlans first and then the result type, matching the order in writeTo. For
         * example, one SubPlan with a 5-byte body adds 1 tag byte, 1 length byte and 5 body bytes,
         * 7 in all.
         */
        public int getSerializedSize() {
            int size = 0;
            for (SubPlan element : getPlanListList()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, element);
            }
            if (hasResultType()) {
                size += CodedOutputStreamMicro.computeInt32Size(2, getResultType());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * True only when every SubPlan is initialized. A single SubPlan without its name or data
         * therefore makes the enclosing Plan, and in turn AtCross, report false.
         */
        public final boolean isInitialized() {
            for (SubPlan element : getPlanListList()) {
                if (!element.isInitialized()) {
                    return false;
                }
            }
            return true;
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (SubPlan element : getPlanListList()) {
                output.writeMessage(1, element);
            }
            if (hasResultType()) {
                output.writeInt32(2, getResultType());
            }
        }

        public Plan mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 10 is field 1 with wire type 2 (1<<3|2); each occurrence appends one
                    // SubPlan.
                    case 10:
                        SubPlan subPlan = new SubPlan();
                        input.readMessage(subPlan);
                        addPlanList(subPlan);
                        continue;
                    // Tag 16 is field 2 as a varint (2<<3|0); the last occurrence wins.
                    case 16:
                        setResultType(input.readInt32());
                        continue;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Leaf message pairing a string name (field 1) with an opaque byte payload (field 2); it
         * is the only level with required fields.
         */
        public static final class SubPlan extends MessageMicro {
            public static final int PB_DATA_FIELD_NUMBER = 2;
            public static final int PB_NAME_FIELD_NUMBER = 1;
            private boolean pbNameSet;
            private boolean pbDataSet;
            private String pbName = "";
            /**
             * Defaults to the shared empty byte string, so getPbData returns an empty value until
             * a payload is set or parsed.
             */
            private ByteStringMicro pbData = ByteStringMicro.EMPTY;
            private int cachedSize = -1;

            public static SubPlan parseFrom(CodedInputStreamMicro input) throws IOException {
                return (SubPlan) new SubPlan().mergeFrom(input);
            }

            public static SubPlan parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
                return (SubPlan) ((SubPlan) new SubPlan().mergeFrom(data));
            }

            public SubPlan setPbName(String value) {
                this.pbNameSet = true;
                this.pbName = value;
                return this;
            }

            public SubPlan clearPbName() {
                this.pbNameSet = false;
                this.pbName = "";
                return this;
            }

            public String getPbName() {
                return this.pbName;
            }

            public boolean hasPbName() {
                return this.pbNameSet;
            }

            /**
             * Stores the given ByteStringMicro reference, and writeTo writes its bytes back
             * unchanged.
             */
            public SubPlan setPbData(ByteStringMicro value) {
                this.pbDataSet = true;
                this.pbData = value;
                return this;
            }

            public SubPlan clearPbData() {
                this.pbDataSet = false;
                this.pbData = ByteStringMicro.EMPTY;
                return this;
            }

            public ByteStringMicro getPbData() {
                return this.pbData;
            }

            public boolean hasPbData() {
                return this.pbDataSet;
            }

            public final SubPlan clear() {
                clearPbName();
                clearPbData();
                this.cachedSize = -1;
                return this;
            }

            public int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            /**
             * For example, a name "ab" and 3 data bytes give field 1 as 1+1+2 = 4 bytes and field
             * 2 as 1+1+3 = 5 bytes, 9 in all.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasPbName()) {
                    size = 0 + CodedOutputStreamMicro.computeStringSize(1, getPbName());
                }
                if (hasPbData()) {
                    size += CodedOutputStreamMicro.computeBytesSize(2, getPbData());
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Both fields must be flagged. A SubPlan parsed from input that lacks either field, or
             * built without calling both setters, reports false here.
             */
            public final boolean isInitialized() {
                if (this.pbNameSet && this.pbDataSet) {
                    return true;
                }
                return false;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasPbName()) {
                    output.writeString(1, getPbName());
                }
                if (hasPbData()) {
                    output.writeBytes(2, getPbData());
                }
            }

            public SubPlan mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            break;
                        // Tag 10 is field 1 length-delimited (1<<3|2) and tag 18 is field 2
                        // length-delimited (2<<3|2); a repeat of either overwrites the earlier
                        // value.
                        case 10:
                            setPbName(input.readString());
                            continue;
                        case 18:
                            setPbData(input.readBytes());
                            continue;
                        default:
                            if (!parseUnknownField(input, tag)) {
                                break;
                            }
                            continue;
                    }
                    return this;
                }
            }
        }
    }
}
