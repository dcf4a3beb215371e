/*
 * Defines a protocol-buffer message made of a repeated list of Contents entries plus four optional
 * fields: a nested Option, a raw bytes field, and two CurrentCity messages stored under fields 4
 * and 5. Parsing starts at parseFrom, whose inherited byte-array mergeFrom drives the stream-based
 * mergeFrom below. That loop dispatches on wire tags and builds each nested message with its own
 * mergeFrom before attaching it. Serialising runs getSerializedSize, which walks the nested
 * messages and stores every cachedSize, then writeTo, which emits the same present fields in
 * field-number order. Presence of each optional field is tracked only by its has flag, not by its
 * value.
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

/** POI search reply. */
public final class PoiResult extends MessageMicro {
    /**
     * Shared immutable empty list until addContents first adds. getContentsList returns this live
     * object, so additions made through it fail while it is still the empty list.
     */
    private List<Contents> contents_ = Collections.emptyList();
    private boolean hasOption;
    /**
     * Null until set; previousCity_ and currentCity_ follow the same rule, so callers check the
     * has flag before dereferencing.
     */
    private Option option_ = null;
    private boolean hasImgeExt;
    private ByteStringMicro imgeExt_ = ByteStringMicro.EMPTY;
    private boolean hasPreviousCity;
    private CurrentCity previousCity_ = null;
    private boolean hasCurrentCity;
    private CurrentCity currentCity_ = null;
    /**
     * Minus one until getSerializedSize runs. clear resets it, but individual setters and clear
     * methods do not, so a changed message keeps its old cached value until sizing runs again.
     */
    private int cachedSize = -1;

