/*
 * Decodes and encodes a car route-plan reply as a tree of protobuf-micro messages. Cars holds one
 * Content and one Option. Content holds seven repeated lists, a text tip and a raw byte blob, and
 * the nested types go down to leaf messages of a few scalars. Every type follows one pattern:
 * mergeFrom loops over wire tags, getSerializedSize adds up and caches the encoded size, and
 * writeTo emits the same fields in field-number order. Singular fields carry a has-flag that alone
 * decides whether they are written. Repeated fields start as the shared empty list and become an
 * ArrayList on their first add.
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

/** Car route-plan reply: the request echo (option) and the planned routes (content). */
public final class Cars extends MessageMicro {
    /**
     * This flag, not a null check, is the presence test that getSerializedSize and writeTo use.
     * content_ stays null until setContent or mergeFrom supplies one, so check hasContent before
     * calling methods on getContent().
     */
    private boolean hasContent;
    private Content content_ = null;
    /**
     * The same pairing for field 2. getOption() returns null while hasOption is false.
     */
    private boolean hasOption;
    private Option option_ = null;
    /**
     * Holds the last total from getSerializedSize, and -1 before the first call or after clear.
     * Setters leave it unchanged, so it can describe an older state of the message.
     */
    private int cachedSize = -1;

    /**
     * Creates a fresh Cars and merges every byte of data into it. Truncated or malformed input
     * raises InvalidProtocolBufferMicroException instead of returning a half-filled object.
     */
    public static Cars parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Cars) new Cars().mergeFrom(data);
    }

    public boolean hasContent() {
        return this.hasContent;
    }

    public Content getContent() {
        return this.content_;
    }

    /**
     * Keeps the caller's Content object itself, not a copy. Later changes to that object show up
     * in this message's encoding once it is sized again.
     */
    public Cars setContent(Content value) {
        this.hasContent = true;
        this.content_ = value;
        return this;
    }

    /**
     * Drops the reference and the flag together, so getContent() returns null afterwards.
     */
    public Cars clearContent() {
        this.hasContent = false;
        this.content_ = null;
        return this;
    }

    public boolean hasOption() {
        return this.hasOption;
    }

    public Option getOption() {
        return this.option_;
    }

    public Cars setOption(Option value) {
        this.hasOption = true;
        this.option_ = value;
        return this;
    }

    public Cars clearOption() {
        this.hasOption = false;
        this.option_ = null;
        return this;
    }

    /**
     * Marks both submessages absent and resets the cache to -1. The detached Content and Option
     * objects are not cleared themselves, so other holders still see their data.
     */
    public final Cars clear() {
        clearContent();
        clearOption();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Returns the cached total when there is one. Only a negative cache triggers a fresh
     * getSerializedSize.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        if (hasContent()) {
            // A present submessage costs a tag byte, a length varint and its own size. A 300-byte
            // Content gives 1 + 2 + 300 = 303, because 300 needs two varint bytes.
            // computeMessageSize also refreshes the Content's own cached size on the way.
            size += CodedOutputStreamMicro.computeMessageSize(1, getContent());
        }
        if (hasOption()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getOption());
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Content is written before Option, matching field numbers 1 and 2. Each nested body is
     * prefixed with its cached size, so run getSerializedSize first if anything has changed since
     * the last sizing.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasContent()) {
            output.writeMessage(1, getContent());
        }
        if (hasOption()) {
            output.writeMessage(2, getOption());
        }
    }

    public Cars mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // Reads until readTag returns 0 at the end of the input, or until parseUnknownField
            // refuses a tag.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is (1 << 3) | 2, a length-delimited field 1. A new Content is filled from
                // just those bytes. If the field appears twice, the second Content replaces the
                // first instead of merging into it.
                case 10:
                    Content value1 = new Content();
                    input.readMessage(value1);
                    setContent(value1);
                    break;
                // 18 is (2 << 3) | 2, the Option, with the same replace-on-repeat rule as the
                // Content.
                case 18:
                    Option value2 = new Option();
                    input.readMessage(value2);
                    setOption(value2);
                    break;
                default:
                    // Any other tag goes to parseUnknownField, including a known field number sent
                    // with an unexpected wire type. A false result ends parsing with the fields
                    // read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /** Routes, the shared step table, traffic per route and long-distance extras. */
    public static final class Content extends MessageMicro {
        /**
         * Repeated fields 1 to 7 all start as the shared immutable empty list. The matching add
         * method swaps in an ArrayList on first use, so mutate these lists only through those
         * adders.
         */
        private List<Routes> routes_ = Collections.emptyList();
        /**
         * Field 2, kept in arrival order. getSteps(i) reads entry i from the live list.
         */
        private List<Steps> steps_ = Collections.emptyList();
        /**
         * Field 3 is a Stepts, a separate type from Steps that carries only a repeated int32 list
         * named end.
         */
        private List<Stepts> stepts_ = Collections.emptyList();
        private List<Traffics> traffics_ = Collections.emptyList();
        private List<Taxis> taxis_ = Collections.emptyList();
        private List<LongDistanceInfo> longDistanceInfo_ = Collections.emptyList();
        private List<YellowTipsList> yellowTipsList_ = Collections.emptyList();
        /**
         * Field 8, a plain optional string, is written only while this flag is true, even when the
         * string is empty.
         */
        private boolean hasLocalInfoTips;
        private String localInfoTips_ = "";
        private boolean hasWalkinf;
        /**
         * Field 9 is raw bytes. It defaults to ByteStringMicro.EMPTY instead of null, so a new or
         * cleared Content returns an empty byte string from getWalkinf().
         */
        private ByteStringMicro walkinf_ = ByteStringMicro.EMPTY;
        private int cachedSize = -1;

        public List<Routes> getRoutesList() {
            return this.routes_;
        }

        public int getRoutesCount() {
            return this.routes_.size();
        }

        /**
         * The index runs from 0 to getRoutesCount() - 1. Any other index throws
         * IndexOutOfBoundsException, on an empty list as well.
         */
        public Routes getRoutes(int index) {
            return this.routes_.get(index);
        }

        public Content addRoutes(Routes value) {
            // A null route is ignored without error and the method still returns this for
            // chaining.
            if (value == null) {
                return this;
            }
            // isEmpty is true for the shared empty list and also for an ArrayList that a caller
            // emptied through the getter. In both cases a new ArrayList is installed, so the first
            // add never reaches the immutable list.
            if (this.routes_.isEmpty()) {
                this.routes_ = new ArrayList<>();
            }
            this.routes_.add(value);
            return this;
        }

        /**
         * Points the field back at the shared empty list. A list returned earlier by getRoutesList
         * is left untouched and still holds the old routes.
         */
        public Content clearRoutes() {
            this.routes_ = Collections.emptyList();
            return this;
        }

        public List<Steps> getStepsList() {
            return this.steps_;
        }

        public int getStepsCount() {
            return this.steps_.size();
        }

        /**
         * Returns the stored Steps object itself, so changes to it alter this Content and its next
         * computed size.
         */
        public Steps getSteps(int index) {
            return this.steps_.get(index);
        }

        /**
         * Follows the same lazy-list rule as addRoutes: null is ignored and an ArrayList is
         * created on the first real add.
         */
        public Content addSteps(Steps value) {
            if (value == null) {
                return this;
            }
            if (this.steps_.isEmpty()) {
                this.steps_ = new ArrayList<>();
            }
            this.steps_.add(value);
            return this;
        }

        public Content clearSteps() {
            this.steps_ = Collections.emptyList();
            return this;
        }

        public List<Stepts> getSteptsList() {
            return this.stepts_;
        }

        public int getSteptsCount() {
            return this.stepts_.size();
        }

        public Stepts getStepts(int index) {
            return this.stepts_.get(index);
        }

        /**
         * Appends to field 3. Stepts and Steps are kept in separate lists with separate field
         * numbers, so adding to one never touches the other.
         */
        public Content addStepts(Stepts value) {
            if (value == null) {
                return this;
            }
            if (this.stepts_.isEmpty()) {
                this.stepts_ = new ArrayList<>();
            }
            this.stepts_.add(value);
            return this;
        }

        public Content clearStepts() {
            this.stepts_ = Collections.emptyList();
            return this;
        }

        public List<Traffics> getTrafficsList() {
            return this.traffics_;
        }

        public int getTrafficsCount() {
            return this.traffics_.size();
        }

        /**
         * Reads traffic entry index from field 4. Out-of-range indexes throw, and an empty list
         * has no valid index.
         */
        public Traffics getTraffics(int index) {
            return this.traffics_.get(index);
        }

        public Content addTraffics(Traffics value) {
            if (value == null) {
                return this;
            }
            if (this.traffics_.isEmpty()) {
                this.traffics_ = new ArrayList<>();
            }
            this.traffics_.add(value);
            return this;
        }

        public Content clearTraffics() {
            this.traffics_ = Collections.emptyList();
            return this;
        }

        public List<Taxis> getTaxisList() {
            return this.taxis_;
        }

        public int getTaxisCount() {
            return this.taxis_.size();
        }

        public Taxis getTaxis(int index) {
            return this.taxis_.get(index);
        }

        /**
         * Appends a taxi entry to field 5. Null is dropped and the ArrayList is created on the
         * first add.
         */
        public Content addTaxis(Taxis value) {
            if (value == null) {
                return this;
            }
            if (this.taxis_.isEmpty()) {
                this.taxis_ = new ArrayList<>();
            }
            this.taxis_.add(value);
            return this;
        }

        public Content clearTaxis() {
            this.taxis_ = Collections.emptyList();
            return this;
        }

        public List<LongDistanceInfo> getLongDistanceInfoList() {
            return this.longDistanceInfo_;
        }

        public int getLongDistanceInfoCount() {
            return this.longDistanceInfo_.size();
        }

        public LongDistanceInfo getLongDistanceInfo(int index) {
            return this.longDistanceInfo_.get(index);
        }

        /**
         * Appends to field 6. Each LongDistanceInfo is itself a container of three repeated lists,
         * so one entry can carry many cities, roads and stops.
         */
        public Content addLongDistanceInfo(LongDistanceInfo value) {
            if (value == null) {
                return this;
            }
            if (this.longDistanceInfo_.isEmpty()) {
                this.longDistanceInfo_ = new ArrayList<>();
            }
            this.longDistanceInfo_.add(value);
            return this;
        }

        public Content clearLongDistanceInfo() {
            this.longDistanceInfo_ = Collections.emptyList();
            return this;
        }

        public List<YellowTipsList> getYellowTipsListList() {
            return this.yellowTipsList_;
        }

        /**
         * Field 7 has no count or index accessor. Callers use getYellowTipsListList() for both.
         */
        public Content addYellowTipsList(YellowTipsList value) {
            if (value == null) {
                return this;
            }
            if (this.yellowTipsList_.isEmpty()) {
                this.yellowTipsList_ = new ArrayList<>();
            }
            this.yellowTipsList_.add(value);
            return this;
        }

        public Content clearYellowTipsList() {
            this.yellowTipsList_ = Collections.emptyList();
            return this;
        }

        public boolean hasLocalInfoTips() {
            return this.hasLocalInfoTips;
        }

        public String getLocalInfoTips() {
            return this.localInfoTips_;
        }

        /**
         * Marks field 8 present even for an empty string, which then encodes as two bytes: tag 66
         * and length 0.
         */
        public Content setLocalInfoTips(String value) {
            this.hasLocalInfoTips = true;
            this.localInfoTips_ = value;
            return this;
        }

        public Content clearLocalInfoTips() {
            this.hasLocalInfoTips = false;
            this.localInfoTips_ = "";
            return this;
        }

        public boolean hasWalkinf() {
            return this.hasWalkinf;
        }

        public ByteStringMicro getWalkinf() {
            return this.walkinf_;
        }

        /**
         * Stores the ByteStringMicro as given. The bytes are copied out only when writeTo runs.
         */
        public Content setWalkinf(ByteStringMicro value) {
            this.hasWalkinf = true;
            this.walkinf_ = value;
            return this;
        }

        public Content clearWalkinf() {
            this.hasWalkinf = false;
            this.walkinf_ = ByteStringMicro.EMPTY;
            return this;
        }

        /**
         * Resets all nine fields and the cache. Each repeated field goes back to the shared empty
         * list, so a cleared Content behaves like a new one.
         */
        public final Content clear() {
            clearRoutes();
            clearSteps();
            clearStepts();
            clearTraffics();
            clearTaxis();
            clearLongDistanceInfo();
            clearYellowTipsList();
            clearLocalInfoTips();
            clearWalkinf();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Computes lazily. Adding routes after a sizing leaves the old total here until
         * getSerializedSize runs again.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            // Sizes add up field by field in the order writeTo emits them. A Content with two
            // routes of 10 body bytes each and nothing else totals 2 × (1 + 1 + 10) = 24.
            for (Routes element : getRoutesList()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, element);
            }
            for (Steps element : getStepsList()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, element);
            }
            for (Stepts element : getSteptsList()) {
                size += CodedOutputStreamMicro.computeMessageSize(3, element);
            }
            for (Traffics element : getTrafficsList()) {
                size += CodedOutputStreamMicro.computeMessageSize(4, element);
            }
            for (Taxis element : getTaxisList()) {
                size += CodedOutputStreamMicro.computeMessageSize(5, element);
            }
            for (LongDistanceInfo element : getLongDistanceInfoList()) {
                size += CodedOutputStreamMicro.computeMessageSize(6, element);
            }
            for (YellowTipsList element : getYellowTipsListList()) {
                size += CodedOutputStreamMicro.computeMessageSize(7, element);
            }
            if (hasLocalInfoTips()) {
                // Field 8 needs a single tag byte, since 8 << 3 fits in one varint byte. The same
                // holds for every field number up to 15.
                size += CodedOutputStreamMicro.computeStringSize(8, getLocalInfoTips());
            }
            if (hasWalkinf()) {
                // Bytes cost a tag, a length varint and the raw length: a 3-byte walkinf gives 1 +
                // 1 + 3 = 5.
                size += CodedOutputStreamMicro.computeBytesSize(9, getWalkinf());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Emits fields 1 to 9 in numeric order. Repeated entries go out in list order, which
         * mergeFrom restores when reading.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (Routes element : getRoutesList()) {
                output.writeMessage(1, element);
            }
            for (Steps element : getStepsList()) {
                output.writeMessage(2, element);
            }
            for (Stepts element : getSteptsList()) {
                output.writeMessage(3, element);
            }
            for (Traffics element : getTrafficsList()) {
                output.writeMessage(4, element);
            }
            for (Taxis element : getTaxisList()) {
                output.writeMessage(5, element);
            }
            for (LongDistanceInfo element : getLongDistanceInfoList()) {
                output.writeMessage(6, element);
            }
            for (YellowTipsList element : getYellowTipsListList()) {
                output.writeMessage(7, element);
            }
            if (hasLocalInfoTips()) {
                output.writeString(8, getLocalInfoTips());
            }
            if (hasWalkinf()) {
                output.writeBytes(9, getWalkinf());
            }
        }

        /**
         * Repeated fields 1 to 7 append on each occurrence, while singular fields 8 and 9 keep
         * only the last value seen. Merging into a Content that already has entries therefore
         * extends its lists.
         */
        public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18, and so on up to 58 are fields 1 to 7 with wire type 2, (n << 3)
                    // | 2. Each builds a new submessage from its delimited bytes and then appends
                    // it.
                    case 10:
                        Routes value1 = new Routes();
                        input.readMessage(value1);
                        addRoutes(value1);
                        break;
                    case 18:
                        Steps value2 = new Steps();
                        input.readMessage(value2);
                        addSteps(value2);
                        break;
                    case 26:
                        Stepts value3 = new Stepts();
                        input.readMessage(value3);
                        addStepts(value3);
                        break;
                    case 34:
                        Traffics value4 = new Traffics();
                        input.readMessage(value4);
                        addTraffics(value4);
                        break;
                    case 42:
                        Taxis value5 = new Taxis();
                        input.readMessage(value5);
                        addTaxis(value5);
                        break;
                    case 50:
                        LongDistanceInfo value6 = new LongDistanceInfo();
                        input.readMessage(value6);
                        addLongDistanceInfo(value6);
                        break;
                    case 58:
                        YellowTipsList value7 = new YellowTipsList();
                        input.readMessage(value7);
                        addYellowTipsList(value7);
                        break;
                    // 66 is (8 << 3) | 2, the local-info tip string.
                    case 66:
                        setLocalInfoTips(input.readString());
                        break;
                    // 74 is (9 << 3) | 2. readBytes returns the payload without interpreting it.
                    case 74:
                        setWalkinf(input.readBytes());
                        break;
                    default:
                        // Unrecognised tags are skipped, and a false result from parseUnknownField
                        // ends the read early.
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * One planned route: repeated Legs in field 1, two optional submessages in fields 2 and 3,
         * and ten scalar fields numbered 4 to 13. congestionLength, toll and lightNum are int32
         * varints. waitingTime, routeDesc, tab, mrsl, mainRoads and the two label fields are
         * strings.
         */
        public static final class Routes extends MessageMicro {
            /**
             * Field 1, the lazy list that addLegs replaces with an ArrayList on the first non-null
             * add.
             */
            private List<Legs> legs_ = Collections.emptyList();
            private boolean hasCarPreferArray;
            /**
             * null while hasCarPreferArray is false. setCarPreferArray sets the two together and
             * clearCarPreferArray clears them together.
             */
            private CarPreferInfoArray carPreferArray_ = null;
            private boolean hasWholeCondition;
            private WholeCondition wholeCondition_ = null;
            private boolean hasWaitingTime;
            /**
             * Waiting time arrives as text, not a number, and is stored and written back exactly
             * as received.
             */
            private String waitingTime_ = "";
            private boolean hasCongestionLength;
            private int congestionLength_ = 0;
            private boolean hasRouteDesc;
            private String routeDesc_ = "";
            private boolean hasToll;
            private int toll_ = 0;
            private boolean hasLightNum;
            private int lightNum_ = 0;
            private boolean hasTab;
            private String tab_ = "";
            private boolean hasMrsl;
            private String mrsl_ = "";
            private boolean hasMainRoads;
            private String mainRoads_ = "";
            private boolean hasRouteLabelTips;
            private String routeLabelTips_ = "";
            private boolean hasRouteLabelName;
            private String routeLabelName_ = "";
            private int cachedSize = -1;

            public List<Legs> getLegsList() {
                return this.legs_;
            }

            public int getLegsCount() {
                return this.legs_.size();
            }

            /**
             * Returns the stored leg itself. The index must be below getLegsCount(), or the list
             * throws.
             */
            public Legs getLegs(int index) {
                return this.legs_.get(index);
            }

            /**
             * Null legs are skipped. Legs are kept in arrival order, and writeTo preserves that
             * order.
             */
            public Routes addLegs(Legs value) {
                if (value == null) {
                    return this;
                }
                if (this.legs_.isEmpty()) {
                    this.legs_ = new ArrayList<>();
                }
                this.legs_.add(value);
                return this;
            }

            public Routes clearLegs() {
                this.legs_ = Collections.emptyList();
                return this;
            }

            public boolean hasCarPreferArray() {
                return this.hasCarPreferArray;
            }

            public CarPreferInfoArray getCarPreferArray() {
                return this.carPreferArray_;
            }

            /**
             * Stores the given object by reference and marks field 2 present. Parsing always
             * passes it a freshly built instance.
             */
            public Routes setCarPreferArray(CarPreferInfoArray value) {
                this.hasCarPreferArray = true;
                this.carPreferArray_ = value;
                return this;
            }

            public Routes clearCarPreferArray() {
                this.hasCarPreferArray = false;
                this.carPreferArray_ = null;
                return this;
            }

            public boolean hasWholeCondition() {
                return this.hasWholeCondition;
            }

            public WholeCondition getWholeCondition() {
                return this.wholeCondition_;
            }

            /**
             * The same reference semantics as setCarPreferArray, for field 3. A later call
             * replaces the earlier condition.
             */
            public Routes setWholeCondition(WholeCondition value) {
                this.hasWholeCondition = true;
                this.wholeCondition_ = value;
                return this;
            }

            public Routes clearWholeCondition() {
                this.hasWholeCondition = false;
                this.wholeCondition_ = null;
                return this;
            }

            public boolean hasWaitingTime() {
                return this.hasWaitingTime;
            }

            public String getWaitingTime() {
                return this.waitingTime_;
            }

            /**
             * Marks field 4 present. An empty string is still written as tag 34 and length 0.
             */
            public Routes setWaitingTime(String value) {
                this.hasWaitingTime = true;
                this.waitingTime_ = value;
                return this;
            }

            public Routes clearWaitingTime() {
                this.hasWaitingTime = false;
                this.waitingTime_ = "";
                return this;
            }

            public boolean hasCongestionLength() {
                return this.hasCongestionLength;
            }

            public int getCongestionLength() {
                return this.congestionLength_;
            }

            /**
             * An explicit 0 is still written, because presence is tracked by hasCongestionLength,
             * not by the value.
             */
            public Routes setCongestionLength(int value) {
                this.hasCongestionLength = true;
                this.congestionLength_ = value;
                return this;
            }

            public Routes clearCongestionLength() {
                this.hasCongestionLength = false;
                this.congestionLength_ = 0;
                return this;
            }

            public boolean hasRouteDesc() {
                return this.hasRouteDesc;
            }

            public String getRouteDesc() {
                return this.routeDesc_;
            }

            public Routes setRouteDesc(String value) {
                this.hasRouteDesc = true;
                this.routeDesc_ = value;
                return this;
            }

            public Routes clearRouteDesc() {
                this.hasRouteDesc = false;
                this.routeDesc_ = "";
                return this;
            }

            public boolean hasToll() {
                return this.hasToll;
            }

            public int getToll() {
                return this.toll_;
            }

            /**
             * The toll is an int32 varint. Values from 0 to 127 take one byte after the tag, and a
             * negative value takes ten.
             */
            public Routes setToll(int value) {
                this.hasToll = true;
                this.toll_ = value;
                return this;
            }

            public Routes clearToll() {
                this.hasToll = false;
                this.toll_ = 0;
                return this;
            }

            public boolean hasLightNum() {
                return this.hasLightNum;
            }

            public int getLightNum() {
                return this.lightNum_;
            }

            public Routes setLightNum(int value) {
                this.hasLightNum = true;
                this.lightNum_ = value;
                return this;
            }

            public Routes clearLightNum() {
                this.hasLightNum = false;
                this.lightNum_ = 0;
                return this;
            }

            public boolean hasTab() {
                return this.hasTab;
            }

            public String getTab() {
                return this.tab_;
            }

            public Routes setTab(String value) {
                this.hasTab = true;
                this.tab_ = value;
                return this;
            }

            public Routes clearTab() {
                this.hasTab = false;
                this.tab_ = "";
                return this;
            }

            public boolean hasMrsl() {
                return this.hasMrsl;
            }

            public String getMrsl() {
                return this.mrsl_;
            }

            /**
             * Marks field 10 present. Its tag is 82, still a single byte.
             */
            public Routes setMrsl(String value) {
                this.hasMrsl = true;
                this.mrsl_ = value;
                return this;
            }

            public Routes clearMrsl() {
                this.hasMrsl = false;
                this.mrsl_ = "";
                return this;
            }

            public boolean hasMainRoads() {
                return this.hasMainRoads;
            }

            public String getMainRoads() {
                return this.mainRoads_;
            }

            public Routes setMainRoads(String value) {
                this.hasMainRoads = true;
                this.mainRoads_ = value;
                return this;
            }

            public Routes clearMainRoads() {
                this.hasMainRoads = false;
                this.mainRoads_ = "";
                return this;
            }

            public boolean hasRouteLabelTips() {
                return this.hasRouteLabelTips;
            }

            public String getRouteLabelTips() {
                return this.routeLabelTips_;
            }

            public Routes setRouteLabelTips(String value) {
                this.hasRouteLabelTips = true;
                this.routeLabelTips_ = value;
                return this;
            }

            public Routes clearRouteLabelTips() {
                this.hasRouteLabelTips = false;
                this.routeLabelTips_ = "";
                return this;
            }

            public boolean hasRouteLabelName() {
                return this.hasRouteLabelName;
            }

            public String getRouteLabelName() {
                return this.routeLabelName_;
            }

            public Routes setRouteLabelName(String value) {
                this.hasRouteLabelName = true;
                this.routeLabelName_ = value;
                return this;
            }

            public Routes clearRouteLabelName() {
                this.hasRouteLabelName = false;
                this.routeLabelName_ = "";
                return this;
            }

            /**
             * Resets all thirteen fields to their defaults and the cache to -1. The detached
             * submessages are not cleared.
             */
            public final Routes clear() {
                clearLegs();
                clearCarPreferArray();
                clearWholeCondition();
                clearWaitingTime();
                clearCongestionLength();
                clearRouteDesc();
                clearToll();
                clearLightNum();
                clearTab();
                clearMrsl();
                clearMainRoads();
                clearRouteLabelTips();
                clearRouteLabelName();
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
             * Adds up thirteen field costs, and every tag for fields 1 to 13 fits in one byte. One
             * leg with a 6-byte body plus toll 5 gives (1 + 1 + 6) + (1 + 1) = 10.
             */
            public int getSerializedSize() {
                int size = 0;
                for (Legs element : getLegsList()) {
                    size += CodedOutputStreamMicro.computeMessageSize(1, element);
                }
                if (hasCarPreferArray()) {
                    // computeMessageSize walks into the CarPreferInfoArray and refreshes its
                    // cached size, and those of its entries, along the way.
                    size += CodedOutputStreamMicro.computeMessageSize(2, getCarPreferArray());
                }
                if (hasWholeCondition()) {
                    size += CodedOutputStreamMicro.computeMessageSize(3, getWholeCondition());
                }
                if (hasWaitingTime()) {
                    size += CodedOutputStreamMicro.computeStringSize(4, getWaitingTime());
                }
                if (hasCongestionLength()) {
                    size += CodedOutputStreamMicro.computeInt32Size(5, getCongestionLength());
                }
                if (hasRouteDesc()) {
                    size += CodedOutputStreamMicro.computeStringSize(6, getRouteDesc());
                }
                if (hasToll()) {
                    size += CodedOutputStreamMicro.computeInt32Size(7, getToll());
                }
                if (hasLightNum()) {
                    size += CodedOutputStreamMicro.computeInt32Size(8, getLightNum());
                }
                if (hasTab()) {
                    size += CodedOutputStreamMicro.computeStringSize(9, getTab());
                }
                if (hasMrsl()) {
                    size += CodedOutputStreamMicro.computeStringSize(10, getMrsl());
                }
                if (hasMainRoads()) {
                    size += CodedOutputStreamMicro.computeStringSize(11, getMainRoads());
                }
                if (hasRouteLabelTips()) {
                    size += CodedOutputStreamMicro.computeStringSize(12, getRouteLabelTips());
                }
                if (hasRouteLabelName()) {
                    size += CodedOutputStreamMicro.computeStringSize(13, getRouteLabelName());
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Writes legs first, then fields 2 to 13 under the same flags getSerializedSize
             * checks, so the length prefix written by the enclosing Content matches these bytes.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                for (Legs element : getLegsList()) {
                    output.writeMessage(1, element);
                }
                if (hasCarPreferArray()) {
                    output.writeMessage(2, getCarPreferArray());
                }
                if (hasWholeCondition()) {
                    output.writeMessage(3, getWholeCondition());
                }
                if (hasWaitingTime()) {
                    output.writeString(4, getWaitingTime());
                }
                if (hasCongestionLength()) {
                    output.writeInt32(5, getCongestionLength());
                }
                if (hasRouteDesc()) {
                    output.writeString(6, getRouteDesc());
                }
                if (hasToll()) {
                    output.writeInt32(7, getToll());
                }
                if (hasLightNum()) {
                    output.writeInt32(8, getLightNum());
                }
                if (hasTab()) {
                    output.writeString(9, getTab());
                }
                if (hasMrsl()) {
                    output.writeString(10, getMrsl());
                }
                if (hasMainRoads()) {
                    output.writeString(11, getMainRoads());
                }
                if (hasRouteLabelTips()) {
                    output.writeString(12, getRouteLabelTips());
                }
                if (hasRouteLabelName()) {
                    output.writeString(13, getRouteLabelName());
                }
            }

            /**
             * Legs accumulate on each tag 10. Every other field keeps only its last occurrence,
             * and the message fields are replaced rather than merged.
             */
            public Routes mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            Legs value1 = new Legs();
                            input.readMessage(value1);
                            addLegs(value1);
                            break;
                        // 18 is (2 << 3) | 2: one CarPreferInfoArray, where a repeat replaces the
                        // earlier one. 26 below is field 3 the same way.
                        case 18:
                            CarPreferInfoArray value2 = new CarPreferInfoArray();
                            input.readMessage(value2);
                            setCarPreferArray(value2);
                            break;
                        case 26:
                            WholeCondition value3 = new WholeCondition();
                            input.readMessage(value3);
                            setWholeCondition(value3);
                            break;
                        case 34:
                            setWaitingTime(input.readString());
                            break;
                        // 40 is (5 << 3) | 0, the congestion length as a varint. 56 and 64 below
                        // are fields 7 and 8 in the same way.
                        case 40:
                            setCongestionLength(input.readInt32());
                            break;
                        case 50:
                            setRouteDesc(input.readString());
                            break;
                        case 56:
                            setToll(input.readInt32());
                            break;
                        case 64:
                            setLightNum(input.readInt32());
                            break;
                        case 74:
                            setTab(input.readString());
                            break;
                        // 82, 90, 98 and 106 are fields 10 to 13 as strings: (10 << 3) | 2 = 82,
                        // and each later field adds 8.
                        case 82:
                            setMrsl(input.readString());
                            break;
                        case 90:
                            setMainRoads(input.readString());
                            break;
                        case 98:
                            setRouteLabelTips(input.readString());
                            break;
                        case 106:
                            setRouteLabelName(input.readString());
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
             * One leg of a route: distance (field 1) and duration (field 2) as int32, repeated
             * Stepis entries (field 3), and two single-value wrappers (fields 4 and 5) that each
             * hold one more duration.
             */
            public static final class Legs extends MessageMicro {
                private boolean hasDistance;
                private int distance_ = 0;
                private boolean hasDuration;
                private int duration_ = 0;
                /**
                 * Field 3, stored as the shared empty list until addStepis first adds an entry.
                 */
                private List<Stepis> stepis_ = Collections.emptyList();
                private boolean hasDurationInfo;
                private DurationInfo durationInfo_ = null;
                private boolean hasDurationWholeday;
                private DurationWholeday durationWholeday_ = null;
                private int cachedSize = -1;

                public boolean hasDistance() {
                    return this.hasDistance;
                }

                public int getDistance() {
                    return this.distance_;
                }

                public Legs setDistance(int value) {
                    this.hasDistance = true;
                    this.distance_ = value;
                    return this;
                }

                public Legs clearDistance() {
                    this.hasDistance = false;
                    this.distance_ = 0;
                    return this;
                }

                public boolean hasDuration() {
                    return this.hasDuration;
                }

                public int getDuration() {
                    return this.duration_;
                }

                /**
                 * This is the leg's own field 2. It is separate from the values held inside
                 * DurationInfo and DurationWholeday.
                 */
                public Legs setDuration(int value) {
                    this.hasDuration = true;
                    this.duration_ = value;
                    return this;
                }

                public Legs clearDuration() {
                    this.hasDuration = false;
                    this.duration_ = 0;
                    return this;
                }

                public List<Stepis> getStepisList() {
                    return this.stepis_;
                }

                /**
                 * Null entries are dropped. Others are appended in order and written back in the
                 * same order.
                 */
                public Legs addStepis(Stepis value) {
                    if (value == null) {
                        return this;
                    }
                    if (this.stepis_.isEmpty()) {
                        this.stepis_ = new ArrayList<>();
                    }
                    this.stepis_.add(value);
                    return this;
                }

                public Legs clearStepis() {
                    this.stepis_ = Collections.emptyList();
                    return this;
                }

                public boolean hasDurationInfo() {
                    return this.hasDurationInfo;
                }

                public DurationInfo getDurationInfo() {
                    return this.durationInfo_;
                }

                /**
                 * Replaces any earlier wrapper and marks field 4 present, even when the wrapper's
                 * own duration is unset.
                 */
                public Legs setDurationInfo(DurationInfo value) {
                    this.hasDurationInfo = true;
                    this.durationInfo_ = value;
                    return this;
                }

                public Legs clearDurationInfo() {
                    this.hasDurationInfo = false;
                    this.durationInfo_ = null;
                    return this;
                }

                public boolean hasDurationWholeday() {
                    return this.hasDurationWholeday;
                }

                public DurationWholeday getDurationWholeday() {
                    return this.durationWholeday_;
                }

                public Legs setDurationWholeday(DurationWholeday value) {
                    this.hasDurationWholeday = true;
                    this.durationWholeday_ = value;
                    return this;
                }

                public Legs clearDurationWholeday() {
                    this.hasDurationWholeday = false;
                    this.durationWholeday_ = null;
                    return this;
                }

                /**
                 * Resets both ints, empties the Stepis list and drops both wrappers, then
                 * invalidates the cache.
                 */
                public final Legs clear() {
                    clearDistance();
                    clearDuration();
                    clearStepis();
                    clearDurationInfo();
                    clearDurationWholeday();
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
                    if (hasDistance()) {
                        // distance 1200 needs a two-byte varint, so it costs 1 + 2 = 3, while
                        // duration 60 costs 1 + 1 = 2.
                        size += CodedOutputStreamMicro.computeInt32Size(1, getDistance());
                    }
                    if (hasDuration()) {
                        size += CodedOutputStreamMicro.computeInt32Size(2, getDuration());
                    }
                    for (Stepis element : getStepisList()) {
                        size += CodedOutputStreamMicro.computeMessageSize(3, element);
                    }
                    if (hasDurationInfo()) {
                        // A wrapper whose duration is unset still costs 2 bytes here: the tag and
                        // a zero length.
                        size += CodedOutputStreamMicro.computeMessageSize(4, getDurationInfo());
                    }
                    if (hasDurationWholeday()) {
                        size += CodedOutputStreamMicro.computeMessageSize(5, getDurationWholeday());
                    }
                    this.cachedSize = size;
                    return size;
                }

                /**
                 * Writes fields in numeric order, with the Stepis entries between duration and the
                 * two wrappers, mirroring getSerializedSize.
                 */
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasDistance()) {
                        output.writeInt32(1, getDistance());
                    }
                    if (hasDuration()) {
                        output.writeInt32(2, getDuration());
                    }
                    for (Stepis element : getStepisList()) {
                        output.writeMessage(3, element);
                    }
                    if (hasDurationInfo()) {
                        output.writeMessage(4, getDurationInfo());
                    }
                    if (hasDurationWholeday()) {
                        output.writeMessage(5, getDurationWholeday());
                    }
                }

                public Legs mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            // 8 and 16 are fields 1 and 2 as varints. A repeat overwrites the
                            // earlier value.
                            case 8:
                                setDistance(input.readInt32());
                                break;
                            case 16:
                                setDuration(input.readInt32());
                                break;
                            // 26 is (3 << 3) | 2. Each occurrence appends a new Stepis.
                            case 26:
                                Stepis value3 = new Stepis();
                                input.readMessage(value3);
                                addStepis(value3);
                                break;
                            // 34 and 42 are fields 4 and 5. Each builds a fresh wrapper that
                            // replaces any earlier one.
                            case 34:
                                DurationInfo value4 = new DurationInfo();
                                input.readMessage(value4);
                                setDurationInfo(value4);
                                break;
                            case 42:
                                DurationWholeday value5 = new DurationWholeday();
                                input.readMessage(value5);
                                setDurationWholeday(value5);
                                break;
                            default:
                                if (!parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                        }
                    }
                }

                /** A run of n steps starting at index s of the content's step table. */
                public static final class Stepis extends MessageMicro {
                    /**
                     * s and n are independent optional int32 fields. An absent value reads as 0,
                     * the same as an explicit 0, so hasS and hasN are the only way to tell the two
                     * apart.
                     */
                    private boolean hasS;
                    private int s_ = 0;
                    private boolean hasN;
                    private int n_ = 0;
                    private int cachedSize = -1;

                    public boolean hasS() {
                        return this.hasS;
                    }

                    public int getS() {
                        return this.s_;
                    }

                    public Stepis setS(int value) {
                        this.hasS = true;
                        this.s_ = value;
                        return this;
                    }

                    public Stepis clearS() {
                        this.hasS = false;
                        this.s_ = 0;
                        return this;
                    }

                    public boolean hasN() {
                        return this.hasN;
                    }

                    public int getN() {
                        return this.n_;
                    }

                    public Stepis setN(int value) {
                        this.hasN = true;
                        this.n_ = value;
                        return this;
                    }

                    public Stepis clearN() {
                        this.hasN = false;
                        this.n_ = 0;
                        return this;
                    }

                    /**
                     * Clears both values and flags. A cleared Stepis encodes to zero bytes.
                     */
                    public final Stepis clear() {
                        clearS();
                        clearN();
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
                     * Both set to values below 128 gives 2 + 2 = 4 bytes. A negative s would take
                     * 11 bytes, because int32 negatives are sign-extended to ten varint bytes.
                     */
                    public int getSerializedSize() {
                        int size = 0;
                        if (hasS()) {
                            size += CodedOutputStreamMicro.computeInt32Size(1, getS());
                        }
                        if (hasN()) {
                            size += CodedOutputStreamMicro.computeInt32Size(2, getN());
                        }
                        this.cachedSize = size;
                        return size;
                    }

                    public void writeTo(CodedOutputStreamMicro output) throws IOException {
                        if (hasS()) {
                            output.writeInt32(1, getS());
                        }
                        if (hasN()) {
                            output.writeInt32(2, getN());
                        }
                    }

                    /**
                     * 8 sets s and 16 sets n. A repeated tag overwrites, so only the last value
                     * survives.
                     */
                    public Stepis mergeFrom(CodedInputStreamMicro input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 8:
                                    setS(input.readInt32());
                                    break;
                                case 16:
                                    setN(input.readInt32());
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
                 * Wraps a single optional int32 duration as field 1. DurationWholeday below has
                 * the same layout but is a separate type, and Legs stores the two under different
                 * fields (4 and 5).
                 */
                public static final class DurationInfo extends MessageMicro {
                    private boolean hasDuration;
                    private int duration_ = 0;
                    private int cachedSize = -1;

                    public boolean hasDuration() {
                        return this.hasDuration;
                    }

                    public int getDuration() {
                        return this.duration_;
                    }

                    public DurationInfo setDuration(int value) {
                        this.hasDuration = true;
                        this.duration_ = value;
                        return this;
                    }

                    public DurationInfo clearDuration() {
                        this.hasDuration = false;
                        this.duration_ = 0;
                        return this;
                    }

                    public final DurationInfo clear() {
                        clearDuration();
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
                     * Present: one tag byte plus the varint of the value, so 45 costs 2. Absent:
                     * 0.
                     */
                    public int getSerializedSize() {
                        int size = 0;
                        if (hasDuration()) {
                            size += CodedOutputStreamMicro.computeInt32Size(1, getDuration());
                        }
                        this.cachedSize = size;
                        return size;
                    }

                    public void writeTo(CodedOutputStreamMicro output) throws IOException {
                        if (hasDuration()) {
                            output.writeInt32(1, getDuration());
                        }
                    }

                    /**
                     * 8 is (1 << 3) | 0. Any other tag is skipped or ends the read.
                     */
                    public DurationInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 8:
                                    setDuration(input.readInt32());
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
                 * The same shape as DurationInfo, a single optional int32 in field 1, kept as its
                 * own type for Legs field 5.
                 */
                public static final class DurationWholeday extends MessageMicro {
                    private boolean hasDuration;
                    private int duration_ = 0;
                    private int cachedSize = -1;

                    public boolean hasDuration() {
                        return this.hasDuration;
                    }

                    public int getDuration() {
                        return this.duration_;
                    }

                    public DurationWholeday setDuration(int value) {
                        this.hasDuration = true;
                        this.duration_ = value;
                        return this;
                    }

                    public DurationWholeday clearDuration() {
                        this.hasDuration = false;
                        this.duration_ = 0;
                        return this;
                    }

                    public final DurationWholeday clear() {
                        clearDuration();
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
                     * Sized exactly like DurationInfo: 0 when absent, otherwise a tag byte plus
                     * the varint.
                     */
                    public int getSerializedSize() {
                        int size = 0;
                        if (hasDuration()) {
                            size += CodedOutputStreamMicro.computeInt32Size(1, getDuration());
                        }
                        this.cachedSize = size;
                        return size;
                    }

                    public void writeTo(CodedOutputStreamMicro output) throws IOException {
                        if (hasDuration()) {
                            output.writeInt32(1, getDuration());
                        }
                    }

                    /**
                     * Reads field 1 from tag 8. Other tags are skipped through parseUnknownField.
                     */
                    public DurationWholeday mergeFrom(CodedInputStreamMicro input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 8:
                                    setDuration(input.readInt32());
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

            /**
             * Holds repeated CarPreferInfo entries (field 1) and an optional raw byte field,
             * localEnableTips (field 2).
             */
            public static final class CarPreferInfoArray extends MessageMicro {
                /**
                 * The shared empty list until addCarInfoArray adds its first non-null entry.
                 */
                private List<CarPreferInfo> carInfoArray_ = Collections.emptyList();
                private boolean hasLocalEnableTips;
                /**
                 * Defaults to an empty byte string, not null, so getLocalEnableTips() always
                 * returns an object unless null was explicitly set.
                 */
                private ByteStringMicro localEnableTips_ = ByteStringMicro.EMPTY;
                private int cachedSize = -1;

                public List<CarPreferInfo> getCarInfoArrayList() {
                    return this.carInfoArray_;
                }

                public int getCarInfoArrayCount() {
                    return this.carInfoArray_.size();
                }

                /**
                 * Null entries are ignored. Others are appended in order.
                 */
                public CarPreferInfoArray addCarInfoArray(CarPreferInfo value) {
                    if (value == null) {
                        return this;
                    }
                    if (this.carInfoArray_.isEmpty()) {
                        this.carInfoArray_ = new ArrayList<>();
                    }
                    this.carInfoArray_.add(value);
                    return this;
                }

                public CarPreferInfoArray clearCarInfoArray() {
                    this.carInfoArray_ = Collections.emptyList();
                    return this;
                }

                public boolean hasLocalEnableTips() {
                    return this.hasLocalEnableTips;
                }

                public ByteStringMicro getLocalEnableTips() {
                    return this.localEnableTips_;
                }

                /**
                 * Stores the bytes by reference and marks field 2 present.
                 */
                public CarPreferInfoArray setLocalEnableTips(ByteStringMicro value) {
                    this.hasLocalEnableTips = true;
                    this.localEnableTips_ = value;
                    return this;
                }

                public CarPreferInfoArray clearLocalEnableTips() {
                    this.hasLocalEnableTips = false;
                    this.localEnableTips_ = ByteStringMicro.EMPTY;
                    return this;
                }

                /**
                 * Empties the list, resets the bytes to empty, and invalidates the cache.
                 */
                public final CarPreferInfoArray clear() {
                    clearCarInfoArray();
                    clearLocalEnableTips();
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
                    // Three entries that each set carPreferVal to 1 have 2-byte bodies, so each
                    // entry costs 1 + 1 + 2 = 4 and the total is 12.
                    for (CarPreferInfo element : getCarInfoArrayList()) {
                        size += CodedOutputStreamMicro.computeMessageSize(1, element);
                    }
                    if (hasLocalEnableTips()) {
                        size += CodedOutputStreamMicro.computeBytesSize(2, getLocalEnableTips());
                    }
                    this.cachedSize = size;
                    return size;
                }

                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    for (CarPreferInfo element : getCarInfoArrayList()) {
                        output.writeMessage(1, element);
                    }
                    if (hasLocalEnableTips()) {
                        output.writeBytes(2, getLocalEnableTips());
                    }
                }

                /**
                 * Entries accumulate per tag 10. The byte field keeps only its last value.
                 */
                public CarPreferInfoArray mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                CarPreferInfo value1 = new CarPreferInfo();
                                input.readMessage(value1);
                                addCarInfoArray(value1);
                                break;
                            // 18 is (2 << 3) | 2. readBytes hands back the payload without
                            // decoding it.
                            case 18:
                                setLocalEnableTips(input.readBytes());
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
             * A single optional int32, carPreferVal, in field 1.
             */
            public static final class CarPreferInfo extends MessageMicro {
                private boolean hasCarPreferVal;
                private int carPreferVal_ = 0;
                private int cachedSize = -1;

                public boolean hasCarPreferVal() {
                    return this.hasCarPreferVal;
                }

                public int getCarPreferVal() {
                    return this.carPreferVal_;
                }

                public CarPreferInfo setCarPreferVal(int value) {
                    this.hasCarPreferVal = true;
                    this.carPreferVal_ = value;
                    return this;
                }

                public CarPreferInfo clearCarPreferVal() {
                    this.hasCarPreferVal = false;
                    this.carPreferVal_ = 0;
                    return this;
                }

                public final CarPreferInfo clear() {
                    clearCarPreferVal();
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
                 * 0 when unset, otherwise the tag byte plus the varint, for example 2 bytes for
                 * the value 3.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasCarPreferVal()) {
                        size += CodedOutputStreamMicro.computeInt32Size(1, getCarPreferVal());
                    }
                    this.cachedSize = size;
                    return size;
                }

                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasCarPreferVal()) {
                        output.writeInt32(1, getCarPreferVal());
                    }
                }

                /**
                 * Tag 8 sets the value, and later occurrences overwrite it.
                 */
                public CarPreferInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                setCarPreferVal(input.readInt32());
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
             * Wraps a single optional int32, condition, in field 1.
             */
            public static final class WholeCondition extends MessageMicro {
                private boolean hasCondition;
                private int condition_ = 0;
                private int cachedSize = -1;

                public boolean hasCondition() {
                    return this.hasCondition;
                }

                public int getCondition() {
                    return this.condition_;
                }

                public WholeCondition setCondition(int value) {
                    this.hasCondition = true;
                    this.condition_ = value;
                    return this;
                }

                public WholeCondition clearCondition() {
                    this.hasCondition = false;
                    this.condition_ = 0;
                    return this;
                }

                public final WholeCondition clear() {
                    clearCondition();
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
                 * Costs nothing while unset. Inside Routes the wrapper then still takes 2 bytes
                 * (tag 26 and a zero length) if it is present.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasCondition()) {
                        size += CodedOutputStreamMicro.computeInt32Size(1, getCondition());
                    }
                    this.cachedSize = size;
                    return size;
                }

                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasCondition()) {
                        output.writeInt32(1, getCondition());
                    }
                }

                /**
                 * Tag 8 carries the condition. Unknown tags are skipped.
                 */
                public WholeCondition mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                setCondition(input.readInt32());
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

        /**
         * The Content's step entries: an optional turn and instruction text plus repeated int32
         * spath under field 3. It is a different class from the Steps in Car.java and lacks that
         * type's two location lists.
         */
        public static final class Steps extends MessageMicro {
            private boolean hasTurn;
            private int turn_ = 0;
            private boolean hasInstructions;
            private String instructions_ = "";
            /**
             * One int32 per wire entry. It stays the shared empty list until addSpath first runs.
             */
            private List<Integer> spath_ = Collections.emptyList();
            private int cachedSize = -1;

            public boolean hasTurn() {
                return this.hasTurn;
            }

            public int getTurn() {
                return this.turn_;
            }

            /**
             * Marks the turn present. An explicit 0 is then written as 2 bytes.
             */
            public Steps setTurn(int value) {
                this.hasTurn = true;
                this.turn_ = value;
                return this;
            }

            public Steps clearTurn() {
                this.hasTurn = false;
                this.turn_ = 0;
                return this;
            }

            public boolean hasInstructions() {
                return this.hasInstructions;
            }

            public String getInstructions() {
                return this.instructions_;
            }

            /**
             * Marks the instruction present, so even an empty string is written.
             */
            public Steps setInstructions(String value) {
                this.hasInstructions = true;
                this.instructions_ = value;
                return this;
            }

            public Steps clearInstructions() {
                this.hasInstructions = false;
                this.instructions_ = "";
                return this;
            }

            public List<Integer> getSpathList() {
                return this.spath_;
            }

            public int getSpathCount() {
                return this.spath_.size();
            }

            /**
             * No null check is needed, because the int is boxed on insert.
             */
            public Steps addSpath(int value) {
                if (this.spath_.isEmpty()) {
                    this.spath_ = new ArrayList<>();
                }
                this.spath_.add(value);
                return this;
            }

            public Steps clearSpath() {
                this.spath_ = Collections.emptyList();
                return this;
            }

            /**
             * Resets both optional fields and the spath list, and forgets the cached size.
             */
            public final Steps clear() {
                clearTurn();
                clearInstructions();
                clearSpath();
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
                if (hasTurn()) {
                    size += CodedOutputStreamMicro.computeInt32Size(1, getTurn());
                }
                if (hasInstructions()) {
                    size += CodedOutputStreamMicro.computeStringSize(2, getInstructions());
                }
                // spath values 1 and 200 cost (1 + 1) + (1 + 2) = 5, because 200 is at least 128
                // and needs a second varint byte.
                for (int element : getSpathList()) {
                    size += CodedOutputStreamMicro.computeInt32Size(3, element);
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasTurn()) {
                    output.writeInt32(1, getTurn());
                }
                if (hasInstructions()) {
                    output.writeString(2, getInstructions());
                }
                for (int element : getSpathList()) {
                    output.writeInt32(3, element);
                }
            }

            /**
             * Turn and instructions keep their last value, while spath grows by one value per tag
             * 24.
             */
            public Steps mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            setTurn(input.readInt32());
                            break;
                        case 18:
                            setInstructions(input.readString());
                            break;
                        // 24 is (3 << 3) | 0, the unpacked form with one tag per value. A packed
                        // block would arrive as tag 26 and fall to the default branch.
                        case 24:
                            addSpath(input.readInt32());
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
         * Holds only a repeated int32 list, end, under field 1. Each value is written as its own
         * tag-8 entry.
         */
        public static final class Stepts extends MessageMicro {
            private List<Integer> end_ = Collections.emptyList();
            private int cachedSize = -1;

            public List<Integer> getEndList() {
                return this.end_;
            }

            /**
             * Boxes the int and appends it, creating the ArrayList on the first add.
             */
            public Stepts addEnd(int value) {
                if (this.end_.isEmpty()) {
                    this.end_ = new ArrayList<>();
                }
                this.end_.add(value);
                return this;
            }

            public Stepts clearEnd() {
                this.end_ = Collections.emptyList();
                return this;
            }

            public final Stepts clear() {
                clearEnd();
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
                // Three end values 5, 7 and 9 cost 3 × 2 = 6 bytes. An empty list costs 0.
                for (int element : getEndList()) {
                    size += CodedOutputStreamMicro.computeInt32Size(1, element);
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                for (int element : getEndList()) {
                    output.writeInt32(1, element);
                }
            }

            /**
             * 8 is (1 << 3) | 0 and appends one end value per tag. Packed input (tag 10) falls to
             * the default branch.
             */
            public Stepts mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            addEnd(input.readInt32());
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
         * Two optional strings, ugcTips in field 1 and digest in field 2, each with its own
         * presence flag.
         */
        public static final class Traffics extends MessageMicro {
            private boolean hasUgcTips;
            private String ugcTips_ = "";
            private boolean hasDigest;
            private String digest_ = "";
            private int cachedSize = -1;

            public boolean hasUgcTips() {
                return this.hasUgcTips;
            }

            public String getUgcTips() {
                return this.ugcTips_;
            }

            /**
             * Marks field 1 present regardless of the string's length.
             */
            public Traffics setUgcTips(String value) {
                this.hasUgcTips = true;
                this.ugcTips_ = value;
                return this;
            }

            public Traffics clearUgcTips() {
                this.hasUgcTips = false;
                this.ugcTips_ = "";
                return this;
            }

            public boolean hasDigest() {
                return this.hasDigest;
            }

            public String getDigest() {
                return this.digest_;
            }

            public Traffics setDigest(String value) {
                this.hasDigest = true;
                this.digest_ = value;
                return this;
            }

            public Traffics clearDigest() {
                this.hasDigest = false;
                this.digest_ = "";
                return this;
            }

            public final Traffics clear() {
                clearUgcTips();
                clearDigest();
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
             * Two strings of 3 and 5 UTF-8 bytes cost (1 + 1 + 3) + (1 + 1 + 5) = 12.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasUgcTips()) {
                    size += CodedOutputStreamMicro.computeStringSize(1, getUgcTips());
                }
                if (hasDigest()) {
                    size += CodedOutputStreamMicro.computeStringSize(2, getDigest());
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasUgcTips()) {
                    output.writeString(1, getUgcTips());
                }
                if (hasDigest()) {
                    output.writeString(2, getDigest());
                }
            }

            /**
             * Tags 10 and 18 are fields 1 and 2 as strings. Repeats overwrite.
             */
            public Traffics mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            setUgcTips(input.readString());
                            break;
                        case 18:
                            setDigest(input.readString());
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
         * A single optional string, totalPrice. The price stays text and is not parsed into a
         * number here.
         */
        public static final class Taxis extends MessageMicro {
            private boolean hasTotalPrice;
            private String totalPrice_ = "";
            private int cachedSize = -1;

            public boolean hasTotalPrice() {
                return this.hasTotalPrice;
            }

            public String getTotalPrice() {
                return this.totalPrice_;
            }

            public Taxis setTotalPrice(String value) {
                this.hasTotalPrice = true;
                this.totalPrice_ = value;
                return this;
            }

            public Taxis clearTotalPrice() {
                this.hasTotalPrice = false;
                this.totalPrice_ = "";
                return this;
            }

            public final Taxis clear() {
                clearTotalPrice();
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
             * Costs a tag byte, a length varint and the UTF-8 bytes when present, and nothing when
             * absent.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasTotalPrice()) {
                    size += CodedOutputStreamMicro.computeStringSize(1, getTotalPrice());
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasTotalPrice()) {
                    output.writeString(1, getTotalPrice());
                }
            }

            /**
             * Tag 10 sets totalPrice. Any other tag is skipped or ends the read.
             */
            public Taxis mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            setTotalPrice(input.readString());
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
         * Three repeated lists: cities passed (field 1), main roads (field 2) and service stops
         * (field 3). Their element types, and the Point they share, are nested inside this class.
         */
        public static final class LongDistanceInfo extends MessageMicro {
            /**
             * The shared empty list until the first addViaCityInfo. The other two lists follow the
             * same rule.
             */
            private List<ViaCityInfo> viaCityInfo_ = Collections.emptyList();
            private List<ViaMainRoad> viaMainRoad_ = Collections.emptyList();
            private List<ViaService> viaService_ = Collections.emptyList();
            private int cachedSize = -1;

            public List<ViaCityInfo> getViaCityInfoList() {
                return this.viaCityInfo_;
            }

            /**
             * Null is ignored. Cities are kept in arrival order, and writeTo preserves that order.
             */
            public LongDistanceInfo addViaCityInfo(ViaCityInfo value) {
                if (value == null) {
                    return this;
                }
                if (this.viaCityInfo_.isEmpty()) {
                    this.viaCityInfo_ = new ArrayList<>();
                }
                this.viaCityInfo_.add(value);
                return this;
            }

            public LongDistanceInfo clearViaCityInfo() {
                this.viaCityInfo_ = Collections.emptyList();
                return this;
            }

            public List<ViaMainRoad> getViaMainRoadList() {
                return this.viaMainRoad_;
            }

            /**
             * Appends to field 2. Null is dropped without error.
             */
            public LongDistanceInfo addViaMainRoad(ViaMainRoad value) {
                if (value == null) {
                    return this;
                }
                if (this.viaMainRoad_.isEmpty()) {
                    this.viaMainRoad_ = new ArrayList<>();
                }
                this.viaMainRoad_.add(value);
                return this;
            }

            public LongDistanceInfo clearViaMainRoad() {
                this.viaMainRoad_ = Collections.emptyList();
                return this;
            }

            public List<ViaService> getViaServiceList() {
                return this.viaService_;
            }

            /**
             * Appends to field 3, creating the ArrayList on the first non-null add.
             */
            public LongDistanceInfo addViaService(ViaService value) {
                if (value == null) {
                    return this;
                }
                if (this.viaService_.isEmpty()) {
                    this.viaService_ = new ArrayList<>();
                }
                this.viaService_.add(value);
                return this;
            }

            public LongDistanceInfo clearViaService() {
                this.viaService_ = Collections.emptyList();
                return this;
            }

            /**
             * Returns all three lists to the shared empty list and invalidates the cache.
             */
            public final LongDistanceInfo clear() {
                clearViaCityInfo();
                clearViaMainRoad();
                clearViaService();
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
                // Each element is length-delimited under a one-byte tag. A city whose body is 20
                // bytes adds 1 + 1 + 20 = 22.
                for (ViaCityInfo element : getViaCityInfoList()) {
                    size += CodedOutputStreamMicro.computeMessageSize(1, element);
                }
                for (ViaMainRoad element : getViaMainRoadList()) {
                    size += CodedOutputStreamMicro.computeMessageSize(2, element);
                }
                for (ViaService element : getViaServiceList()) {
                    size += CodedOutputStreamMicro.computeMessageSize(3, element);
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                for (ViaCityInfo element : getViaCityInfoList()) {
                    output.writeMessage(1, element);
                }
                for (ViaMainRoad element : getViaMainRoadList()) {
                    output.writeMessage(2, element);
                }
                for (ViaService element : getViaServiceList()) {
                    output.writeMessage(3, element);
                }
            }

            /**
             * All three fields are repeated, so every occurrence appends and nothing is
             * overwritten.
             */
            public LongDistanceInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 10, 18 and 26 are fields 1, 2 and 3 with wire type 2. Each builds a
                        // fresh element from its delimited bytes.
                        case 10:
                            ViaCityInfo value1 = new ViaCityInfo();
                            input.readMessage(value1);
                            addViaCityInfo(value1);
                            break;
                        case 18:
                            ViaMainRoad value2 = new ViaMainRoad();
                            input.readMessage(value2);
                            addViaMainRoad(value2);
                            break;
                        case 26:
                            ViaService value3 = new ViaService();
                            input.readMessage(value3);
                            addViaService(value3);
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
             * A pair of optional doubles, x and y. Each costs a fixed 9 bytes when present.
             */
            public static final class Point extends MessageMicro {
                private boolean hasX;
                /**
                 * Defaults to 0.0. hasX, not the value, tells whether x was sent.
                 */
                private double x_ = 0.0D;
                private boolean hasY;
                private double y_ = 0.0D;
                private int cachedSize = -1;

                public boolean hasX() {
                    return this.hasX;
                }

                public double getX() {
                    return this.x_;
                }

                /**
                 * Marks x present even for 0.0, which is then written as 9 bytes.
                 */
                public Point setX(double value) {
                    this.hasX = true;
                    this.x_ = value;
                    return this;
                }

                public Point clearX() {
                    this.hasX = false;
                    this.x_ = 0.0D;
                    return this;
                }

                public boolean hasY() {
                    return this.hasY;
                }

                public double getY() {
                    return this.y_;
                }

                public Point setY(double value) {
                    this.hasY = true;
                    this.y_ = value;
                    return this;
                }

                public Point clearY() {
                    this.hasY = false;
                    this.y_ = 0.0D;
                    return this;
                }

                public final Point clear() {
                    clearX();
                    clearY();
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
                 * Both present: 9 + 9 = 18. Nested as ViaCityInfo field 5, that becomes 1 + 1 + 18
                 * = 20.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasX()) {
                        size += CodedOutputStreamMicro.computeDoubleSize(1, getX());
                    }
                    if (hasY()) {
                        size += CodedOutputStreamMicro.computeDoubleSize(2, getY());
                    }
                    this.cachedSize = size;
                    return size;
                }

                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasX()) {
                        output.writeDouble(1, getX());
                    }
                    if (hasY()) {
                        output.writeDouble(2, getY());
                    }
                }

                public Point mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            // 9 is (1 << 3) | 1 and 17 is (2 << 3) | 1, where wire type 1 is the
                            // fixed 64-bit form. A double sent in any other form goes to the
                            // default branch.
                            case 9:
                                setX(input.readDouble());
                                break;
                            case 17:
                                setY(input.readDouble());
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
             * One city passed on a long route: a name string, three int32 values (id, distance
             * from start, priority), an optional Point, and an int32 duration in field 6.
             */
            public static final class ViaCityInfo extends MessageMicro {
                private boolean hasCityName;
                private String cityName_ = "";
                private boolean hasCityId;
                private int cityId_ = 0;
                private boolean hasCityDistanceFromStart;
                private int cityDistanceFromStart_ = 0;
                private boolean hasPriority;
                private int priority_ = 0;
                private boolean hasPoint;
                /**
                 * null while hasPoint is false. Check the flag before reading coordinates.
                 */
                private Point point_ = null;
                private boolean hasDuration;
                private int duration_ = 0;
                private int cachedSize = -1;

                public boolean hasCityName() {
                    return this.hasCityName;
                }

                public String getCityName() {
                    return this.cityName_;
                }

                public ViaCityInfo setCityName(String value) {
                    this.hasCityName = true;
                    this.cityName_ = value;
                    return this;
                }

                public ViaCityInfo clearCityName() {
                    this.hasCityName = false;
                    this.cityName_ = "";
                    return this;
                }

                public boolean hasCityId() {
                    return this.hasCityId;
                }

                public int getCityId() {
                    return this.cityId_;
                }

                public ViaCityInfo setCityId(int value) {
                    this.hasCityId = true;
                    this.cityId_ = value;
                    return this;
                }

                public ViaCityInfo clearCityId() {
                    this.hasCityId = false;
                    this.cityId_ = 0;
                    return this;
                }

                public boolean hasCityDistanceFromStart() {
                    return this.hasCityDistanceFromStart;
                }

                public int getCityDistanceFromStart() {
                    return this.cityDistanceFromStart_;
                }

                /**
                 * The distance is an int32 varint. Values of 16384 and above take three varint
                 * bytes.
                 */
                public ViaCityInfo setCityDistanceFromStart(int value) {
                    this.hasCityDistanceFromStart = true;
                    this.cityDistanceFromStart_ = value;
                    return this;
                }

                public ViaCityInfo clearCityDistanceFromStart() {
                    this.hasCityDistanceFromStart = false;
                    this.cityDistanceFromStart_ = 0;
                    return this;
                }

                public boolean hasPriority() {
                    return this.hasPriority;
                }

                public int getPriority() {
                    return this.priority_;
                }

                public ViaCityInfo setPriority(int value) {
                    this.hasPriority = true;
                    this.priority_ = value;
                    return this;
                }

                public ViaCityInfo clearPriority() {
                    this.hasPriority = false;
                    this.priority_ = 0;
                    return this;
                }

                public boolean hasPoint() {
                    return this.hasPoint;
                }

                public Point getPoint() {
                    return this.point_;
                }

                /**
                 * Stores the given Point by reference, so later changes to it affect this city's
                 * encoding once it is sized again.
                 */
                public ViaCityInfo setPoint(Point value) {
                    this.hasPoint = true;
                    this.point_ = value;
                    return this;
                }

                public ViaCityInfo clearPoint() {
                    this.hasPoint = false;
                    this.point_ = null;
                    return this;
                }

                public boolean hasDuration() {
                    return this.hasDuration;
                }

                public int getDuration() {
                    return this.duration_;
                }

                public ViaCityInfo setDuration(int value) {
                    this.hasDuration = true;
                    this.duration_ = value;
                    return this;
                }

                public ViaCityInfo clearDuration() {
                    this.hasDuration = false;
                    this.duration_ = 0;
                    return this;
                }

                /**
                 * Resets all six fields and their flags, then invalidates the cache.
                 */
                public final ViaCityInfo clear() {
                    clearCityName();
                    clearCityId();
                    clearCityDistanceFromStart();
                    clearPriority();
                    clearPoint();
                    clearDuration();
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
                 * A city with only a Point of both coordinates costs 1 + 1 + 18 = 20. Each extra
                 * small int adds 2.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasCityName()) {
                        size += CodedOutputStreamMicro.computeStringSize(1, getCityName());
                    }
                    if (hasCityId()) {
                        size += CodedOutputStreamMicro.computeInt32Size(2, getCityId());
                    }
                    if (hasCityDistanceFromStart()) {
                        size += CodedOutputStreamMicro.computeInt32Size(3, getCityDistanceFromStart());
                    }
                    if (hasPriority()) {
                        size += CodedOutputStreamMicro.computeInt32Size(4, getPriority());
                    }
                    if (hasPoint()) {
                        size += CodedOutputStreamMicro.computeMessageSize(5, getPoint());
                    }
                    if (hasDuration()) {
                        size += CodedOutputStreamMicro.computeInt32Size(6, getDuration());
                    }
                    this.cachedSize = size;
                    return size;
                }

                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasCityName()) {
                        output.writeString(1, getCityName());
                    }
                    if (hasCityId()) {
                        output.writeInt32(2, getCityId());
                    }
                    if (hasCityDistanceFromStart()) {
                        output.writeInt32(3, getCityDistanceFromStart());
                    }
                    if (hasPriority()) {
                        output.writeInt32(4, getPriority());
                    }
                    if (hasPoint()) {
                        output.writeMessage(5, getPoint());
                    }
                    if (hasDuration()) {
                        output.writeInt32(6, getDuration());
                    }
                }

                /**
                 * Every field is singular, so repeats overwrite. The Point is replaced, not
                 * merged.
                 */
                public ViaCityInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                setCityName(input.readString());
                                break;
                            // 16, 24 and 32 are fields 2, 3 and 4 as varints, and 48 below is
                            // field 6.
                            case 16:
                                setCityId(input.readInt32());
                                break;
                            case 24:
                                setCityDistanceFromStart(input.readInt32());
                                break;
                            case 32:
                                setPriority(input.readInt32());
                                break;
                            // 42 is (5 << 3) | 2. A fresh Point is read from the delimited bytes.
                            case 42:
                                Point value5 = new Point();
                                input.readMessage(value5);
                                setPoint(value5);
                                break;
                            case 48:
                                setDuration(input.readInt32());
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
             * One main road on a long route: int32 type and distance, three strings (name, lane
             * count, speed limit), and an optional label Point in field 6.
             */
            public static final class ViaMainRoad extends MessageMicro {
                private boolean hasMainRoadType;
                private int mainRoadType_ = 0;
                private boolean hasDistance;
                private int distance_ = 0;
                private boolean hasMainRoadName;
                private String mainRoadName_ = "";
                private boolean hasLaneCount;
                /**
                 * The lane count is kept as text, so a value such as "2-3" passes through
                 * unchanged.
                 */
                private String laneCount_ = "";
                private boolean hasSpeedLimit;
                /**
                 * The speed limit is also text and is written back exactly as received.
                 */
                private String speedLimit_ = "";
                private boolean hasLabelPoint;
                private Point labelPoint_ = null;
                private int cachedSize = -1;

                public boolean hasMainRoadType() {
                    return this.hasMainRoadType;
                }

                public int getMainRoadType() {
                    return this.mainRoadType_;
                }

                /**
                 * Marks field 1 present. A type of 0 is still written as 2 bytes.
                 */
                public ViaMainRoad setMainRoadType(int value) {
                    this.hasMainRoadType = true;
                    this.mainRoadType_ = value;
                    return this;
                }

                public ViaMainRoad clearMainRoadType() {
                    this.hasMainRoadType = false;
                    this.mainRoadType_ = 0;
                    return this;
                }

                public boolean hasDistance() {
                    return this.hasDistance;
                }

                public int getDistance() {
                    return this.distance_;
                }

                public ViaMainRoad setDistance(int value) {
                    this.hasDistance = true;
                    this.distance_ = value;
                    return this;
                }

                public ViaMainRoad clearDistance() {
                    this.hasDistance = false;
                    this.distance_ = 0;
                    return this;
                }

                public boolean hasMainRoadName() {
                    return this.hasMainRoadName;
                }

                public String getMainRoadName() {
                    return this.mainRoadName_;
                }

                public ViaMainRoad setMainRoadName(String value) {
                    this.hasMainRoadName = true;
                    this.mainRoadName_ = value;
                    return this;
                }

                public ViaMainRoad clearMainRoadName() {
                    this.hasMainRoadName = false;
                    this.mainRoadName_ = "";
                    return this;
                }

                public boolean hasLaneCount() {
                    return this.hasLaneCount;
                }

                public String getLaneCount() {
                    return this.laneCount_;
                }

                public ViaMainRoad setLaneCount(String value) {
                    this.hasLaneCount = true;
                    this.laneCount_ = value;
                    return this;
                }

                public ViaMainRoad clearLaneCount() {
                    this.hasLaneCount = false;
                    this.laneCount_ = "";
                    return this;
                }

                public boolean hasSpeedLimit() {
                    return this.hasSpeedLimit;
                }

                public String getSpeedLimit() {
                    return this.speedLimit_;
                }

                public ViaMainRoad setSpeedLimit(String value) {
                    this.hasSpeedLimit = true;
                    this.speedLimit_ = value;
                    return this;
                }

                public ViaMainRoad clearSpeedLimit() {
                    this.hasSpeedLimit = false;
                    this.speedLimit_ = "";
                    return this;
                }

                public boolean hasLabelPoint() {
                    return this.hasLabelPoint;
                }

                public Point getLabelPoint() {
                    return this.labelPoint_;
                }

                /**
                 * Stores the Point by reference and marks field 6 present.
                 */
                public ViaMainRoad setLabelPoint(Point value) {
                    this.hasLabelPoint = true;
                    this.labelPoint_ = value;
                    return this;
                }

                public ViaMainRoad clearLabelPoint() {
                    this.hasLabelPoint = false;
                    this.labelPoint_ = null;
                    return this;
                }

                public final ViaMainRoad clear() {
                    clearMainRoadType();
                    clearDistance();
                    clearMainRoadName();
                    clearLaneCount();
                    clearSpeedLimit();
                    clearLabelPoint();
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
                 * Adds the six flagged fields. A label Point with only x set costs 1 + 1 + 9 = 11.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasMainRoadType()) {
                        size += CodedOutputStreamMicro.computeInt32Size(1, getMainRoadType());
                    }
                    if (hasDistance()) {
                        size += CodedOutputStreamMicro.computeInt32Size(2, getDistance());
                    }
                    if (hasMainRoadName()) {
                        size += CodedOutputStreamMicro.computeStringSize(3, getMainRoadName());
                    }
                    if (hasLaneCount()) {
                        size += CodedOutputStreamMicro.computeStringSize(4, getLaneCount());
                    }
                    if (hasSpeedLimit()) {
                        size += CodedOutputStreamMicro.computeStringSize(5, getSpeedLimit());
                    }
                    if (hasLabelPoint()) {
                        size += CodedOutputStreamMicro.computeMessageSize(6, getLabelPoint());
                    }
                    this.cachedSize = size;
                    return size;
                }

                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasMainRoadType()) {
                        output.writeInt32(1, getMainRoadType());
                    }
                    if (hasDistance()) {
                        output.writeInt32(2, getDistance());
                    }
                    if (hasMainRoadName()) {
                        output.writeString(3, getMainRoadName());
                    }
                    if (hasLaneCount()) {
                        output.writeString(4, getLaneCount());
                    }
                    if (hasSpeedLimit()) {
                        output.writeString(5, getSpeedLimit());
                    }
                    if (hasLabelPoint()) {
                        output.writeMessage(6, getLabelPoint());
                    }
                }

                /**
                 * Singular fields only, so the last occurrence of each tag wins.
                 */
                public ViaMainRoad mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                setMainRoadType(input.readInt32());
                                break;
                            case 16:
                                setDistance(input.readInt32());
                                break;
                            // 26, 34 and 42 are fields 3, 4 and 5 as strings, (n << 3) | 2.
                            case 26:
                                setMainRoadName(input.readString());
                                break;
                            case 34:
                                setLaneCount(input.readString());
                                break;
                            case 42:
                                setSpeedLimit(input.readString());
                                break;
                            // 50 is (6 << 3) | 2, the label Point.
                            case 50:
                                Point value6 = new Point();
                                input.readMessage(value6);
                                setLabelPoint(value6);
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
             * One service stop: a name string, three int32 values (distance from start, duration,
             * canBeViaNode) and an optional label Point in field 5.
             */
            public static final class ViaService extends MessageMicro {
                private boolean hasServiceName;
                private String serviceName_ = "";
                private boolean hasServiceDistanceFromStart;
                private int serviceDistanceFromStart_ = 0;
                private boolean hasDuration;
                private int duration_ = 0;
                private boolean hasCanBeViaNode;
                /**
                 * An int32, not a boolean. Any value is stored and written as given, with presence
                 * tracked by hasCanBeViaNode.
                 */
                private int canBeViaNode_ = 0;
                private boolean hasLabelPoint;
                private Point labelPoint_ = null;
                private int cachedSize = -1;

                public boolean hasServiceName() {
                    return this.hasServiceName;
                }

                public String getServiceName() {
                    return this.serviceName_;
                }

                public ViaService setServiceName(String value) {
                    this.hasServiceName = true;
                    this.serviceName_ = value;
                    return this;
                }

                public ViaService clearServiceName() {
                    this.hasServiceName = false;
                    this.serviceName_ = "";
                    return this;
                }

                public boolean hasServiceDistanceFromStart() {
                    return this.hasServiceDistanceFromStart;
                }

                public int getServiceDistanceFromStart() {
                    return this.serviceDistanceFromStart_;
                }

                public ViaService setServiceDistanceFromStart(int value) {
                    this.hasServiceDistanceFromStart = true;
                    this.serviceDistanceFromStart_ = value;
                    return this;
                }

                public ViaService clearServiceDistanceFromStart() {
                    this.hasServiceDistanceFromStart = false;
                    this.serviceDistanceFromStart_ = 0;
                    return this;
                }

                public boolean hasDuration() {
                    return this.hasDuration;
                }

                public int getDuration() {
                    return this.duration_;
                }

                public ViaService setDuration(int value) {
                    this.hasDuration = true;
                    this.duration_ = value;
                    return this;
                }

                public ViaService clearDuration() {
                    this.hasDuration = false;
                    this.duration_ = 0;
                    return this;
                }

                public boolean hasCanBeViaNode() {
                    return this.hasCanBeViaNode;
                }

                public int getCanBeViaNode() {
                    return this.canBeViaNode_;
                }

                /**
                 * Marks field 4 present. An explicit 0 is still written as 2 bytes.
                 */
                public ViaService setCanBeViaNode(int value) {
                    this.hasCanBeViaNode = true;
                    this.canBeViaNode_ = value;
                    return this;
                }

                public ViaService clearCanBeViaNode() {
                    this.hasCanBeViaNode = false;
                    this.canBeViaNode_ = 0;
                    return this;
                }

                public boolean hasLabelPoint() {
                    return this.hasLabelPoint;
                }

                public Point getLabelPoint() {
                    return this.labelPoint_;
                }

                public ViaService setLabelPoint(Point value) {
                    this.hasLabelPoint = true;
                    this.labelPoint_ = value;
                    return this;
                }

                public ViaService clearLabelPoint() {
                    this.hasLabelPoint = false;
                    this.labelPoint_ = null;
                    return this;
                }

                public final ViaService clear() {
                    clearServiceName();
                    clearServiceDistanceFromStart();
                    clearDuration();
                    clearCanBeViaNode();
                    clearLabelPoint();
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
                 * A stop with the name "A" and duration 90 costs (1 + 1 + 1) + (1 + 1) = 5.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasServiceName()) {
                        size += CodedOutputStreamMicro.computeStringSize(1, getServiceName());
                    }
                    if (hasServiceDistanceFromStart()) {
                        size += CodedOutputStreamMicro.computeInt32Size(2, getServiceDistanceFromStart());
                    }
                    if (hasDuration()) {
                        size += CodedOutputStreamMicro.computeInt32Size(3, getDuration());
                    }
                    if (hasCanBeViaNode()) {
                        size += CodedOutputStreamMicro.computeInt32Size(4, getCanBeViaNode());
                    }
                    if (hasLabelPoint()) {
                        size += CodedOutputStreamMicro.computeMessageSize(5, getLabelPoint());
                    }
                    this.cachedSize = size;
                    return size;
                }

                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasServiceName()) {
                        output.writeString(1, getServiceName());
                    }
                    if (hasServiceDistanceFromStart()) {
                        output.writeInt32(2, getServiceDistanceFromStart());
                    }
                    if (hasDuration()) {
                        output.writeInt32(3, getDuration());
                    }
                    if (hasCanBeViaNode()) {
                        output.writeInt32(4, getCanBeViaNode());
                    }
                    if (hasLabelPoint()) {
                        output.writeMessage(5, getLabelPoint());
                    }
                }

                /**
                 * Reads each field from its tag. Repeats overwrite, and the label Point is rebuilt
                 * from each occurrence.
                 */
                public ViaService mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                setServiceName(input.readString());
                                break;
                            case 16:
                                setServiceDistanceFromStart(input.readInt32());
                                break;
                            case 24:
                                setDuration(input.readInt32());
                                break;
                            case 32:
                                setCanBeViaNode(input.readInt32());
                                break;
                            // 42 is (5 << 3) | 2, the label Point. Here field 5 is the Point,
                            // whereas in ViaMainRoad the Point is field 6 (tag 50).
                            case 42:
                                Point value5 = new Point();
                                input.readMessage(value5);
                                setLabelPoint(value5);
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

        /**
         * Wraps one optional end_button_info in field 1.
         */
        public static final class YellowTipsList extends MessageMicro {
            private boolean hasEndButtonInfo;
            private end_button_info endButtonInfo_ = null;
            private int cachedSize = -1;

            public boolean hasEndButtonInfo() {
                return this.hasEndButtonInfo;
            }

            public end_button_info getEndButtonInfo() {
                return this.endButtonInfo_;
            }

            /**
             * Stores the object by reference and marks it present.
             */
            public YellowTipsList setEndButtonInfo(end_button_info value) {
                this.hasEndButtonInfo = true;
                this.endButtonInfo_ = value;
                return this;
            }

            public YellowTipsList clearEndButtonInfo() {
                this.hasEndButtonInfo = false;
                this.endButtonInfo_ = null;
                return this;
            }

            public final YellowTipsList clear() {
                clearEndButtonInfo();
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
             * A present but empty end_button_info still costs 2 bytes: the tag and a zero length.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasEndButtonInfo()) {
                    size += CodedOutputStreamMicro.computeMessageSize(1, getEndButtonInfo());
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasEndButtonInfo()) {
                    output.writeMessage(1, getEndButtonInfo());
                }
            }

            /**
             * Reads field 1 from its tag and skips anything else.
             */
            public YellowTipsList mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 10 is (1 << 3) | 2. A repeat replaces the earlier button info.
                        case 10:
                            end_button_info value1 = new end_button_info();
                            input.readMessage(value1);
                            setEndButtonInfo(value1);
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
             * An int32 cityid in field 1 and three strings: cname, uid and endInput in fields 2 to
             * 4.
             */
            public static final class end_button_info extends MessageMicro {
                private boolean hasCityid;
                private int cityid_ = 0;
                private boolean hasCname;
                private String cname_ = "";
                private boolean hasUid;
                private String uid_ = "";
                private boolean hasEndInput;
                private String endInput_ = "";
                private int cachedSize = -1;

                public boolean hasCityid() {
                    return this.hasCityid;
                }

                public int getCityid() {
                    return this.cityid_;
                }

                /**
                 * Marks the city id present, so an explicit 0 is written.
                 */
                public end_button_info setCityid(int value) {
                    this.hasCityid = true;
                    this.cityid_ = value;
                    return this;
                }

                public end_button_info clearCityid() {
                    this.hasCityid = false;
                    this.cityid_ = 0;
                    return this;
                }

                public boolean hasCname() {
                    return this.hasCname;
                }

                public String getCname() {
                    return this.cname_;
                }

                public end_button_info setCname(String value) {
                    this.hasCname = true;
                    this.cname_ = value;
                    return this;
                }

                public end_button_info clearCname() {
                    this.hasCname = false;
                    this.cname_ = "";
                    return this;
                }

                public boolean hasUid() {
                    return this.hasUid;
                }

                public String getUid() {
                    return this.uid_;
                }

                public end_button_info setUid(String value) {
                    this.hasUid = true;
                    this.uid_ = value;
                    return this;
                }

                public end_button_info clearUid() {
                    this.hasUid = false;
                    this.uid_ = "";
                    return this;
                }

                public boolean hasEndInput() {
                    return this.hasEndInput;
                }

                public String getEndInput() {
                    return this.endInput_;
                }

                public end_button_info setEndInput(String value) {
                    this.hasEndInput = true;
                    this.endInput_ = value;
                    return this;
                }

                public end_button_info clearEndInput() {
                    this.hasEndInput = false;
                    this.endInput_ = "";
                    return this;
                }

                public final end_button_info clear() {
                    clearCityid();
                    clearCname();
                    clearUid();
                    clearEndInput();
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
                 * With cityid 131 and uid "x": 131 needs two varint bytes, giving (1 + 2) + (1 + 1
                 * + 1) = 6.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasCityid()) {
                        size += CodedOutputStreamMicro.computeInt32Size(1, getCityid());
                    }
                    if (hasCname()) {
                        size += CodedOutputStreamMicro.computeStringSize(2, getCname());
                    }
                    if (hasUid()) {
                        size += CodedOutputStreamMicro.computeStringSize(3, getUid());
                    }
                    if (hasEndInput()) {
                        size += CodedOutputStreamMicro.computeStringSize(4, getEndInput());
                    }
                    this.cachedSize = size;
                    return size;
                }

                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasCityid()) {
                        output.writeInt32(1, getCityid());
                    }
                    if (hasCname()) {
                        output.writeString(2, getCname());
                    }
                    if (hasUid()) {
                        output.writeString(3, getUid());
                    }
                    if (hasEndInput()) {
                        output.writeString(4, getEndInput());
                    }
                }

                /**
                 * Singular fields only, so each tag overwrites its earlier value.
                 */
                public end_button_info mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            // 8 is the varint cityid, and 18, 26 and 34 are the three string
                            // fields.
                            case 8:
                                setCityid(input.readInt32());
                                break;
                            case 18:
                                setCname(input.readString());
                                break;
                            case 26:
                                setUid(input.readString());
                                break;
                            case 34:
                                setEndInput(input.readString());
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
    }

    /** The request as the planner read it. */
    public static final class Option extends MessageMicro {
        /**
         * Field 1, a single Start. null while the flag is false.
         */
        private boolean hasStart;
        private Start start_ = null;
        /**
         * Field 2 is repeated, so a request may hold several End entries. It stays the shared
         * empty list until addEnd adds one.
         */
        private List<End> end_ = Collections.emptyList();
        private boolean hasStartName;
        private String startName_ = "";
        private boolean hasEndName;
        private String endName_ = "";
        private boolean hasIsLongDistance;
        /**
         * An int32, not a boolean, written as given whenever the flag is set.
         */
        private int isLongDistance_ = 0;
        private boolean hasAvoidJam;
        private int avoidJam_ = 0;
        private boolean hasPrefer;
        private int prefer_ = 0;
        private boolean hasNaviType;
        private int naviType_ = 0;
        private boolean hasRoutePlanNetMode;
        private int routePlanNetMode_ = 0;
        private boolean hasLocalInfoUrl;
        /**
         * Field 10, a submessage holding a single URL string. null while absent.
         */
        private LocalInfoUrl localInfoUrl_ = null;
        private int cachedSize = -1;

        public boolean hasStart() {
            return this.hasStart;
        }

        public Start getStart() {
            return this.start_;
        }

        public Option setStart(Start value) {
            this.hasStart = true;
            this.start_ = value;
            return this;
        }

        public Option clearStart() {
            this.hasStart = false;
            this.start_ = null;
            return this;
        }

        public List<End> getEndList() {
            return this.end_;
        }

        public int getEndCount() {
            return this.end_.size();
        }

        /**
         * The index must be below getEndCount(), or the list throws.
         */
        public End getEnd(int index) {
            return this.end_.get(index);
        }

        /**
         * Null ends are ignored. The others keep their arrival order on the wire.
         */
        public Option addEnd(End value) {
            if (value == null) {
                return this;
            }
            if (this.end_.isEmpty()) {
                this.end_ = new ArrayList<>();
            }
            this.end_.add(value);
            return this;
        }

        public Option clearEnd() {
            this.end_ = Collections.emptyList();
            return this;
        }

        public boolean hasStartName() {
            return this.hasStartName;
        }

        public String getStartName() {
            return this.startName_;
        }

        public Option setStartName(String value) {
            this.hasStartName = true;
            this.startName_ = value;
            return this;
        }

        public Option clearStartName() {
            this.hasStartName = false;
            this.startName_ = "";
            return this;
        }

        public boolean hasEndName() {
            return this.hasEndName;
        }

        public String getEndName() {
            return this.endName_;
        }

        public Option setEndName(String value) {
            this.hasEndName = true;
            this.endName_ = value;
            return this;
        }

        public Option clearEndName() {
            this.hasEndName = false;
            this.endName_ = "";
            return this;
        }

        public boolean hasIsLongDistance() {
            return this.hasIsLongDistance;
        }

        public int getIsLongDistance() {
            return this.isLongDistance_;
        }

        /**
         * Marks field 5 present. 0 is still written.
         */
        public Option setIsLongDistance(int value) {
            this.hasIsLongDistance = true;
            this.isLongDistance_ = value;
            return this;
        }

        public Option clearIsLongDistance() {
            this.hasIsLongDistance = false;
            this.isLongDistance_ = 0;
            return this;
        }

        public boolean hasAvoidJam() {
            return this.hasAvoidJam;
        }

        public int getAvoidJam() {
            return this.avoidJam_;
        }

        public Option setAvoidJam(int value) {
            this.hasAvoidJam = true;
            this.avoidJam_ = value;
            return this;
        }

        public Option clearAvoidJam() {
            this.hasAvoidJam = false;
            this.avoidJam_ = 0;
            return this;
        }

        public boolean hasPrefer() {
            return this.hasPrefer;
        }

        public int getPrefer() {
            return this.prefer_;
        }

        public Option setPrefer(int value) {
            this.hasPrefer = true;
            this.prefer_ = value;
            return this;
        }

        public Option clearPrefer() {
            this.hasPrefer = false;
            this.prefer_ = 0;
            return this;
        }

        public boolean hasNaviType() {
            return this.hasNaviType;
        }

        public int getNaviType() {
            return this.naviType_;
        }

        public Option setNaviType(int value) {
            this.hasNaviType = true;
            this.naviType_ = value;
            return this;
        }

        public Option clearNaviType() {
            this.hasNaviType = false;
            this.naviType_ = 0;
            return this;
        }

        public boolean hasRoutePlanNetMode() {
            return this.hasRoutePlanNetMode;
        }

        public int getRoutePlanNetMode() {
            return this.routePlanNetMode_;
        }

        public Option setRoutePlanNetMode(int value) {
            this.hasRoutePlanNetMode = true;
            this.routePlanNetMode_ = value;
            return this;
        }

        public Option clearRoutePlanNetMode() {
            this.hasRoutePlanNetMode = false;
            this.routePlanNetMode_ = 0;
            return this;
        }

        public boolean hasLocalInfoUrl() {
            return this.hasLocalInfoUrl;
        }

        public LocalInfoUrl getLocalInfoUrl() {
            return this.localInfoUrl_;
        }

        public Option setLocalInfoUrl(LocalInfoUrl value) {
            this.hasLocalInfoUrl = true;
            this.localInfoUrl_ = value;
            return this;
        }

        public Option clearLocalInfoUrl() {
            this.hasLocalInfoUrl = false;
            this.localInfoUrl_ = null;
            return this;
        }

        /**
         * Resets all ten fields and flags, then the cache. The detached Start, End and
         * LocalInfoUrl objects are left as they were.
         */
        public final Option clear() {
            clearStart();
            clearEnd();
            clearStartName();
            clearEndName();
            clearIsLongDistance();
            clearAvoidJam();
            clearPrefer();
            clearNaviType();
            clearRoutePlanNetMode();
            clearLocalInfoUrl();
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
         * Tags for fields 1 to 10 fit in one byte. An Option with only prefer 1 and naviType 2
         * costs 2 + 2 = 4.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasStart()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, getStart());
            }
            for (End element : getEndList()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, element);
            }
            if (hasStartName()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getStartName());
            }
            if (hasEndName()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getEndName());
            }
            if (hasIsLongDistance()) {
                size += CodedOutputStreamMicro.computeInt32Size(5, getIsLongDistance());
            }
            if (hasAvoidJam()) {
                size += CodedOutputStreamMicro.computeInt32Size(6, getAvoidJam());
            }
            if (hasPrefer()) {
                size += CodedOutputStreamMicro.computeInt32Size(7, getPrefer());
            }
            if (hasNaviType()) {
                size += CodedOutputStreamMicro.computeInt32Size(8, getNaviType());
            }
            if (hasRoutePlanNetMode()) {
                size += CodedOutputStreamMicro.computeInt32Size(9, getRoutePlanNetMode());
            }
            if (hasLocalInfoUrl()) {
                size += CodedOutputStreamMicro.computeMessageSize(10, getLocalInfoUrl());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Writes fields 1 to 10 in numeric order, with all End entries after the Start, matching
         * the sizing above.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStart()) {
                output.writeMessage(1, getStart());
            }
            for (End element : getEndList()) {
                output.writeMessage(2, element);
            }
            if (hasStartName()) {
                output.writeString(3, getStartName());
            }
            if (hasEndName()) {
                output.writeString(4, getEndName());
            }
            if (hasIsLongDistance()) {
                output.writeInt32(5, getIsLongDistance());
            }
            if (hasAvoidJam()) {
                output.writeInt32(6, getAvoidJam());
            }
            if (hasPrefer()) {
                output.writeInt32(7, getPrefer());
            }
            if (hasNaviType()) {
                output.writeInt32(8, getNaviType());
            }
            if (hasRoutePlanNetMode()) {
                output.writeInt32(9, getRoutePlanNetMode());
            }
            if (hasLocalInfoUrl()) {
                output.writeMessage(10, getLocalInfoUrl());
            }
        }

        /**
         * Start and LocalInfoUrl are replaced on repeat, End entries accumulate, and scalars keep
         * their last value.
         */
        public Option mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is (1 << 3) | 2, the Start. 18 below is field 2, one End per occurrence.
                    case 10:
                        Start value1 = new Start();
                        input.readMessage(value1);
                        setStart(value1);
                        break;
                    case 18:
                        End value2 = new End();
                        input.readMessage(value2);
                        addEnd(value2);
                        break;
                    case 26:
                        setStartName(input.readString());
                        break;
                    case 34:
                        setEndName(input.readString());
                        break;
                    // 40 to 72 step by 8 over fields 5 to 9 as varints, (n << 3) | 0.
                    case 40:
                        setIsLongDistance(input.readInt32());
                        break;
                    case 48:
                        setAvoidJam(input.readInt32());
                        break;
                    case 56:
                        setPrefer(input.readInt32());
                        break;
                    case 64:
                        setNaviType(input.readInt32());
                        break;
                    case 72:
                        setRoutePlanNetMode(input.readInt32());
                        break;
                    // 82 is (10 << 3) | 2, the LocalInfoUrl.
                    case 82:
                        LocalInfoUrl value10 = new LocalInfoUrl();
                        input.readMessage(value10);
                        setLocalInfoUrl(value10);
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
         * Start point: cityid, cityname, a pt string, repeated int32 spt, a uid and a wd string.
         */
        public static final class Start extends MessageMicro {
            private boolean hasCityid;
            private int cityid_ = 0;
            private boolean hasCityname;
            private String cityname_ = "";
            private boolean hasPt;
            private String pt_ = "";
            /**
             * Field 4, one int32 per wire entry. It stays the shared empty list until addSpt runs.
             */
            private List<Integer> spt_ = Collections.emptyList();
            private boolean hasUid;
            private String uid_ = "";
            private boolean hasWd;
            private String wd_ = "";
            private int cachedSize = -1;

            public boolean hasCityid() {
                return this.hasCityid;
            }

            public int getCityid() {
                return this.cityid_;
            }

            public Start setCityid(int value) {
                this.hasCityid = true;
                this.cityid_ = value;
                return this;
            }

            public Start clearCityid() {
                this.hasCityid = false;
                this.cityid_ = 0;
                return this;
            }

            public boolean hasCityname() {
                return this.hasCityname;
            }

            public String getCityname() {
                return this.cityname_;
            }

            public Start setCityname(String value) {
                this.hasCityname = true;
                this.cityname_ = value;
                return this;
            }

            public Start clearCityname() {
                this.hasCityname = false;
                this.cityname_ = "";
                return this;
            }

            public boolean hasPt() {
                return this.hasPt;
            }

            public String getPt() {
                return this.pt_;
            }

            public Start setPt(String value) {
                this.hasPt = true;
                this.pt_ = value;
                return this;
            }

            public Start clearPt() {
                this.hasPt = false;
                this.pt_ = "";
                return this;
            }

            public List<Integer> getSptList() {
                return this.spt_;
            }

            public int getSptCount() {
                return this.spt_.size();
            }

            /**
             * Unboxes entry index. Out-of-range indexes throw from the list.
             */
            public int getSpt(int index) {
                return this.spt_.get(index);
            }

            /**
             * Boxes the int and appends it, creating the ArrayList on first use.
             */
            public Start addSpt(int value) {
                if (this.spt_.isEmpty()) {
                    this.spt_ = new ArrayList<>();
                }
                this.spt_.add(value);
                return this;
            }

            public Start clearSpt() {
                this.spt_ = Collections.emptyList();
                return this;
            }

            public boolean hasUid() {
                return this.hasUid;
            }

            public String getUid() {
                return this.uid_;
            }

            public Start setUid(String value) {
                this.hasUid = true;
                this.uid_ = value;
                return this;
            }

            public Start clearUid() {
                this.hasUid = false;
                this.uid_ = "";
                return this;
            }

            public boolean hasWd() {
                return this.hasWd;
            }

            public String getWd() {
                return this.wd_;
            }

            public Start setWd(String value) {
                this.hasWd = true;
                this.wd_ = value;
                return this;
            }

            public Start clearWd() {
                this.hasWd = false;
                this.wd_ = "";
                return this;
            }

            public final Start clear() {
                clearCityid();
                clearCityname();
                clearPt();
                clearSpt();
                clearUid();
                clearWd();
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
             * With cityid 1 and two spt values below 128: 2 + 2 × 2 = 6 bytes.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasCityid()) {
                    size += CodedOutputStreamMicro.computeInt32Size(1, getCityid());
                }
                if (hasCityname()) {
                    size += CodedOutputStreamMicro.computeStringSize(2, getCityname());
                }
                if (hasPt()) {
                    size += CodedOutputStreamMicro.computeStringSize(3, getPt());
                }
                for (int element : getSptList()) {
                    size += CodedOutputStreamMicro.computeInt32Size(4, element);
                }
                if (hasUid()) {
                    size += CodedOutputStreamMicro.computeStringSize(5, getUid());
                }
                if (hasWd()) {
                    size += CodedOutputStreamMicro.computeStringSize(6, getWd());
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasCityid()) {
                    output.writeInt32(1, getCityid());
                }
                if (hasCityname()) {
                    output.writeString(2, getCityname());
                }
                if (hasPt()) {
                    output.writeString(3, getPt());
                }
                for (int element : getSptList()) {
                    output.writeInt32(4, element);
                }
                if (hasUid()) {
                    output.writeString(5, getUid());
                }
                if (hasWd()) {
                    output.writeString(6, getWd());
                }
            }

            /**
             * spt grows by one value per tag 32. The other fields keep their last value.
             */
            public Start mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            setCityid(input.readInt32());
                            break;
                        case 18:
                            setCityname(input.readString());
                            break;
                        case 26:
                            setPt(input.readString());
                            break;
                        // 32 is (4 << 3) | 0, unpacked. A packed spt block (tag 34) would be
                        // skipped by the default branch.
                        case 32:
                            addSpt(input.readInt32());
                            break;
                        case 42:
                            setUid(input.readString());
                            break;
                        case 50:
                            setWd(input.readString());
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
         * The same six fields as Start plus an int32 bwanda in field 7. Option can hold several of
         * these.
         */
        public static final class End extends MessageMicro {
            private boolean hasCityid;
            private int cityid_ = 0;
            private boolean hasCityname;
            private String cityname_ = "";
            private boolean hasPt;
            private String pt_ = "";
            private List<Integer> spt_ = Collections.emptyList();
            private boolean hasUid;
            private String uid_ = "";
            private boolean hasWd;
            private String wd_ = "";
            private boolean hasBwanda;
            /**
             * Field 7, tag 56. Present only after setBwanda or a decoded tag.
             */
            private int bwanda_ = 0;
            private int cachedSize = -1;

            public boolean hasCityid() {
                return this.hasCityid;
            }

            public int getCityid() {
                return this.cityid_;
            }

            public End setCityid(int value) {
                this.hasCityid = true;
                this.cityid_ = value;
                return this;
            }

            public End clearCityid() {
                this.hasCityid = false;
                this.cityid_ = 0;
                return this;
            }

            public boolean hasCityname() {
                return this.hasCityname;
            }

            public String getCityname() {
                return this.cityname_;
            }

            public End setCityname(String value) {
                this.hasCityname = true;
                this.cityname_ = value;
                return this;
            }

            public End clearCityname() {
                this.hasCityname = false;
                this.cityname_ = "";
                return this;
            }

            public boolean hasPt() {
                return this.hasPt;
            }

            public String getPt() {
                return this.pt_;
            }

            public End setPt(String value) {
                this.hasPt = true;
                this.pt_ = value;
                return this;
            }

            public End clearPt() {
                this.hasPt = false;
                this.pt_ = "";
                return this;
            }

            public List<Integer> getSptList() {
                return this.spt_;
            }

            public int getSptCount() {
                return this.spt_.size();
            }

            /**
             * Unboxes entry index of spt. The index must be below getSptCount().
             */
            public int getSpt(int index) {
                return this.spt_.get(index);
            }

            public End addSpt(int value) {
                if (this.spt_.isEmpty()) {
                    this.spt_ = new ArrayList<>();
                }
                this.spt_.add(value);
                return this;
            }

            public End clearSpt() {
                this.spt_ = Collections.emptyList();
                return this;
            }

            public boolean hasUid() {
                return this.hasUid;
            }

            public String getUid() {
                return this.uid_;
            }

            public End setUid(String value) {
                this.hasUid = true;
                this.uid_ = value;
                return this;
            }

            public End clearUid() {
                this.hasUid = false;
                this.uid_ = "";
                return this;
            }

            public boolean hasWd() {
                return this.hasWd;
            }

            public String getWd() {
                return this.wd_;
            }

            public End setWd(String value) {
                this.hasWd = true;
                this.wd_ = value;
                return this;
            }

            public End clearWd() {
                this.hasWd = false;
                this.wd_ = "";
                return this;
            }

            public boolean hasBwanda() {
                return this.hasBwanda;
            }

            public int getBwanda() {
                return this.bwanda_;
            }

            /**
             * Marks field 7 present. 0 is still written as 2 bytes.
             */
            public End setBwanda(int value) {
                this.hasBwanda = true;
                this.bwanda_ = value;
                return this;
            }

            public End clearBwanda() {
                this.hasBwanda = false;
                this.bwanda_ = 0;
                return this;
            }

            public final End clear() {
                clearCityid();
                clearCityname();
                clearPt();
                clearSpt();
                clearUid();
                clearWd();
                clearBwanda();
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
             * Sized like Start plus bwanda. An End with only bwanda 1 costs 2.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasCityid()) {
                    size += CodedOutputStreamMicro.computeInt32Size(1, getCityid());
                }
                if (hasCityname()) {
                    size += CodedOutputStreamMicro.computeStringSize(2, getCityname());
                }
                if (hasPt()) {
                    size += CodedOutputStreamMicro.computeStringSize(3, getPt());
                }
                for (int element : getSptList()) {
                    size += CodedOutputStreamMicro.computeInt32Size(4, element);
                }
                if (hasUid()) {
                    size += CodedOutputStreamMicro.computeStringSize(5, getUid());
                }
                if (hasWd()) {
                    size += CodedOutputStreamMicro.computeStringSize(6, getWd());
                }
                if (hasBwanda()) {
                    size += CodedOutputStreamMicro.computeInt32Size(7, getBwanda());
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasCityid()) {
                    output.writeInt32(1, getCityid());
                }
                if (hasCityname()) {
                    output.writeString(2, getCityname());
                }
                if (hasPt()) {
                    output.writeString(3, getPt());
                }
                for (int element : getSptList()) {
                    output.writeInt32(4, element);
                }
                if (hasUid()) {
                    output.writeString(5, getUid());
                }
                if (hasWd()) {
                    output.writeString(6, getWd());
                }
                if (hasBwanda()) {
                    output.writeInt32(7, getBwanda());
                }
            }

            /**
             * Same tag layout as Start for fields 1 to 6, plus tag 56 for bwanda.
             */
            public End mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            setCityid(input.readInt32());
                            break;
                        case 18:
                            setCityname(input.readString());
                            break;
                        case 26:
                            setPt(input.readString());
                            break;
                        case 32:
                            addSpt(input.readInt32());
                            break;
                        case 42:
                            setUid(input.readString());
                            break;
                        case 50:
                            setWd(input.readString());
                            break;
                        // 56 is (7 << 3) | 0, the bwanda varint.
                        case 56:
                            setBwanda(input.readInt32());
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
         * Wraps a single optional url string in field 1.
         */
        public static final class LocalInfoUrl extends MessageMicro {
            private boolean hasUrl;
            private String url_ = "";
            private int cachedSize = -1;

            public boolean hasUrl() {
                return this.hasUrl;
            }

            public String getUrl() {
                return this.url_;
            }

            public LocalInfoUrl setUrl(String value) {
                this.hasUrl = true;
                this.url_ = value;
                return this;
            }

            public LocalInfoUrl clearUrl() {
                this.hasUrl = false;
                this.url_ = "";
                return this;
            }

            public final LocalInfoUrl clear() {
                clearUrl();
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
             * A 10-byte URL costs 1 + 1 + 10 = 12. Nested in Option field 10 that becomes 1 + 1 +
             * 12 = 14.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasUrl()) {
                    size += CodedOutputStreamMicro.computeStringSize(1, getUrl());
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasUrl()) {
                    output.writeString(1, getUrl());
                }
            }

            /**
             * Tag 10 sets the url. Any other tag is skipped or stops the read.
             */
            public LocalInfoUrl mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            setUrl(input.readString());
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
}
