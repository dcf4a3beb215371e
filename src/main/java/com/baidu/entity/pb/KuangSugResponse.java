/*
 * Defines a protobuf-micro message tree: the outer message holds at most one nested DataContent,
 * which holds a 64-bit version, a strategy string and a repeated list of KuangSugInfo records made
 * of string and int fields. Each optional field is paired with a has-flag, so getSerializedSize
 * and writeTo cover only fields that were set or parsed, and clear returns everything to defaults.
 * Parsing starts at parseFrom, which feeds bytes to the outer mergeFrom; its tag switch hands each
 * nested length-delimited block to the nested class's mergeFrom through readMessage.
 * getSerializedSize stores its result in cachedSize, which getCachedSize reuses.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Search-box suggestion history reply. */
public final class KuangSugResponse extends MessageMicro {
    /**
     * Presence is tracked by this flag, not by a null check, so hasDataContent and serialization
     * follow setDataContent and clearDataContent rather than the field's value.
     */
    private boolean hasDataContent;
    private DataContent dataContent_ = null;
    /**
     * Holds the byte size last computed by getSerializedSize; -1 means no size has been computed
     * since construction or the last clear. Setters leave it untouched.
     */
    private int cachedSize = -1;

    /**
     * Creates an empty instance and merges the bytes through the inherited byte-array mergeFrom,
     * which drives the stream-based mergeFrom below. The cast is needed because the inherited
     * method returns MessageMicro. Malformed input surfaces as
     * InvalidProtocolBufferMicroException.
     */
    public static KuangSugResponse parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (KuangSugResponse) new KuangSugResponse().mergeFrom(data);
    }

    public boolean hasDataContent() {
        return this.hasDataContent;
    }

    public DataContent getDataContent() {
        return this.dataContent_;
    }

    /**
     * Replaces any previous nested message outright; fields of the old DataContent are not carried
     * over.
     */
    public KuangSugResponse setDataContent(DataContent value) {
        this.hasDataContent = true;
        this.dataContent_ = value;
        return this;
    }

    public KuangSugResponse clearDataContent() {
        this.hasDataContent = false;
        this.dataContent_ = null;
        return this;
    }

    /**
     * Resets the optional field and sets the cached size back to -1, so the next getCachedSize
     * recomputes it.
     */
    public final KuangSugResponse clear() {
        clearDataContent();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Computes the size lazily on first use. After that it returns the stored value even if fields
     * have changed, until getSerializedSize runs again or clear resets it.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Sums the encoded length of each present field and caches it. With no DataContent set the
     * result is 0 and writeTo emits nothing. With one set, the size is one tag byte plus the
     * length prefix plus the nested body; for example, a 3-byte body gives 1 + 1 + 3 = 5.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasDataContent()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, getDataContent());
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Writes field 1 as a length-delimited nested message, only when present, which matches what
     * getSerializedSize counted.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasDataContent()) {
            output.writeMessage(1, getDataContent());
        }
    }

    /**
     * Reads tags until the input ends, dispatching on the full tag value: the field number shifted
     * left three bits, ORed with the wire type.
     */
    public KuangSugResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted, which ends the message.
                case 0:
                    return this;
                // 10 is field 1 with wire type 2 (length-delimited). Each occurrence parses into a
                // fresh DataContent and replaces the previous one. If field 1 appears twice, only
                // the last block survives; the two are not merged.
                case 10:
                    DataContent value1 = new DataContent();
                    input.readMessage(value1);
                    setDataContent(value1);
                    break;
                // Unrecognized tags go to the inherited parseUnknownField. When it returns false,
                // parsing stops and the fields read so far are kept.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Nested payload with a version, a strategy string and a repeated list of KuangSugInfo
     * entries, encoded as fields 1, 2 and 3.
     */
    public static final class DataContent extends MessageMicro {
        private boolean hasVersion;
        private long version_ = 0L;
        private boolean hasStrategy;
        private String strategy_ = "";
        /**
         * Starts as the shared immutable empty list. addKuangSug swaps in an ArrayList before the
         * first insert, so nothing may be added to this list directly while it is empty.
         */
        private List<KuangSugInfo> kuangSug_ = Collections.emptyList();
        private int cachedSize = -1;

        public boolean hasVersion() {
            return this.hasVersion;
        }

        public long getVersion() {
            return this.version_;
        }

        public DataContent setVersion(long value) {
            this.hasVersion = true;
            this.version_ = value;
            return this;
        }

        public DataContent clearVersion() {
            this.hasVersion = false;
            this.version_ = 0L;
            return this;
        }

        public boolean hasStrategy() {
            return this.hasStrategy;
        }

        public String getStrategy() {
            return this.strategy_;
        }

        public DataContent setStrategy(String value) {
            this.hasStrategy = true;
            this.strategy_ = value;
            return this;
        }

        public DataContent clearStrategy() {
            this.hasStrategy = false;
            this.strategy_ = "";
            return this;
        }

        /**
         * Returns the stored list itself, not a copy. Until an entry has been added, it is the
         * immutable empty list.
         */
        public List<KuangSugInfo> getKuangSugList() {
            return this.kuangSug_;
        }

        /**
         * A null value is ignored and the call still returns this.
         */
        public DataContent addKuangSug(KuangSugInfo value) {
            if (value == null) {
                return this;
            }
            // An empty list is replaced with a fresh ArrayList before adding, because the initial
            // Collections.emptyList() rejects add.
            if (this.kuangSug_.isEmpty()) {
                this.kuangSug_ = new ArrayList<>();
            }
            this.kuangSug_.add(value);
            return this;
        }

        /**
         * Switching back to the shared empty list discards the previous ArrayList instead of
         * emptying it, so a list obtained earlier from getKuangSugList keeps its old entries.
         */
        public DataContent clearKuangSug() {
            this.kuangSug_ = Collections.emptyList();
            return this;
        }

        /**
         * Resets all three fields to their defaults and sets the cached size back to -1.
         */
        public final DataContent clear() {
            clearVersion();
            clearStrategy();
            clearKuangSug();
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
         * Adds the encoded length of each present field. Example: version 300 costs 1 tag byte
         * plus 2 varint bytes, so 3. Strategy "ab" costs 1 tag byte + 1 length byte + 2 UTF-8
         * bytes, so 4. With no list entries the total is 7.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasVersion()) {
                size += CodedOutputStreamMicro.computeInt64Size(1, getVersion());
            }
            if (hasStrategy()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getStrategy());
            }
            // Each list entry is encoded separately under field 3, with its own tag and length
            // prefix; an empty list adds nothing.
            for (KuangSugInfo element : getKuangSugList()) {
                size += CodedOutputStreamMicro.computeMessageSize(3, element);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Emits fields in ascending number order. List entries are written in list order, which
         * mergeFrom preserves when reading them back.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasVersion()) {
                output.writeInt64(1, getVersion());
            }
            if (hasStrategy()) {
                output.writeString(2, getStrategy());
            }
            for (KuangSugInfo element : getKuangSugList()) {
                output.writeMessage(3, element);
            }
        }

        /**
         * Scalar fields take the last value seen in the input. Each field-3 block appends a new
         * entry, so merging into an existing instance keeps its earlier entries.
         */
        public DataContent mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0 (varint), read as a signed 64-bit value.
                    case 8:
                        setVersion(input.readInt64());
                        break;
                    // 18 is field 2, length-delimited, decoded as a string.
                    case 18:
                        setStrategy(input.readString());
                        break;
                    // 26 is field 3, length-delimited. readMessage confines the nested
                    // KuangSugInfo parse to that block's length before the entry is appended.
                    case 26:
                        KuangSugInfo value3 = new KuangSugInfo();
                        input.readMessage(value3);
                        addKuangSug(value3);
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * A single entry with nine optional fields numbered 1 to 9: seven strings and two int32
     * values. Each field pairs a has-flag with a default of an empty string or 0.
     */
    public static final class KuangSugInfo extends MessageMicro {
        private boolean hasUid;
        private String uid_ = "";
        private boolean hasPoiName;
        private String poiName_ = "";
        private boolean hasAddress;
        private String address_ = "";
        private boolean hasCityid;
        private int cityid_ = 0;
        private boolean hasSubUid;
        private String subUid_ = "";
        private boolean hasSubPoiname;
        private String subPoiname_ = "";
        private boolean hasSubType;
        private int subType_ = 0;
        private boolean hasSubSearchQuery;
        private String subSearchQuery_ = "";
        private boolean hasDisplayAddress;
        private String displayAddress_ = "";
        private int cachedSize = -1;

        public boolean hasUid() {
            return this.hasUid;
        }

        public String getUid() {
            return this.uid_;
        }

        public KuangSugInfo setUid(String value) {
            this.hasUid = true;
            this.uid_ = value;
            return this;
        }

        public KuangSugInfo clearUid() {
            this.hasUid = false;
            this.uid_ = "";
            return this;
        }

        public boolean hasPoiName() {
            return this.hasPoiName;
        }

        public String getPoiName() {
            return this.poiName_;
        }

        public KuangSugInfo setPoiName(String value) {
            this.hasPoiName = true;
            this.poiName_ = value;
            return this;
        }

        public KuangSugInfo clearPoiName() {
            this.hasPoiName = false;
            this.poiName_ = "";
            return this;
        }

        public boolean hasAddress() {
            return this.hasAddress;
        }

        public String getAddress() {
            return this.address_;
        }

        public KuangSugInfo setAddress(String value) {
            this.hasAddress = true;
            this.address_ = value;
            return this;
        }

        public KuangSugInfo clearAddress() {
            this.hasAddress = false;
            this.address_ = "";
            return this;
        }

        public boolean hasCityid() {
            return this.hasCityid;
        }

        public int getCityid() {
            return this.cityid_;
        }

        public KuangSugInfo setCityid(int value) {
            this.hasCityid = true;
            this.cityid_ = value;
            return this;
        }

        public KuangSugInfo clearCityid() {
            this.hasCityid = false;
            this.cityid_ = 0;
            return this;
        }

        public boolean hasSubUid() {
            return this.hasSubUid;
        }

        public String getSubUid() {
            return this.subUid_;
        }

        public KuangSugInfo setSubUid(String value) {
            this.hasSubUid = true;
            this.subUid_ = value;
            return this;
        }

        public KuangSugInfo clearSubUid() {
            this.hasSubUid = false;
            this.subUid_ = "";
            return this;
        }

        public boolean hasSubPoiname() {
            return this.hasSubPoiname;
        }

        public String getSubPoiname() {
            return this.subPoiname_;
        }

        public KuangSugInfo setSubPoiname(String value) {
            this.hasSubPoiname = true;
            this.subPoiname_ = value;
            return this;
        }

        public KuangSugInfo clearSubPoiname() {
            this.hasSubPoiname = false;
            this.subPoiname_ = "";
            return this;
        }

        public boolean hasSubType() {
            return this.hasSubType;
        }

        public int getSubType() {
            return this.subType_;
        }

        public KuangSugInfo setSubType(int value) {
            this.hasSubType = true;
            this.subType_ = value;
            return this;
        }

        public KuangSugInfo clearSubType() {
            this.hasSubType = false;
            this.subType_ = 0;
            return this;
        }

        public boolean hasSubSearchQuery() {
            return this.hasSubSearchQuery;
        }

        public String getSubSearchQuery() {
            return this.subSearchQuery_;
        }

        public KuangSugInfo setSubSearchQuery(String value) {
            this.hasSubSearchQuery = true;
            this.subSearchQuery_ = value;
            return this;
        }

        public KuangSugInfo clearSubSearchQuery() {
            this.hasSubSearchQuery = false;
            this.subSearchQuery_ = "";
            return this;
        }

        public boolean hasDisplayAddress() {
            return this.hasDisplayAddress;
        }

        public String getDisplayAddress() {
            return this.displayAddress_;
        }

        public KuangSugInfo setDisplayAddress(String value) {
            this.hasDisplayAddress = true;
            this.displayAddress_ = value;
            return this;
        }

        public KuangSugInfo clearDisplayAddress() {
            this.hasDisplayAddress = false;
            this.displayAddress_ = "";
            return this;
        }

        /**
         * Resets every field's flag and value and sets the cached size back to -1.
         */
        public final KuangSugInfo clear() {
            clearUid();
            clearPoiName();
            clearAddress();
            clearCityid();
            clearSubUid();
            clearSubPoiname();
            clearSubType();
            clearSubSearchQuery();
            clearDisplayAddress();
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
         * Counts only fields whose has-flag is set. Int32 fields are varints, so a negative cityid
         * such as -1 costs 10 bytes plus the tag, while cityid 5 costs 1 + 1 = 2.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasUid()) {
                size += CodedOutputStreamMicro.computeStringSize(1, getUid());
            }
            if (hasPoiName()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getPoiName());
            }
            if (hasAddress()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getAddress());
            }
            if (hasCityid()) {
                size += CodedOutputStreamMicro.computeInt32Size(4, getCityid());
            }
            if (hasSubUid()) {
                size += CodedOutputStreamMicro.computeStringSize(5, getSubUid());
            }
            if (hasSubPoiname()) {
                size += CodedOutputStreamMicro.computeStringSize(6, getSubPoiname());
            }
            if (hasSubType()) {
                size += CodedOutputStreamMicro.computeInt32Size(7, getSubType());
            }
            if (hasSubSearchQuery()) {
                size += CodedOutputStreamMicro.computeStringSize(8, getSubSearchQuery());
            }
            if (hasDisplayAddress()) {
                size += CodedOutputStreamMicro.computeStringSize(9, getDisplayAddress());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Field order matches the numbering in getSerializedSize and mergeFrom. A field holding
         * its default value is still written if its has-flag is true.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasUid()) {
                output.writeString(1, getUid());
            }
            if (hasPoiName()) {
                output.writeString(2, getPoiName());
            }
            if (hasAddress()) {
                output.writeString(3, getAddress());
            }
            if (hasCityid()) {
                output.writeInt32(4, getCityid());
            }
            if (hasSubUid()) {
                output.writeString(5, getSubUid());
            }
            if (hasSubPoiname()) {
                output.writeString(6, getSubPoiname());
            }
            if (hasSubType()) {
                output.writeInt32(7, getSubType());
            }
            if (hasSubSearchQuery()) {
                output.writeString(8, getSubSearchQuery());
            }
            if (hasDisplayAddress()) {
                output.writeString(9, getDisplayAddress());
            }
        }

        /**
         * Each known tag overwrites its field, so a repeated field number keeps the last value.
         * String tags use wire type 2 and int tags use wire type 0.
         */
        public KuangSugInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setUid(input.readString());
                        break;
                    case 18:
                        setPoiName(input.readString());
                        break;
                    case 26:
                        setAddress(input.readString());
                        break;
                    // 32 is field 4 with wire type 0 (varint): 4 << 3 | 0.
                    case 32:
                        setCityid(input.readInt32());
                        break;
                    case 42:
                        setSubUid(input.readString());
                        break;
                    case 50:
                        setSubPoiname(input.readString());
                        break;
                    // 56 is field 7, also a varint.
                    case 56:
                        setSubType(input.readInt32());
                        break;
                    case 66:
                        setSubSearchQuery(input.readString());
                        break;
                    // 74 is field 9, length-delimited: 9 << 3 | 2.
                    case 74:
                        setDisplayAddress(input.readString());
                        break;
                    // Unknown tags are skipped through parseUnknownField. A false result ends
                    // parsing, and the fields read so far are kept.
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
