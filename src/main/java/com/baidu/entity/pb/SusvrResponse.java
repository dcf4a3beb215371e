/*
 * Parses and writes a suggestion reply made of repeated PoiElement messages (field 1) and repeated
 * strings (field 2). parseFrom runs the stream mergeFrom, which dispatches on each tag; nested
 * messages are built empty and filled by readMessage, and the same loop recurs in PoiElement,
 * SubPoi, TagInfo and Jump. A PoiElement holds eleven strings, an int, a SubPoi list, one TagInfo
 * and one Jump, and each SubPoi may carry its own TagInfo. Every class keeps cachedSize:
 * getSerializedSize refreshes it, getCachedSize fills it only while it is -1, clear resets it, and
 * setters and add methods leave it untouched.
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

/** Suggestion reply: the suggested POIs and the display styles their texts refer to. */
public final class SusvrResponse extends MessageMicro {
    /**
     * Both lists start as the shared immutable empty list and become an ArrayList only when the
     * first non-null element is added.
     */
    private List<PoiElement> poiArray_ = Collections.emptyList();
    private List<String> displayStyles_ = Collections.emptyList();
    /**
     * Byte count from the last getSerializedSize run, or -1 before the first one or after clear.
     */
    private int cachedSize = -1;

    public static SusvrResponse parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (SusvrResponse) new SusvrResponse().mergeFrom(data);
    }

    /**
     * Returns the live list, not a copy; before any add it is the immutable empty list, so adding
     * through it throws UnsupportedOperationException.
     */
    public List<PoiElement> getPoiArrayList() {
        return this.poiArray_;
    }

    public int getPoiArrayCount() {
        return this.poiArray_.size();
    }

    /**
     * Index must lie in 0 to getPoiArrayCount() - 1; otherwise the list throws
     * IndexOutOfBoundsException.
     */
    public PoiElement getPoiArray(int index) {
        return this.poiArray_.get(index);
    }

    /**
     * A null element is dropped silently; the isEmpty test swaps the immutable initial list for a
     * mutable one before the first add.
     */
    public SusvrResponse addPoiArray(PoiElement value) {
        if (value == null) {
            return this;
        }
        if (this.poiArray_.isEmpty()) {
            this.poiArray_ = new ArrayList<>();
        }
        this.poiArray_.add(value);
        return this;
    }

    /**
     * Only the list is reset; cachedSize keeps its previous value until getSerializedSize runs
     * again.
     */
    public SusvrResponse clearPoiArray() {
        this.poiArray_ = Collections.emptyList();
        return this;
    }

    public List<String> getDisplayStylesList() {
        return this.displayStyles_;
    }

    public int getDisplayStylesCount() {
        return this.displayStyles_.size();
    }

    public String getDisplayStyles(int index) {
        return this.displayStyles_.get(index);
    }

    /**
     * Same null and first-add rule as addPoiArray; duplicate strings are kept, each as its own
     * field 2 entry.
     */
    public SusvrResponse addDisplayStyles(String value) {
        if (value == null) {
            return this;
        }
        if (this.displayStyles_.isEmpty()) {
            this.displayStyles_ = new ArrayList<>();
        }
        this.displayStyles_.add(value);
        return this;
    }

    public SusvrResponse clearDisplayStyles() {
        this.displayStyles_ = Collections.emptyList();
        return this;
    }

    /**
     * Resets both lists and then marks the size as not computed, so the next getCachedSize
     * recomputes from the emptied message.
     */
    public final SusvrResponse clear() {
        clearPoiArray();
        clearDisplayStyles();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Computes the size only while the cache holds -1; after a setter or add on an already sized
     * message it returns the earlier figure until getSerializedSize runs again.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        // Each PoiElement adds a one-byte tag, its length varint and its own encoding: an element
        // of 40 bytes adds 1 + 1 + 40 = 42.
        for (PoiElement element : getPoiArrayList()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        for (String element : getDisplayStylesList()) {
            // A style string "ab" adds 1 tag byte + 1 length byte + 2 UTF-8 bytes = 4.
            size += CodedOutputStreamMicro.computeStringSize(2, element);
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Writes every PoiElement before any style string, so the output is grouped by field whatever
     * order the input had.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (PoiElement element : getPoiArrayList()) {
            output.writeMessage(1, element);
        }
        for (String element : getDisplayStylesList()) {
            output.writeString(2, element);
        }
    }

    /**
     * Adds to whatever the instance already holds: calling it on a filled message appends to both
     * lists instead of replacing them.
     */
    public SusvrResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is (1 << 3) | 2: field 1, length-delimited; a fresh PoiElement is filled
                // from that slice and appended, so repeated occurrences keep their order.
                case 10:
                    PoiElement value1 = new PoiElement();
                    input.readMessage(value1);
                    addPoiArray(value1);
                    break;
                // Tag 18 is (2 << 3) | 2: field 2 as a length-delimited UTF-8 string.
                case 18:
                    addDisplayStyles(input.readString());
                    break;
                default:
                    // Other tags are skipped by the inherited handler; a false result ends the
                    // parse and returns the fields read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * One suggested entry with fifteen fields: strings under numbers 1 to 11, an int32 under 12,
     * repeated SubPoi under 13, and single TagInfo and Jump messages under 14 and 15. Every number
     * up to 15 fits a one-byte tag, so each field costs exactly one tag byte. Singular fields pair
     * a value with a has flag that setters raise and clear methods drop; only those flags decide
     * what getSerializedSize counts and writeTo emits.
     */
    public static final class PoiElement extends MessageMicro {
        /**
         * Each singular field is a pair: a has flag that says whether the value was set, and the
         * value with its default, "" for strings.
         */
        private boolean hasPoiName;
        private String poiName_ = "";
        private boolean hasSubTitle;
        private String subTitle_ = "";
        private boolean hasUid;
        private String uid_ = "";
        /**
         * Distance is kept as text, not a number; the code here neither parses nor formats it.
         */
        private boolean hasDistance;
        private String distance_ = "";
        private boolean hasDisplayQuery;
        private String displayQuery_ = "";
        /**
         * Six strings under fields 6 to 11, named by line and column; the code only stores, counts
         * and writes them.
         */
        private boolean hasLine1Column1;
        private String line1Column1_ = "";
        private boolean hasLine1Column2;
        private String line1Column2_ = "";
        private boolean hasLine1Column3;
        private String line1Column3_ = "";
        private boolean hasLine2Column1;
        private String line2Column1_ = "";
        private boolean hasLine2Column2;
        private String line2Column2_ = "";
        private boolean hasLine2Column3;
        private String line2Column3_ = "";
        /**
         * Stored as protobuf int32 under field 12; 0 is also the value left by clearSubPoiType.
         */
        private boolean hasSubPoiType;
        private int subPoiType_ = 0;
        /**
         * Starts as the immutable empty list and is replaced by an ArrayList on the first non-null
         * addSubPoiArray.
         */
        private List<SubPoi> subPoiArray_ = Collections.emptyList();
        private boolean hasTagInfo;
        /**
         * getTagInfo returns null while hasTagInfo is false after construction or clearTagInfo.
         */
        private TagInfo tagInfo_ = null;
        private boolean hasJump;
        /**
         * Same as tagInfo_: null after construction or clearJump.
         */
        private Jump jump_ = null;
        private int cachedSize = -1;

        public boolean hasPoiName() {
            return this.hasPoiName;
        }

        public String getPoiName() {
            return this.poiName_;
        }

        /**
         * Raises the flag for any argument, so even "" is encoded afterwards as tag plus zero
         * length, 2 bytes.
         */
        public PoiElement setPoiName(String value) {
            this.hasPoiName = true;
            this.poiName_ = value;
            return this;
        }

        /**
         * Drops the flag and restores "", so the field is left out of both the size and the
         * output.
         */
        public PoiElement clearPoiName() {
            this.hasPoiName = false;
            this.poiName_ = "";
            return this;
        }

        public boolean hasSubTitle() {
            return this.hasSubTitle;
        }

        public String getSubTitle() {
            return this.subTitle_;
        }

        public PoiElement setSubTitle(String value) {
            this.hasSubTitle = true;
            this.subTitle_ = value;
            return this;
        }

        public PoiElement clearSubTitle() {
            this.hasSubTitle = false;
            this.subTitle_ = "";
            return this;
        }

        public boolean hasUid() {
            return this.hasUid;
        }

        public String getUid() {
            return this.uid_;
        }

        public PoiElement setUid(String value) {
            this.hasUid = true;
            this.uid_ = value;
            return this;
        }

        public PoiElement clearUid() {
            this.hasUid = false;
            this.uid_ = "";
            return this;
        }

        public boolean hasDistance() {
            return this.hasDistance;
        }

        public String getDistance() {
            return this.distance_;
        }

        public PoiElement setDistance(String value) {
            this.hasDistance = true;
            this.distance_ = value;
            return this;
        }

        public PoiElement clearDistance() {
            this.hasDistance = false;
            this.distance_ = "";
            return this;
        }

        public boolean hasDisplayQuery() {
            return this.hasDisplayQuery;
        }

        public String getDisplayQuery() {
            return this.displayQuery_;
        }

        public PoiElement setDisplayQuery(String value) {
            this.hasDisplayQuery = true;
            this.displayQuery_ = value;
            return this;
        }

        public PoiElement clearDisplayQuery() {
            this.hasDisplayQuery = false;
            this.displayQuery_ = "";
            return this;
        }

        public boolean hasLine1Column1() {
            return this.hasLine1Column1;
        }

        public String getLine1Column1() {
            return this.line1Column1_;
        }

        public PoiElement setLine1Column1(String value) {
            this.hasLine1Column1 = true;
            this.line1Column1_ = value;
            return this;
        }

        public PoiElement clearLine1Column1() {
            this.hasLine1Column1 = false;
            this.line1Column1_ = "";
            return this;
        }

        public boolean hasLine1Column2() {
            return this.hasLine1Column2;
        }

        public String getLine1Column2() {
            return this.line1Column2_;
        }

        public PoiElement setLine1Column2(String value) {
            this.hasLine1Column2 = true;
            this.line1Column2_ = value;
            return this;
        }

        public PoiElement clearLine1Column2() {
            this.hasLine1Column2 = false;
            this.line1Column2_ = "";
            return this;
        }

        public boolean hasLine1Column3() {
            return this.hasLine1Column3;
        }

        public String getLine1Column3() {
            return this.line1Column3_;
        }

        public PoiElement setLine1Column3(String value) {
            this.hasLine1Column3 = true;
            this.line1Column3_ = value;
            return this;
        }

        public PoiElement clearLine1Column3() {
            this.hasLine1Column3 = false;
            this.line1Column3_ = "";
            return this;
        }

        public boolean hasLine2Column1() {
            return this.hasLine2Column1;
        }

        public String getLine2Column1() {
            return this.line2Column1_;
        }

        public PoiElement setLine2Column1(String value) {
            this.hasLine2Column1 = true;
            this.line2Column1_ = value;
            return this;
        }

        public PoiElement clearLine2Column1() {
            this.hasLine2Column1 = false;
            this.line2Column1_ = "";
            return this;
        }

        public boolean hasLine2Column2() {
            return this.hasLine2Column2;
        }

        public String getLine2Column2() {
            return this.line2Column2_;
        }

        public PoiElement setLine2Column2(String value) {
            this.hasLine2Column2 = true;
            this.line2Column2_ = value;
            return this;
        }

        public PoiElement clearLine2Column2() {
            this.hasLine2Column2 = false;
            this.line2Column2_ = "";
            return this;
        }

        public boolean hasLine2Column3() {
            return this.hasLine2Column3;
        }

        public String getLine2Column3() {
            return this.line2Column3_;
        }

        public PoiElement setLine2Column3(String value) {
            this.hasLine2Column3 = true;
            this.line2Column3_ = value;
            return this;
        }

        public PoiElement clearLine2Column3() {
            this.hasLine2Column3 = false;
            this.line2Column3_ = "";
            return this;
        }

        public boolean hasSubPoiType() {
            return this.hasSubPoiType;
        }

        public int getSubPoiType() {
            return this.subPoiType_;
        }

        /**
         * The flag is raised even for 0, which then costs 2 bytes: tag 96 and a one-byte zero.
         */
        public PoiElement setSubPoiType(int value) {
            this.hasSubPoiType = true;
            this.subPoiType_ = value;
            return this;
        }

        public PoiElement clearSubPoiType() {
            this.hasSubPoiType = false;
            this.subPoiType_ = 0;
            return this;
        }

        public List<SubPoi> getSubPoiArrayList() {
            return this.subPoiArray_;
        }

        public int getSubPoiArrayCount() {
            return this.subPoiArray_.size();
        }

        /**
         * Null is ignored; otherwise the element is appended after any existing ones, matching the
         * order mergeFrom reads them.
         */
        public PoiElement addSubPoiArray(SubPoi value) {
            if (value == null) {
                return this;
            }
            if (this.subPoiArray_.isEmpty()) {
                this.subPoiArray_ = new ArrayList<>();
            }
            this.subPoiArray_.add(value);
            return this;
        }

        public PoiElement clearSubPoiArray() {
            this.subPoiArray_ = Collections.emptyList();
            return this;
        }

        public boolean hasTagInfo() {
            return this.hasTagInfo;
        }

        public TagInfo getTagInfo() {
            return this.tagInfo_;
        }

        /**
         * Raises hasTagInfo for any argument, null included, unlike SubPoi.setTagInfo, whose flag
         * follows whether the value is non-null.
         */
        public PoiElement setTagInfo(TagInfo value) {
            this.hasTagInfo = true;
            this.tagInfo_ = value;
            return this;
        }

        public PoiElement clearTagInfo() {
            this.hasTagInfo = false;
            this.tagInfo_ = null;
            return this;
        }

        public boolean hasJump() {
            return this.hasJump;
        }

        public Jump getJump() {
            return this.jump_;
        }

        /**
         * Replaces any earlier Jump as a whole and raises hasJump, whatever the argument.
         */
        public PoiElement setJump(Jump value) {
            this.hasJump = true;
            this.jump_ = value;
            return this;
        }

        public PoiElement clearJump() {
            this.hasJump = false;
            this.jump_ = null;
            return this;
        }

        /**
         * Calls every per-field clear, then marks the size as not computed so the next
         * getCachedSize recomputes.
         */
        public final PoiElement clear() {
            clearPoiName();
            clearSubTitle();
            clearUid();
            clearDistance();
            clearDisplayQuery();
            clearLine1Column1();
            clearLine1Column2();
            clearLine1Column3();
            clearLine2Column1();
            clearLine2Column2();
            clearLine2Column3();
            clearSubPoiType();
            clearSubPoiArray();
            clearTagInfo();
            clearJump();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Same lazy rule as the outer class: the size is computed once while cachedSize is -1 and
         * reused until getSerializedSize or clear runs.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Adds each flagged field's tag, length and content; e.g. only poiName "abc" and
         * subPoiType 5 set gives (1 + 1 + 3) + (1 + 1) = 7.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasPoiName()) {
                size += CodedOutputStreamMicro.computeStringSize(1, getPoiName());
            }
            if (hasSubTitle()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getSubTitle());
            }
            if (hasUid()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getUid());
            }
            if (hasDistance()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getDistance());
            }
            if (hasDisplayQuery()) {
                size += CodedOutputStreamMicro.computeStringSize(5, getDisplayQuery());
            }
            if (hasLine1Column1()) {
                size += CodedOutputStreamMicro.computeStringSize(6, getLine1Column1());
            }
            if (hasLine1Column2()) {
                size += CodedOutputStreamMicro.computeStringSize(7, getLine1Column2());
            }
            if (hasLine1Column3()) {
                size += CodedOutputStreamMicro.computeStringSize(8, getLine1Column3());
            }
            if (hasLine2Column1()) {
                size += CodedOutputStreamMicro.computeStringSize(9, getLine2Column1());
            }
            if (hasLine2Column2()) {
                size += CodedOutputStreamMicro.computeStringSize(10, getLine2Column2());
            }
            if (hasLine2Column3()) {
                size += CodedOutputStreamMicro.computeStringSize(11, getLine2Column3());
            }
            // A negative int32 is sign-extended to a ten-byte varint, so subPoiType -1 costs 1 +
            // 10 = 11 bytes.
            if (hasSubPoiType()) {
                size += CodedOutputStreamMicro.computeInt32Size(12, getSubPoiType());
            }
            // Every SubPoi counts tag byte 106, a length varint and the SubPoi's own encoded size.
            for (SubPoi element : getSubPoiArrayList()) {
                size += CodedOutputStreamMicro.computeMessageSize(13, element);
            }
            if (hasTagInfo()) {
                size += CodedOutputStreamMicro.computeMessageSize(14, getTagInfo());
            }
            if (hasJump()) {
                size += CodedOutputStreamMicro.computeMessageSize(15, getJump());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Fields go out in ascending number order, 1 to 15, each only when its flag is set or its
         * list is non-empty.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasPoiName()) {
                output.writeString(1, getPoiName());
            }
            if (hasSubTitle()) {
                output.writeString(2, getSubTitle());
            }
            if (hasUid()) {
                output.writeString(3, getUid());
            }
            if (hasDistance()) {
                output.writeString(4, getDistance());
            }
            if (hasDisplayQuery()) {
                output.writeString(5, getDisplayQuery());
            }
            if (hasLine1Column1()) {
                output.writeString(6, getLine1Column1());
            }
            if (hasLine1Column2()) {
                output.writeString(7, getLine1Column2());
            }
            if (hasLine1Column3()) {
                output.writeString(8, getLine1Column3());
            }
            if (hasLine2Column1()) {
                output.writeString(9, getLine2Column1());
            }
            if (hasLine2Column2()) {
                output.writeString(10, getLine2Column2());
            }
            if (hasLine2Column3()) {
                output.writeString(11, getLine2Column3());
            }
            if (hasSubPoiType()) {
                output.writeInt32(12, getSubPoiType());
            }
            for (SubPoi element : getSubPoiArrayList()) {
                output.writeMessage(13, element);
            }
            if (hasTagInfo()) {
                output.writeMessage(14, getTagInfo());
            }
            if (hasJump()) {
                output.writeMessage(15, getJump());
            }
        }

        /**
         * Reads tags until 0, the end of input; each tag is the field number shifted left by
         * three, or'd with the wire type.
         */
        public PoiElement mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setPoiName(input.readString());
                        break;
                    case 18:
                        setSubTitle(input.readString());
                        break;
                    case 26:
                        setUid(input.readString());
                        break;
                    case 34:
                        setDistance(input.readString());
                        break;
                    case 42:
                        setDisplayQuery(input.readString());
                        break;
                    case 50:
                        setLine1Column1(input.readString());
                        break;
                    case 58:
                        setLine1Column2(input.readString());
                        break;
                    case 66:
                        setLine1Column3(input.readString());
                        break;
                    case 74:
                        setLine2Column1(input.readString());
                        break;
                    case 82:
                        setLine2Column2(input.readString());
                        break;
                    case 90:
                        setLine2Column3(input.readString());
                        break;
                    // Tag 96 is (12 << 3) | 0: field 12 with the varint wire type.
                    case 96:
                        setSubPoiType(input.readInt32());
                        break;
                    // Tag 106 is (13 << 3) | 2; each occurrence builds a new SubPoi and appends
                    // it.
                    case 106:
                        SubPoi value13 = new SubPoi();
                        input.readMessage(value13);
                        addSubPoiArray(value13);
                        break;
                    // Tag 114 is field 14; a second occurrence replaces the earlier TagInfo
                    // outright rather than merging into it.
                    case 114:
                        TagInfo value14 = new TagInfo();
                        input.readMessage(value14);
                        setTagInfo(value14);
                        break;
                    // Tag 122 is field 15; like TagInfo, a later Jump replaces an earlier one.
                    case 122:
                        Jump value15 = new Jump();
                        input.readMessage(value15);
                        setJump(value15);
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * A sub-entry of a PoiElement with strings under fields 1, 2, 3 and 6, an int32 under 4
         * and an optional TagInfo under 5. Each singular value has a has flag that decides whether
         * it is counted and written. SubPoi shares the TagInfo class with PoiElement, so a change
         * to TagInfo affects both.
         */
        public static final class SubPoi extends MessageMicro {
            private boolean hasUid;
            private String uid_ = "";
            private boolean hasPoiName;
            private String poiName_ = "";
            private boolean hasSearchQuery;
            private String searchQuery_ = "";
            /**
             * int32 value of field 4; 0 is both the default and what clearGrid restores.
             */
            private boolean hasGrid;
            private int grid_ = 0;
            private boolean hasTagInfo;
            /**
             * Null when absent; setTagInfo keeps hasTagInfo equal to whether this is non-null.
             */
            private TagInfo tagInfo_ = null;
            /**
             * String under field 6, read and written like the other strings but reset only by
             * clear.
             */
            private boolean hasKnowledgeInfo;
            private String knowledgeInfo_ = "";
            private int cachedSize = -1;

            public boolean hasUid() {
                return this.hasUid;
            }

            public String getUid() {
                return this.uid_;
            }

            public SubPoi setUid(String value) {
                this.hasUid = true;
                this.uid_ = value;
                return this;
            }

            public SubPoi clearUid() {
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

            public SubPoi setPoiName(String value) {
                this.hasPoiName = true;
                this.poiName_ = value;
                return this;
            }

            public SubPoi clearPoiName() {
                this.hasPoiName = false;
                this.poiName_ = "";
                return this;
            }

            public boolean hasSearchQuery() {
                return this.hasSearchQuery;
            }

            public String getSearchQuery() {
                return this.searchQuery_;
            }

            public SubPoi setSearchQuery(String value) {
                this.hasSearchQuery = true;
                this.searchQuery_ = value;
                return this;
            }

            public SubPoi clearSearchQuery() {
                this.hasSearchQuery = false;
                this.searchQuery_ = "";
                return this;
            }

            public boolean hasGrid() {
                return this.hasGrid;
            }

            public int getGrid() {
                return this.grid_;
            }

            public SubPoi setGrid(int value) {
                this.hasGrid = true;
                this.grid_ = value;
                return this;
            }

            public SubPoi clearGrid() {
                this.hasGrid = false;
                this.grid_ = 0;
                return this;
            }

            public boolean hasTagInfo() {
                return this.hasTagInfo;
            }

            public TagInfo getTagInfo() {
                return this.tagInfo_;
            }

            /**
             * The flag tracks whether the value is non-null, so setTagInfo(null) doubles as the
             * clear for this field.
             */
            public SubPoi setTagInfo(TagInfo value) {
                this.hasTagInfo = value != null;
                this.tagInfo_ = value;
                return this;
            }

            public boolean hasKnowledgeInfo() {
                return this.hasKnowledgeInfo;
            }

            public String getKnowledgeInfo() {
                return this.knowledgeInfo_;
            }

            public SubPoi setKnowledgeInfo(String value) {
                this.hasKnowledgeInfo = true;
                this.knowledgeInfo_ = value;
                return this;
            }

            /**
             * Clears fields in declaration order, uses setTagInfo(null) for the nested message,
             * and ends by resetting the size cache.
             */
            public final SubPoi clear() {
                clearUid();
                clearPoiName();
                clearSearchQuery();
                clearGrid();
                setTagInfo(null);
                // knowledgeInfo is reset here by hand: the flag drops and the string returns to
                // "".
                this.hasKnowledgeInfo = false;
                this.knowledgeInfo_ = "";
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
             * Example: uid "u1" and grid 3 set gives (1 + 1 + 2) + (1 + 1) = 6 bytes.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasUid()) {
                    size += CodedOutputStreamMicro.computeStringSize(1, getUid());
                }
                if (hasPoiName()) {
                    size += CodedOutputStreamMicro.computeStringSize(2, getPoiName());
                }
                if (hasSearchQuery()) {
                    size += CodedOutputStreamMicro.computeStringSize(3, getSearchQuery());
                }
                // A negative grid costs 11 bytes: one tag byte and a ten-byte sign-extended
                // varint.
                if (hasGrid()) {
                    size += CodedOutputStreamMicro.computeInt32Size(4, getGrid());
                }
                if (hasTagInfo()) {
                    size += CodedOutputStreamMicro.computeMessageSize(5, getTagInfo());
                }
                if (hasKnowledgeInfo()) {
                    size += CodedOutputStreamMicro.computeStringSize(6, getKnowledgeInfo());
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Writes fields 1 to 6 in ascending order; the nested TagInfo goes out as a
             * length-prefixed message under field 5.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasUid()) {
                    output.writeString(1, getUid());
                }
                if (hasPoiName()) {
                    output.writeString(2, getPoiName());
                }
                if (hasSearchQuery()) {
                    output.writeString(3, getSearchQuery());
                }
                if (hasGrid()) {
                    output.writeInt32(4, getGrid());
                }
                if (hasTagInfo()) {
                    output.writeMessage(5, getTagInfo());
                }
                if (hasKnowledgeInfo()) {
                    output.writeString(6, getKnowledgeInfo());
                }
            }

            /**
             * Tags follow (field << 3) | wire type: 32 is field 4 as a varint, 42 field 5 and 50
             * field 6 as length-delimited data.
             */
            public SubPoi mergeFrom(CodedInputStreamMicro input) throws IOException {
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
                            setSearchQuery(input.readString());
                            break;
                        case 32:
                            setGrid(input.readInt32());
                            break;
                        case 42:
                            // A fresh TagInfo is filled from the nested slice and replaces any
                            // earlier one; setTagInfo raises the flag because the value is
                            // non-null.
                            TagInfo value5 = new TagInfo();
                            input.readMessage(value5);
                            setTagInfo(value5);
                            break;
                        case 50:
                            setKnowledgeInfo(input.readString());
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
         * Four optional values: a string under field 1, an int32 under field 2, and strings under
         * fields 3 and 4, each counted and written only when its has flag is set.
         */
        public static final class TagInfo extends MessageMicro {
            private boolean hasShowName;
            private String showName_ = "";
            private boolean hasFontSize;
            private int fontSize_ = 0;
            /**
             * The two colors are plain strings under fields 3 and 4; nothing here checks their
             * format.
             */
            private boolean hasNameColor;
            private String nameColor_ = "";
            private boolean hasBkgColor;
            private String bkgColor_ = "";
            private int cachedSize = -1;

            public boolean hasShowName() {
                return this.hasShowName;
            }

            public String getShowName() {
                return this.showName_;
            }

            public TagInfo setShowName(String value) {
                this.hasShowName = true;
                this.showName_ = value;
                return this;
            }

            public TagInfo clearShowName() {
                this.hasShowName = false;
                this.showName_ = "";
                return this;
            }

            public boolean hasFontSize() {
                return this.hasFontSize;
            }

            public int getFontSize() {
                return this.fontSize_;
            }

            /**
             * Raises the flag even for 0, so a font size of 0 is still written as 2 bytes.
             */
            public TagInfo setFontSize(int value) {
                this.hasFontSize = true;
                this.fontSize_ = value;
                return this;
            }

            public TagInfo clearFontSize() {
                this.hasFontSize = false;
                this.fontSize_ = 0;
                return this;
            }

            public boolean hasNameColor() {
                return this.hasNameColor;
            }

            public String getNameColor() {
                return this.nameColor_;
            }

            public TagInfo setNameColor(String value) {
                this.hasNameColor = true;
                this.nameColor_ = value;
                return this;
            }

            public TagInfo clearNameColor() {
                this.hasNameColor = false;
                this.nameColor_ = "";
                return this;
            }

            public boolean hasBkgColor() {
                return this.hasBkgColor;
            }

            public String getBkgColor() {
                return this.bkgColor_;
            }

            public TagInfo setBkgColor(String value) {
                this.hasBkgColor = true;
                this.bkgColor_ = value;
                return this;
            }

            public TagInfo clearBkgColor() {
                this.hasBkgColor = false;
                this.bkgColor_ = "";
                return this;
            }

            public final TagInfo clear() {
                clearShowName();
                clearFontSize();
                clearNameColor();
                clearBkgColor();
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
             * Example: showName "ab" and fontSize 12 set gives (1 + 1 + 2) + (1 + 1) = 6 bytes.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasShowName()) {
                    size += CodedOutputStreamMicro.computeStringSize(1, getShowName());
                }
                if (hasFontSize()) {
                    size += CodedOutputStreamMicro.computeInt32Size(2, getFontSize());
                }
                if (hasNameColor()) {
                    size += CodedOutputStreamMicro.computeStringSize(3, getNameColor());
                }
                if (hasBkgColor()) {
                    size += CodedOutputStreamMicro.computeStringSize(4, getBkgColor());
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Emits only flagged fields, in field order 1 to 4; an unflagged fontSize of 0 is left
             * out entirely, while a flagged 0 is written.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasShowName()) {
                    output.writeString(1, getShowName());
                }
                if (hasFontSize()) {
                    output.writeInt32(2, getFontSize());
                }
                if (hasNameColor()) {
                    output.writeString(3, getNameColor());
                }
                if (hasBkgColor()) {
                    output.writeString(4, getBkgColor());
                }
            }

            public TagInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            setShowName(input.readString());
                            break;
                        // Tag 16 is (2 << 3) | 0: field 2 as a varint; tags 26 and 34 are fields 3
                        // and 4 as length-delimited strings.
                        case 16:
                            setFontSize(input.readInt32());
                            break;
                        case 26:
                            setNameColor(input.readString());
                            break;
                        case 34:
                            setBkgColor(input.readString());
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
         * Two optional values: a string under field 1 and an int32 under field 2, read and written
         * only when their has flags are set.
         */
        public static final class Jump extends MessageMicro {
            private boolean hasUrl;
            private String url_ = "";
            private boolean hasJumpType;
            private int jumpType_ = 0;
            private int cachedSize = -1;

            public boolean hasUrl() {
                return this.hasUrl;
            }

            public String getUrl() {
                return this.url_;
            }

            public Jump setUrl(String value) {
                this.hasUrl = true;
                this.url_ = value;
                return this;
            }

            public Jump clearUrl() {
                this.hasUrl = false;
                this.url_ = "";
                return this;
            }

            public boolean hasJumpType() {
                return this.hasJumpType;
            }

            public int getJumpType() {
                return this.jumpType_;
            }

            /**
             * Raises the flag for any value, 0 included.
             */
            public Jump setJumpType(int value) {
                this.hasJumpType = true;
                this.jumpType_ = value;
                return this;
            }

            public Jump clearJumpType() {
                this.hasJumpType = false;
                this.jumpType_ = 0;
                return this;
            }

            public final Jump clear() {
                clearUrl();
                clearJumpType();
                this.cachedSize = -1;
                return this;
            }

            public int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            public int getSerializedSize() {
                int size = 0;
                // A 20-character ASCII url with jumpType 1 gives (1 + 1 + 20) + (1 + 1) = 24
                // bytes.
                if (hasUrl()) {
                    size += CodedOutputStreamMicro.computeStringSize(1, getUrl());
                }
                if (hasJumpType()) {
                    size += CodedOutputStreamMicro.computeInt32Size(2, getJumpType());
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Writes url before jumpType; with neither flag set the message encodes to zero bytes.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasUrl()) {
                    output.writeString(1, getUrl());
                }
                if (hasJumpType()) {
                    output.writeInt32(2, getJumpType());
                }
            }

            /**
             * Tag 10 is field 1 length-delimited and 16 is field 2 varint; a repeated field
             * overwrites its earlier value.
             */
            public Jump mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            setUrl(input.readString());
                            break;
                        case 16:
                            setJumpType(input.readInt32());
                            break;
                        default:
                            // Unknown tags are skipped; a false result stops the parse and keeps
                            // the values read so far.
                            if (!parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }
        }
    }
}