    /**
     * Throws InvalidProtocolBufferMicroException on malformed bytes; the cast narrows the
     * MessageMicro returned by the inherited mergeFrom(byte[]).
     */
    public static PoiResult parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (PoiResult) new PoiResult().mergeFrom(data);
    }

    public List<Contents> getContentsList() {
        return this.contents_;
    }

    public int getContentsCount() {
        return this.contents_.size();
    }

    /**
     * The index must lie in 0..getContentsCount()-1, or the list throws IndexOutOfBoundsException.
     */
    public Contents getContents(int index) {
        return this.contents_.get(index);
    }

    /**
     * Null is ignored. Before the first add the immutable empty list is swapped for an ArrayList.
     * An ArrayList that a caller has emptied is swapped too, which detaches it from this message.
     */
    public PoiResult addContents(Contents value) {
        if (value == null) {
            return this;
        }
        if (this.contents_.isEmpty()) {
            this.contents_ = new ArrayList<>();
        }
        this.contents_.add(value);
        return this;
    }

    /**
     * Replaces the list rather than emptying it, so a list obtained earlier from getContentsList
     * still holds the old entries.
     */
    public PoiResult clearContents() {
        this.contents_ = Collections.emptyList();
        return this;
    }

    public boolean hasOption() {
        return this.hasOption;
    }

    public Option getOption() {
        return this.option_;
    }

    public PoiResult setOption(Option value) {
        this.hasOption = true;
        this.option_ = value;
        return this;
    }

    public PoiResult clearOption() {
        this.hasOption = false;
        this.option_ = null;
        return this;
    }

    public boolean hasImgeExt() {
        return this.hasImgeExt;
    }

    public ByteStringMicro getImgeExt() {
        return this.imgeExt_;
    }

    /**
     * Keeps the given bytes object; an empty value still sets hasImgeExt and is written as a tag
     * plus zero length.
     */
    public PoiResult setImgeExt(ByteStringMicro value) {
        this.hasImgeExt = true;
        this.imgeExt_ = value;
        return this;
    }

    public PoiResult clearImgeExt() {
        this.hasImgeExt = false;
        this.imgeExt_ = ByteStringMicro.EMPTY;
        return this;
    }

    public boolean hasPreviousCity() {
        return this.hasPreviousCity;
    }

    public CurrentCity getPreviousCity() {
        return this.previousCity_;
    }

    /**
     * Previous and current city share the CurrentCity type but use different field numbers, 4 and
     * 5, so swapping these setters changes which field goes on the wire.
     */
    public PoiResult setPreviousCity(CurrentCity value) {
        this.hasPreviousCity = true;
        this.previousCity_ = value;
        return this;
    }

    public PoiResult clearPreviousCity() {
        this.hasPreviousCity = false;
        this.previousCity_ = null;
        return this;
    }

    public boolean hasCurrentCity() {
        return this.hasCurrentCity;
    }

    public CurrentCity getCurrentCity() {
        return this.currentCity_;
    }

    public PoiResult setCurrentCity(CurrentCity value) {
        this.hasCurrentCity = true;
        this.currentCity_ = value;
        return this;
    }

    public PoiResult clearCurrentCity() {
        this.hasCurrentCity = false;
        this.currentCity_ = null;
        return this;
    }

    /**
     * Resets every field and the size cache. Nested messages are dropped by reference, not
     * cleared, so other holders of them are unaffected.
     */
    public final PoiResult clear() {
        clearContents();
        clearOption();
        clearImgeExt();
        clearPreviousCity();
        clearCurrentCity();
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
     * Sums the repeated entries and each present optional field. Two Contents of 12 and 30 bytes
     * cost (1+1+12)+(1+1+30)=46, and an Option holding only opAddr adds 1+1+2=4, for a total of
     * 50.
     */
    public int getSerializedSize() {
        int size = 0;
        for (Contents element : getContentsList()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        if (hasOption()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getOption());
        }
        if (hasImgeExt()) {
            size += CodedOutputStreamMicro.computeBytesSize(3, getImgeExt());
        }
        if (hasPreviousCity()) {
            size += CodedOutputStreamMicro.computeMessageSize(4, getPreviousCity());
        }
        if (hasCurrentCity()) {
            size += CodedOutputStreamMicro.computeMessageSize(5, getCurrentCity());
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Writes fields in the order getSerializedSize counts them; the two must stay in step so the
     * declared length matches the bytes written.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Contents element : getContentsList()) {
            output.writeMessage(1, element);
        }
        if (hasOption()) {
            output.writeMessage(2, getOption());
        }
        if (hasImgeExt()) {
            output.writeBytes(3, getImgeExt());
        }
        if (hasPreviousCity()) {
            output.writeMessage(4, getPreviousCity());
        }
        if (hasCurrentCity()) {
            output.writeMessage(5, getCurrentCity());
        }
    }

    /**
     * Reads tags until readTag returns 0 at end of input. Contents entries append to the existing
     * list and each singular field keeps its last occurrence. A repeated Option or CurrentCity tag
     * replaces the earlier message instead of merging into it.
     */
    public PoiResult mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are (field << 3) | wire type, so 10, 18, 26, 34 and 42 are fields 1 to 5,
                // all length-delimited.
                case 10:
                    Contents value1 = new Contents();
                    input.readMessage(value1);
                    addContents(value1);
                    break;
                case 18:
                    Option value2 = new Option();
                    input.readMessage(value2);
                    setOption(value2);
                    break;
                // The bytes are stored exactly as read and are not parsed further here.
                case 26:
                    setImgeExt(input.readBytes());
                    break;
                case 34:
                    CurrentCity value4 = new CurrentCity();
                    input.readMessage(value4);
                    setPreviousCity(value4);
                    break;
                case 42:
                    CurrentCity value5 = new CurrentCity();
                    input.readMessage(value5);
                    setCurrentCity(value5);
                    break;
                // Unknown tags are skipped through parseUnknownField; a false return stops parsing
                // and keeps the fields read so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Holds seven optional scalars, five strings and two int32 values, each tracked by a has flag.
     * The string fields default to the empty string, not null.
     */
    public static final class Contents extends MessageMicro {
        private boolean hasName;
        private String name_ = "";
        private boolean hasGeo;
        private String geo_ = "";
        private boolean hasAddr;
        private String addr_ = "";
        private boolean hasUid;
        private String uid_ = "";
        private boolean hasPoiType;
        private int poiType_ = 0;
        private boolean hasPoiTypeText;
        private String poiTypeText_ = "";
        private boolean hasAccFlag;
        private int accFlag_ = 0;
        /**
         * Follows the outer message's lazy-size convention: a negative value means not yet
         * computed.
         */
        private int cachedSize = -1;

        public boolean hasName() {
            return this.hasName;
        }

        public String getName() {
            return this.name_;
        }

        public Contents setName(String value) {
            this.hasName = true;
            this.name_ = value;
            return this;
        }

        public Contents clearName() {
            this.hasName = false;
            this.name_ = "";
            return this;
        }

        public boolean hasGeo() {
            return this.hasGeo;
        }

        public String getGeo() {
            return this.geo_;
        }

        public Contents setGeo(String value) {
            this.hasGeo = true;
            this.geo_ = value;
            return this;
        }

        public Contents clearGeo() {
            this.hasGeo = false;
            this.geo_ = "";
            return this;
        }

        public boolean hasAddr() {
            return this.hasAddr;
        }

        public String getAddr() {
            return this.addr_;
        }

        public Contents setAddr(String value) {
            this.hasAddr = true;
            this.addr_ = value;
            return this;
        }

        public Contents clearAddr() {
            this.hasAddr = false;
            this.addr_ = "";
            return this;
        }

        public boolean hasUid() {
            return this.hasUid;
        }

        public String getUid() {
            return this.uid_;
        }

        public Contents setUid(String value) {
            this.hasUid = true;
            this.uid_ = value;
            return this;
        }

        public Contents clearUid() {
            this.hasUid = false;
            this.uid_ = "";
            return this;
        }

        public boolean hasPoiType() {
            return this.hasPoiType;
        }

        public int getPoiType() {
            return this.poiType_;
        }

        public Contents setPoiType(int value) {
            this.hasPoiType = true;
            this.poiType_ = value;
            return this;
        }

        public Contents clearPoiType() {
            this.hasPoiType = false;
            this.poiType_ = 0;
            return this;
        }

        public boolean hasPoiTypeText() {
            return this.hasPoiTypeText;
        }

        public String getPoiTypeText() {
            return this.poiTypeText_;
        }

        public Contents setPoiTypeText(String value) {
            this.hasPoiTypeText = true;
            this.poiTypeText_ = value;
            return this;
        }

        public Contents clearPoiTypeText() {
            this.hasPoiTypeText = false;
            this.poiTypeText_ = "";
            return this;
        }

        public boolean hasAccFlag() {
            return this.hasAccFlag;
        }

        public int getAccFlag() {
            return this.accFlag_;
        }

        public Contents setAccFlag(int value) {
            this.hasAccFlag = true;
            this.accFlag_ = value;
            return this;
        }

        public Contents clearAccFlag() {
            this.hasAccFlag = false;
            this.accFlag_ = 0;
            return this;
        }

        public final Contents clear() {
            clearName();
            clearGeo();
            clearAddr();
            clearUid();
            clearPoiType();
            clearPoiTypeText();
            clearAccFlag();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Recomputes only when cachedSize is negative. The outer PoiResult's sizing refreshes it
         * through computeMessageSize, which calls getSerializedSize.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Strings are measured in UTF-8 bytes. A 6-character ASCII name costs 1+1+6=8, while each
         * CJK character takes three bytes, so a 4-character Chinese name costs 1+1+12=14. A
         * poiType of 3 costs 1+1=2.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                size += CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            if (hasGeo()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getGeo());
            }
            if (hasAddr()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getAddr());
            }
            if (hasUid()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getUid());
            }
            if (hasPoiType()) {
                size += CodedOutputStreamMicro.computeInt32Size(5, getPoiType());
            }
            if (hasPoiTypeText()) {
                size += CodedOutputStreamMicro.computeStringSize(6, getPoiTypeText());
            }
            if (hasAccFlag()) {
                size += CodedOutputStreamMicro.computeInt32Size(7, getAccFlag());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Writes present fields in number order 1 to 7, matching getSerializedSize field for
         * field.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName()) {
                output.writeString(1, getName());
            }
            if (hasGeo()) {
                output.writeString(2, getGeo());
            }
            if (hasAddr()) {
                output.writeString(3, getAddr());
            }
            if (hasUid()) {
                output.writeString(4, getUid());
            }
            if (hasPoiType()) {
                output.writeInt32(5, getPoiType());
            }
            if (hasPoiTypeText()) {
                output.writeString(6, getPoiTypeText());
            }
            if (hasAccFlag()) {
                output.writeInt32(7, getAccFlag());
            }
        }

        /**
         * Tags 10, 18, 26, 34 and 50 carry string fields 1 to 4 and 6 (wire type 2). Tags 40 and
         * 56 carry varint fields 5 and 7. A repeated tag overwrites the earlier value.
         */
        public Contents mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setName(input.readString());
                        break;
                    case 18:
                        setGeo(input.readString());
                        break;
                    case 26:
                        setAddr(input.readString());
                        break;
                    case 34:
                        setUid(input.readString());
                        break;
                    case 40:
                        setPoiType(input.readInt32());
                        break;
                    case 50:
                        setPoiTypeText(input.readString());
                        break;
                    case 56:
                        setAccFlag(input.readInt32());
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
     * Holds five optional fields mixing int32, bool and string values; each setter marks its field
     * present.
     */
    public static final class Option extends MessageMicro {
        private boolean hasLocAttr;
        private int locAttr_ = 0;
        private boolean hasOpAddr;
        /**
         * The has flag, not the value, decides whether false is written, so setOpAddr(false) still
         * sends field 2.
         */
        private boolean opAddr_ = false;
        private boolean hasResBound;
        private String resBound_ = "";
        private boolean hasResBoundAcc;
        private String resBoundAcc_ = "";
        private boolean hasDispAttr;
        private int dispAttr_ = 0;
        private int cachedSize = -1;

        public boolean hasLocAttr() {
            return this.hasLocAttr;
        }

        public int getLocAttr() {
            return this.locAttr_;
        }

        public Option setLocAttr(int value) {
            this.hasLocAttr = true;
            this.locAttr_ = value;
            return this;
        }

        public Option clearLocAttr() {
            this.hasLocAttr = false;
            this.locAttr_ = 0;
            return this;
        }

        public boolean hasOpAddr() {
            return this.hasOpAddr;
        }

        /**
         * Returns false both when the field is unset and when it is set to false; hasOpAddr tells
         * the two apart.
         */
        public boolean getOpAddr() {
            return this.opAddr_;
        }

        public Option setOpAddr(boolean value) {
            this.hasOpAddr = true;
            this.opAddr_ = value;
            return this;
        }

        public Option clearOpAddr() {
            this.hasOpAddr = false;
            this.opAddr_ = false;
            return this;
        }

        public boolean hasResBound() {
            return this.hasResBound;
        }

        public String getResBound() {
            return this.resBound_;
        }

        public Option setResBound(String value) {
            this.hasResBound = true;
            this.resBound_ = value;
            return this;
        }

        public Option clearResBound() {
            this.hasResBound = false;
            this.resBound_ = "";
            return this;
        }

        public boolean hasResBoundAcc() {
            return this.hasResBoundAcc;
        }

        public String getResBoundAcc() {
            return this.resBoundAcc_;
        }

        public Option setResBoundAcc(String value) {
            this.hasResBoundAcc = true;
            this.resBoundAcc_ = value;
            return this;
        }

        public Option clearResBoundAcc() {
            this.hasResBoundAcc = false;
            this.resBoundAcc_ = "";
            return this;
        }

        public boolean hasDispAttr() {
            return this.hasDispAttr;
        }

        public int getDispAttr() {
            return this.dispAttr_;
        }

        public Option setDispAttr(int value) {
            this.hasDispAttr = true;
            this.dispAttr_ = value;
            return this;
        }

        /**
         * Resets all five fields and the size cache; dispAttr is reset here by direct assignment.
         */
        public final Option clear() {
            clearLocAttr();
            clearOpAddr();
            clearResBound();
            clearResBoundAcc();
            this.hasDispAttr = false;
            this.dispAttr_ = 0;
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
         * A locAttr of 1 costs 1+1=2, opAddr costs a tag byte plus one value byte for 2, and a
         * resBound of 20 ASCII characters costs 1+1+20=22, giving 26.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasLocAttr()) {
                size += CodedOutputStreamMicro.computeInt32Size(1, getLocAttr());
            }
            if (hasOpAddr()) {
                size += CodedOutputStreamMicro.computeBoolSize(2, getOpAddr());
            }
            if (hasResBound()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getResBound());
            }
            if (hasResBoundAcc()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getResBoundAcc());
            }
            if (hasDispAttr()) {
                size += CodedOutputStreamMicro.computeInt32Size(5, getDispAttr());
            }
            this.cachedSize = size;
            return size;
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasLocAttr()) {
                output.writeInt32(1, getLocAttr());
            }
            if (hasOpAddr()) {
                output.writeBool(2, getOpAddr());
            }
            if (hasResBound()) {
                output.writeString(3, getResBound());
            }
            if (hasResBoundAcc()) {
                output.writeString(4, getResBoundAcc());
            }
            if (hasDispAttr()) {
                output.writeInt32(5, getDispAttr());
            }
        }

        /**
         * Tags 8, 16, 26, 34 and 40 map to fields 1 to 5, whose wire types are varint, varint,
         * string, string and varint. Field 2's varint is read back as a bool.
         */
        public Option mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        setLocAttr(input.readInt32());
                        break;
                    case 16:
                        setOpAddr(input.readBool());
                        break;
                    case 26:
                        setResBound(input.readString());
                        break;
                    case 34:
                        setResBoundAcc(input.readString());
                        break;
                    case 40:
                        setDispAttr(input.readInt32());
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
}
