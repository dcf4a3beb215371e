/*
 * Holds a walking route-plan reply as a tree of protobuf-micro messages and converts it to and
 * from the wire format. WalkPlan carries an optional Option, repeated Routes and repeated
 * IndoorNavi entries. Each Routes holds Legs and an optional PolicyInfo; each Legs holds Steps,
 * ConnectedPois and an optional LegLinked; each Steps holds Links; and PolicyInfo holds Point_Info
 * records. Parsing runs top down: parseFrom hands bytes to mergeFrom, which builds every nested
 * message through readMessage. Every type gates its singular fields with has-flags and stores
 * repeated fields in lists that start immutable and empty. getSerializedSize must run on the root
 * before writeTo, because each nested message is prefixed with its cached size.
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

/** Walking route-plan reply. */
public final class WalkPlan extends MessageMicro {
    /**
     * Becomes true only through setOption or a parsed field-1 entry; getSerializedSize and writeTo
     * test this flag, not whether option_ is null.
     */
    private boolean hasOption;
    private Option option_ = null;
    /**
     * Starts as the shared immutable empty list, and addRoutes swaps in an ArrayList on the first
     * add. Callers must therefore add through addRoutes: getRoutesList().add on the initial list
     * throws UnsupportedOperationException.
     */
    private List<Routes> routes_ = Collections.emptyList();
    /**
     * Field-3 entries, kept under the same list rules as routes_.
     */
    private List<IndoorNavi> indoorNavis_ = Collections.emptyList();
    /**
     * -1 means no size has been computed yet. Setters and add methods leave it untouched, so after
     * any change getSerializedSize must run again before the cached value can be relied on.
     */
    private int cachedSize = -1;

    /**
     * The inherited byte-array mergeFrom wraps data in a CodedInputStreamMicro and drives the
     * stream-based mergeFrom below. The cast is needed because that method is declared to return
     * MessageMicro. Malformed input surfaces as InvalidProtocolBufferMicroException.
     */
    public static WalkPlan parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (WalkPlan) new WalkPlan().mergeFrom(data);
    }

    public boolean hasOption() {
        return this.hasOption;
    }

    public Option getOption() {
        return this.option_;
    }

    /**
     * Marks field 1 as present. During parsing, a later field-1 entry replaces this object rather
     * than merging into it.
     */
    public WalkPlan setOption(Option value) {
        this.hasOption = true;
        this.option_ = value;
        return this;
    }

    /**
     * Restores the state of a new instance, so hasOption is false and field 1 is left out of both
     * size and output.
     */
    public WalkPlan clearOption() {
        this.hasOption = false;
        this.option_ = null;
        return this;
    }

    /**
     * Returns the live list, not a copy. Elements added through it bypass addRoutes but are still
     * counted by getSerializedSize and written by writeTo.
     */
    public List<Routes> getRoutesList() {
        return this.routes_;
    }

    public int getRoutesCount() {
        return this.routes_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for any index outside 0 to getRoutesCount() - 1, which
     * covers every index while the list is empty.
     */
    public Routes getRoutes(int index) {
        return this.routes_.get(index);
    }

    /**
     * Null is dropped without error. The first add replaces the immutable empty list with an
     * ArrayList, and later adds append, so routes keep the order in which they were added or
     * parsed.
     */
    public WalkPlan addRoutes(Routes value) {
        if (value == null) {
            return this;
        }
        if (this.routes_.isEmpty()) {
            this.routes_ = new ArrayList<>();
        }
        this.routes_.add(value);
        return this;
    }

    /**
     * Reassigns the shared empty list instead of clearing in place, so a list obtained earlier
     * from getRoutesList keeps its elements.
     */
    public WalkPlan clearRoutes() {
        this.routes_ = Collections.emptyList();
        return this;
    }

    public List<IndoorNavi> getIndoorNavisList() {
        return this.indoorNavis_;
    }

    public int getIndoorNavisCount() {
        return this.indoorNavis_.size();
    }

    public IndoorNavi getIndoorNavis(int index) {
        return this.indoorNavis_.get(index);
    }

    /**
     * Follows the addRoutes pattern: null is ignored, the first add allocates an ArrayList, and
     * elements stay in arrival order, which is the order writeTo emits them in.
     */
    public WalkPlan addIndoorNavis(IndoorNavi value) {
        if (value == null) {
            return this;
        }
        if (this.indoorNavis_.isEmpty()) {
            this.indoorNavis_ = new ArrayList<>();
        }
        this.indoorNavis_.add(value);
        return this;
    }

    public WalkPlan clearIndoorNavis() {
        this.indoorNavis_ = Collections.emptyList();
        return this;
    }

    /**
     * Resets all three fields to their constructed state and marks the size unknown, so the next
     * getCachedSize recomputes it.
     */
    public final WalkPlan clear() {
        clearOption();
        clearRoutes();
        clearIndoorNavis();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Computes the size at most once per reset. A non-negative cached value is returned as is,
     * even if fields changed after it was stored.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Sums the encoded length of each present field and caches the total. For example, one Routes
     * whose own size is 5 costs computeMessageSize(2, r) = 1 tag byte + 1 length byte + 5 = 7.
     * computeMessageSize sizes each child in turn, which also refreshes the children's cached
     * sizes that writeTo uses as length prefixes.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasOption()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, getOption());
        }
        for (Routes element : getRoutesList()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, element);
        }
        for (IndoorNavi element : getIndoorNavisList()) {
            size += CodedOutputStreamMicro.computeMessageSize(3, element);
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Emits fields in ascending field-number order, matching getSerializedSize term for term. A
     * field added here needs the same term there, or the length a parent writes from the cached
     * size will not match the bytes that follow.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasOption()) {
            output.writeMessage(1, getOption());
        }
        for (Routes element : getRoutesList()) {
            output.writeMessage(2, element);
        }
        for (IndoorNavi element : getIndoorNavisList()) {
            output.writeMessage(3, element);
        }
    }

    /**
     * Reads tags until the stream returns 0 at end of input. A tag packs the field number and wire
     * type as (field << 3) | type, so 10, 18 and 26 are fields 1, 2 and 3 as length-delimited
     * messages. Calling this on a non-empty instance appends to the existing lists.
     */
    public WalkPlan mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Field 1 arrives as a fresh Option, and readMessage confines that nested parse to
                // its length prefix.
                case 10:
                    Option value1 = new Option();
                    input.readMessage(value1);
                    setOption(value1);
                    break;
                // Each field-2 entry appends one Routes, so the list keeps wire order.
                case 18:
                    Routes value2 = new Routes();
                    input.readMessage(value2);
                    addRoutes(value2);
                    break;
                case 26:
                    IndoorNavi value3 = new IndoorNavi();
                    input.readMessage(value3);
                    addIndoorNavis(value3);
                    break;
                // Unrecognised tags are skipped by the inherited parseUnknownField. A false
                // result, which the library returns for an end-group tag, stops parsing and
                // returns what has been read so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Groups one Start, an ordered list of End entries and an int spath type as fields 1, 2 and 3.
     * It uses the same has-flag and list rules as WalkPlan.
     */
    public static final class Option extends MessageMicro {
        private boolean hasStart;
        private Start start_ = null;
        private List<End> end_ = Collections.emptyList();
        private boolean hasSpathType;
        /**
         * 0 is both the default and a value a caller can set, so only hasSpathType tells the two
         * apart.
         */
        private int spathType_ = 0;
        private int cachedSize = -1;

        public boolean hasStart() {
            return this.hasStart;
        }

        public Start getStart() {
            return this.start_;
        }

        /**
         * A parsed tag-10 entry calls this as well, so the last Start on the wire wins.
         */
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

        public End getEnd(int index) {
            return this.end_.get(index);
        }

        /**
         * Null is ignored. End entries keep wire order, so getEnd(0) is the first one received.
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

        public boolean hasSpathType() {
            return this.hasSpathType;
        }

        public int getSpathType() {
            return this.spathType_;
        }

        /**
         * Field 3 is a varint, so the value drives the size. computeInt32Size gives 2 bytes for 5
         * (tag + 1) but 11 for -1, because negative int32 values are sign-extended to ten bytes.
         */
        public Option setSpathType(int value) {
            this.hasSpathType = true;
            this.spathType_ = value;
            return this;
        }

        public Option clearSpathType() {
            this.hasSpathType = false;
            this.spathType_ = 0;
            return this;
        }

        /**
         * Clears Start, End list and spath type together, then marks the size unknown.
         */
        public final Option clear() {
            clearStart();
            clearEnd();
            clearSpathType();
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
         * Example: a Start of size 8, two Ends of size 6 and spath type 1 give (1+1+8) + 2*(1+1+6)
         * + (1+1) = 28.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasStart()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, getStart());
            }
            for (End element : getEndList()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, element);
            }
            if (hasSpathType()) {
                size += CodedOutputStreamMicro.computeInt32Size(3, getSpathType());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Must stay in step with getSerializedSize, since WalkPlan's writeMessage uses this
         * message's cached size as its length prefix.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStart()) {
                output.writeMessage(1, getStart());
            }
            for (End element : getEndList()) {
                output.writeMessage(2, element);
            }
            if (hasSpathType()) {
                output.writeInt32(3, getSpathType());
            }
        }

        /**
         * Tags 10 and 18 carry the nested Start and End messages; tag 24 is field 3 as a varint,
         * read with readInt32 and overwriting any earlier value.
         */
        public Option mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
                    case 24:
                        setSpathType(input.readInt32());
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
         * A point made of two strings, uid and wd, plus a repeated int list spt, as fields 1, 2
         * and 3. End repeats this layout exactly, and Point_Info repeats it with name in place of
         * wd.
         */
        public static final class Start extends MessageMicro {
            private boolean hasUid;
            /**
             * Defaults to the empty string rather than null, so getUid on an unset field returns
             * an empty string; hasUid separates unset from set-to-empty.
             */
            private String uid_ = "";
            private boolean hasWd;
            private String wd_ = "";
            /**
             * Repeated int32 values written unpacked: each value is its own tag-24 entry, so three
             * values cost three tag bytes plus their varints.
             */
            private List<Integer> spt_ = Collections.emptyList();
            private int cachedSize = -1;

            public boolean hasUid() {
                return this.hasUid;
            }

            public String getUid() {
                return this.uid_;
            }

            /**
             * Overwrites any earlier uid; mergeFrom relies on this, so a repeated field 1 keeps
             * the last value.
             */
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

            public List<Integer> getSptList() {
                return this.spt_;
            }

            /**
             * Boxes the value into an Integer. The first call replaces the immutable empty list
             * with an ArrayList.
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

            /**
             * Resets uid and wd to empty strings with their flags off, empties spt and marks the
             * size unknown.
             */
            public final Start clear() {
                clearUid();
                clearWd();
                clearSpt();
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
             * Example: uid "abc", wd unset and spt [300] give computeStringSize(1, "abc") = 1 + 1
             * + 3 = 5 plus computeInt32Size(3, 300) = 1 + 2 = 3, so 8 in total.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasUid()) {
                    size += CodedOutputStreamMicro.computeStringSize(1, getUid());
                }
                if (hasWd()) {
                    size += CodedOutputStreamMicro.computeStringSize(2, getWd());
                }
                for (int element : getSptList()) {
                    size += CodedOutputStreamMicro.computeInt32Size(3, element);
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Writes fields in the same order and under the same has-checks as getSerializedSize;
             * the two must change together.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasUid()) {
                    output.writeString(1, getUid());
                }
                if (hasWd()) {
                    output.writeString(2, getWd());
                }
                for (int element : getSptList()) {
                    output.writeInt32(3, element);
                }
            }

            /**
             * Tags 10 and 18 read UTF-8 strings for fields 1 and 2, and each tag 24 appends one
             * varint to spt. A repeated uid or wd keeps the last value.
             */
            public Start mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            setUid(input.readString());
                            break;
                        case 18:
                            setWd(input.readString());
                            break;
                        case 24:
                            addSpt(input.readInt32());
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
         * Same three fields, tags and rules as Start; Option holds one Start but a list of these.
         */
        public static final class End extends MessageMicro {
            private boolean hasUid;
            private String uid_ = "";
            private boolean hasWd;
            private String wd_ = "";
            private List<Integer> spt_ = Collections.emptyList();
            private int cachedSize = -1;

            public boolean hasUid() {
                return this.hasUid;
            }

            public String getUid() {
                return this.uid_;
            }

            /**
             * Sets the flag and value together, so a later getSerializedSize counts field 1.
             */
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

            public List<Integer> getSptList() {
                return this.spt_;
            }

            /**
             * Needs no null check because the parameter is a primitive int; auto-boxing stores an
             * Integer.
             */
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

            public final End clear() {
                clearUid();
                clearWd();
                clearSpt();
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
             * Same sum as in Start. With uid unset, wd "x" and spt [1, 2], the size is (1+1+1) +
             * 2*(1+1) = 7.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasUid()) {
                    size += CodedOutputStreamMicro.computeStringSize(1, getUid());
                }
                if (hasWd()) {
                    size += CodedOutputStreamMicro.computeStringSize(2, getWd());
                }
                for (int element : getSptList()) {
                    size += CodedOutputStreamMicro.computeInt32Size(3, element);
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Emits uid, wd, then each spt value in list order, matching the terms summed in
             * getSerializedSize.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasUid()) {
                    output.writeString(1, getUid());
                }
                if (hasWd()) {
                    output.writeString(2, getWd());
                }
                for (int element : getSptList()) {
                    output.writeInt32(3, element);
                }
            }

            /**
             * Parses until tag 0 or a false parseUnknownField. spt values accumulate across calls,
             * so parsing into the same End again without clear appends to the earlier values.
             */
            public End mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            setUid(input.readString());
                            break;
                        case 18:
                            setWd(input.readString());
                            break;
                        case 24:
                            addSpt(input.readInt32());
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
     * One route: ordered Legs as field 1 and an optional PolicyInfo as field 2, both
     * length-delimited messages.
     */
    public static final class Routes extends MessageMicro {
        /**
         * Starts immutable and empty; only addLegs turns it into a growable list.
         */
        private List<Legs> legs_ = Collections.emptyList();
        private boolean hasPlcyInfo;
        private PolicyInfo plcyInfo_ = null;
        private int cachedSize = -1;

        public List<Legs> getLegsList() {
            return this.legs_;
        }

        public int getLegsCount() {
            return this.legs_.size();
        }

        public Legs getLegs(int index) {
            return this.legs_.get(index);
        }

        /**
         * Null is ignored. Legs keep wire order, and that order is what getLegs(index) exposes.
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

        /**
         * Reassigns the shared empty list, so a list returned earlier by getLegsList keeps its
         * elements.
         */
        public Routes clearLegs() {
            this.legs_ = Collections.emptyList();
            return this;
        }

        public boolean hasPlcyInfo() {
            return this.hasPlcyInfo;
        }

        public PolicyInfo getPlcyInfo() {
            return this.plcyInfo_;
        }

        /**
         * During parsing, a later field-2 entry replaces the whole PolicyInfo, and nothing from
         * the earlier one is kept.
         */
        public Routes setPlcyInfo(PolicyInfo value) {
            this.hasPlcyInfo = true;
            this.plcyInfo_ = value;
            return this;
        }

        public Routes clearPlcyInfo() {
            this.hasPlcyInfo = false;
            this.plcyInfo_ = null;
            return this;
        }

        /**
         * Resets both fields and marks the size unknown.
         */
        public final Routes clear() {
            clearLegs();
            clearPlcyInfo();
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
         * Example: two legs of sizes 120 and 3 and no PolicyInfo give (1+1+120) + (1+1+3) = 127. A
         * 200-byte leg needs a two-byte length varint, so it alone costs 1 + 2 + 200 = 203.
         */
        public int getSerializedSize() {
            int size = 0;
            for (Legs element : getLegsList()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, element);
            }
            if (hasPlcyInfo()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, getPlcyInfo());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Writes every leg before the PolicyInfo, the same order in which getSerializedSize counts
         * them.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (Legs element : getLegsList()) {
                output.writeMessage(1, element);
            }
            if (hasPlcyInfo()) {
                output.writeMessage(2, getPlcyInfo());
            }
        }

        /**
         * Tag 10 appends a Legs and tag 18 sets PolicyInfo. readMessage limits each nested parse
         * to its length prefix, so a child stops at its own end.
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
                    case 18:
                        PolicyInfo value2 = new PolicyInfo();
                        input.readMessage(value2);
                        setPlcyInfo(value2);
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
         * One leg: ordered Steps, ConnectedPois entries and an optional LegLinked, as fields 1, 2
         * and 3.
         */
        public static final class Legs extends MessageMicro {
            private List<Steps> steps_ = Collections.emptyList();
            /**
             * Has no count or index accessor, so callers walk getConnectedPoisList directly.
             */
            private List<ConnectedPois> connectedPois_ = Collections.emptyList();
            private boolean hasLegLinked;
            private LegLinked legLinked_ = null;
            private int cachedSize = -1;

            public List<Steps> getStepsList() {
                return this.steps_;
            }

            public int getStepsCount() {
                return this.steps_.size();
            }

            public Steps getSteps(int index) {
                return this.steps_.get(index);
            }

            /**
             * Null is ignored, and the first add swaps the immutable empty list for an ArrayList.
             */
            public Legs addSteps(Steps value) {
                if (value == null) {
                    return this;
                }
                if (this.steps_.isEmpty()) {
                    this.steps_ = new ArrayList<>();
                }
                this.steps_.add(value);
                return this;
            }

            public Legs clearSteps() {
                this.steps_ = Collections.emptyList();
                return this;
            }

            public List<ConnectedPois> getConnectedPoisList() {
                return this.connectedPois_;
            }

            /**
             * Follows the same rules as addSteps: null is dropped and entries keep their arrival
             * order.
             */
            public Legs addConnectedPois(ConnectedPois value) {
                if (value == null) {
                    return this;
                }
                if (this.connectedPois_.isEmpty()) {
                    this.connectedPois_ = new ArrayList<>();
                }
                this.connectedPois_.add(value);
                return this;
            }

            public Legs clearConnectedPois() {
                this.connectedPois_ = Collections.emptyList();
                return this;
            }

            public boolean hasLegLinked() {
                return this.hasLegLinked;
            }

            public LegLinked getLegLinked() {
                return this.legLinked_;
            }

            /**
             * A tag-26 entry during parsing calls this, so only the last LegLinked on the wire
             * survives.
             */
            public Legs setLegLinked(LegLinked value) {
                this.hasLegLinked = true;
                this.legLinked_ = value;
                return this;
            }

            public Legs clearLegLinked() {
                this.hasLegLinked = false;
                this.legLinked_ = null;
                return this;
            }

            /**
             * Clears all three fields and marks the size unknown.
             */
            public final Legs clear() {
                clearSteps();
                clearConnectedPois();
                clearLegLinked();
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
             * Sizes the two lists and then LegLinked, mirroring writeTo. The order affects only
             * byte layout, not the total.
             */
            public int getSerializedSize() {
                int size = 0;
                for (Steps element : getStepsList()) {
                    size += CodedOutputStreamMicro.computeMessageSize(1, element);
                }
                for (ConnectedPois element : getConnectedPoisList()) {
                    size += CodedOutputStreamMicro.computeMessageSize(2, element);
                }
                if (hasLegLinked()) {
                    size += CodedOutputStreamMicro.computeMessageSize(3, getLegLinked());
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                for (Steps element : getStepsList()) {
                    output.writeMessage(1, element);
                }
                for (ConnectedPois element : getConnectedPoisList()) {
                    output.writeMessage(2, element);
                }
                if (hasLegLinked()) {
                    output.writeMessage(3, getLegLinked());
                }
            }

            /**
             * Tags 10, 18 and 26 carry Steps, ConnectedPois and LegLinked. Tags 10 and 18 append,
             * while tag 26 replaces any LegLinked read before.
             */
            public Legs mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            Steps value1 = new Steps();
                            input.readMessage(value1);
                            addSteps(value1);
                            break;
                        case 18:
                            ConnectedPois value2 = new ConnectedPois();
                            input.readMessage(value2);
                            addConnectedPois(value2);
                            break;
                        case 26:
                            LegLinked value3 = new LegLinked();
                            input.readMessage(value3);
                            setLegLinked(value3);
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
             * One step: a repeated int list spath, an optional name, an optional int step status
             * and ordered Links, as fields 1 to 4.
             */
            public static final class Steps extends MessageMicro {
                /**
                 * Field 1 as repeated varints, each its own tag-8 entry. Values 10 and 20 cost 2 +
                 * 2 = 4 bytes.
                 */
                private List<Integer> spath_ = Collections.emptyList();
                private boolean hasName;
                private String name_ = "";
                private boolean hasStepStatus;
                private int stepStatus_ = 0;
                private List<Links> links_ = Collections.emptyList();
                private int cachedSize = -1;

                public List<Integer> getSpathList() {
                    return this.spath_;
                }

                /**
                 * The first call swaps the immutable empty list for an ArrayList; later calls
                 * append in order.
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

                public boolean hasName() {
                    return this.hasName;
                }

                public String getName() {
                    return this.name_;
                }

                /**
                 * Overwrites any earlier name; a repeated tag 18 during parsing keeps the last
                 * one.
                 */
                public Steps setName(String value) {
                    this.hasName = true;
                    this.name_ = value;
                    return this;
                }

                public Steps clearName() {
                    this.hasName = false;
                    this.name_ = "";
                    return this;
                }

                public boolean hasStepStatus() {
                    return this.hasStepStatus;
                }

                public int getStepStatus() {
                    return this.stepStatus_;
                }

                /**
                 * 0 is a legal value here; hasStepStatus, not the value, decides whether field 3
                 * is written.
                 */
                public Steps setStepStatus(int value) {
                    this.hasStepStatus = true;
                    this.stepStatus_ = value;
                    return this;
                }

                public Steps clearStepStatus() {
                    this.hasStepStatus = false;
                    this.stepStatus_ = 0;
                    return this;
                }

                public List<Links> getLinksList() {
                    return this.links_;
                }

                /**
                 * Null is ignored, and links keep wire order.
                 */
                public Steps addLinks(Links value) {
                    if (value == null) {
                        return this;
                    }
                    if (this.links_.isEmpty()) {
                        this.links_ = new ArrayList<>();
                    }
                    this.links_.add(value);
                    return this;
                }

                public Steps clearLinks() {
                    this.links_ = Collections.emptyList();
                    return this;
                }

                /**
                 * Clears all four fields and marks the size unknown.
                 */
                public final Steps clear() {
                    clearSpath();
                    clearName();
                    clearStepStatus();
                    clearLinks();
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
                 * Example: spath [10, 20], name "a", status 1 and no links give 2*(1+1) + (1+1+1)
                 * + (1+1) = 9. computeStringSize counts UTF-8 bytes, so a name of two CJK
                 * characters takes 6 bytes and costs 8.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    for (int element : getSpathList()) {
                        size += CodedOutputStreamMicro.computeInt32Size(1, element);
                    }
                    if (hasName()) {
                        size += CodedOutputStreamMicro.computeStringSize(2, getName());
                    }
                    if (hasStepStatus()) {
                        size += CodedOutputStreamMicro.computeInt32Size(3, getStepStatus());
                    }
                    for (Links element : getLinksList()) {
                        size += CodedOutputStreamMicro.computeMessageSize(4, element);
                    }
                    this.cachedSize = size;
                    return size;
                }

                /**
                 * Writes fields 1 to 4 in order. Any change to one branch here must be matched in
                 * getSerializedSize.
                 */
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    for (int element : getSpathList()) {
                        output.writeInt32(1, element);
                    }
                    if (hasName()) {
                        output.writeString(2, getName());
                    }
                    if (hasStepStatus()) {
                        output.writeInt32(3, getStepStatus());
                    }
                    for (Links element : getLinksList()) {
                        output.writeMessage(4, element);
                    }
                }

                /**
                 * Tag 8 appends to spath, 18 sets name, 24 sets the status, and 34 (field 4,
                 * length-delimited) appends a Links message read through readMessage.
                 */
                public Steps mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                addSpath(input.readInt32());
                                break;
                            case 18:
                                setName(input.readString());
                                break;
                            case 24:
                                setStepStatus(input.readInt32());
                                break;
                            case 34:
                                Links value4 = new Links();
                                input.readMessage(value4);
                                addLinks(value4);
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
                 * A link record with a string id and three int fields, idx, length and linkAttr,
                 * each gated by its own has-flag.
                 */
                public static final class Links extends MessageMicro {
                    private boolean hasId;
                    /**
                     * Defaults to the empty string. An explicit setId("") still sets hasId, so the
                     * empty id is then written as a 2-byte field: a tag byte plus a zero length.
                     */
                    private String id_ = "";
                    private boolean hasIdx;
                    /**
                     * idx, length and linkAttr all default to 0, so a reader must check their
                     * has-flags to tell 0 from absent.
                     */
                    private int idx_ = 0;
                    private boolean hasLength;
                    private int length_ = 0;
                    private boolean hasLinkAttr;
                    private int linkAttr_ = 0;
                    private int cachedSize = -1;

                    public boolean hasId() {
                        return this.hasId;
                    }

                    public String getId() {
                        return this.id_;
                    }

                    public Links setId(String value) {
                        this.hasId = true;
                        this.id_ = value;
                        return this;
                    }

                    public Links clearId() {
                        this.hasId = false;
                        this.id_ = "";
                        return this;
                    }

                    public boolean hasIdx() {
                        return this.hasIdx;
                    }

                    public int getIdx() {
                        return this.idx_;
                    }

                    public Links setIdx(int value) {
                        this.hasIdx = true;
                        this.idx_ = value;
                        return this;
                    }

                    public Links clearIdx() {
                        this.hasIdx = false;
                        this.idx_ = 0;
                        return this;
                    }

                    public boolean hasLength() {
                        return this.hasLength;
                    }

                    public int getLength() {
                        return this.length_;
                    }

                    /**
                     * Any int is accepted. A negative length still encodes, but as a ten-byte
                     * varint.
                     */
                    public Links setLength(int value) {
                        this.hasLength = true;
                        this.length_ = value;
                        return this;
                    }

                    public Links clearLength() {
                        this.hasLength = false;
                        this.length_ = 0;
                        return this;
                    }

                    public boolean hasLinkAttr() {
                        return this.hasLinkAttr;
                    }

                    public int getLinkAttr() {
                        return this.linkAttr_;
                    }

                    public Links setLinkAttr(int value) {
                        this.hasLinkAttr = true;
                        this.linkAttr_ = value;
                        return this;
                    }

                    public Links clearLinkAttr() {
                        this.hasLinkAttr = false;
                        this.linkAttr_ = 0;
                        return this;
                    }

                    /**
                     * Clears all four fields and marks the size unknown.
                     */
                    public final Links clear() {
                        clearId();
                        clearIdx();
                        clearLength();
                        clearLinkAttr();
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
                     * Example: id "ab", idx 3, length 150 and linkAttr unset give (1+1+2) + (1+1)
                     * + (1+2) = 9, since 150 needs two varint bytes.
                     */
                    public int getSerializedSize() {
                        int size = 0;
                        if (hasId()) {
                            size += CodedOutputStreamMicro.computeStringSize(1, getId());
                        }
                        if (hasIdx()) {
                            size += CodedOutputStreamMicro.computeInt32Size(2, getIdx());
                        }
                        if (hasLength()) {
                            size += CodedOutputStreamMicro.computeInt32Size(3, getLength());
                        }
                        if (hasLinkAttr()) {
                            size += CodedOutputStreamMicro.computeInt32Size(4, getLinkAttr());
                        }
                        this.cachedSize = size;
                        return size;
                    }

                    /**
                     * Emits only flagged fields, in field-number order, matching
                     * getSerializedSize.
                     */
                    public void writeTo(CodedOutputStreamMicro output) throws IOException {
                        if (hasId()) {
                            output.writeString(1, getId());
                        }
                        if (hasIdx()) {
                            output.writeInt32(2, getIdx());
                        }
                        if (hasLength()) {
                            output.writeInt32(3, getLength());
                        }
                        if (hasLinkAttr()) {
                            output.writeInt32(4, getLinkAttr());
                        }
                    }

                    /**
                     * Tags 10, 16, 24 and 32 are fields 1 to 4: one string, then three varints. A
                     * repeated tag overwrites the earlier value.
                     */
                    public Links mergeFrom(CodedInputStreamMicro input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 10:
                                    setId(input.readString());
                                    break;
                                case 16:
                                    setIdx(input.readInt32());
                                    break;
                                case 24:
                                    setLength(input.readInt32());
                                    break;
                                case 32:
                                    setLinkAttr(input.readInt32());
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
             * Holds an int type, an int typeDir and a repeated int location list as fields 1, 2
             * and 3, all varints.
             */
            public static final class ConnectedPois extends MessageMicro {
                private boolean hasType;
                private int type_ = 0;
                private boolean hasTypeDir;
                private int typeDir_ = 0;
                /**
                 * Each location value is a separate tag-24 entry, so values 1000 and 2000 cost
                 * (1+2) + (1+2) = 6 bytes.
                 */
                private List<Integer> location_ = Collections.emptyList();
                private int cachedSize = -1;

                public boolean hasType() {
                    return this.hasType;
                }

                public int getType() {
                    return this.type_;
                }

                /**
                 * Overwrites any earlier type; 0 set here still counts as present.
                 */
                public ConnectedPois setType(int value) {
                    this.hasType = true;
                    this.type_ = value;
                    return this;
                }

                public ConnectedPois clearType() {
                    this.hasType = false;
                    this.type_ = 0;
                    return this;
                }

                public boolean hasTypeDir() {
                    return this.hasTypeDir;
                }

                public int getTypeDir() {
                    return this.typeDir_;
                }

                public ConnectedPois setTypeDir(int value) {
                    this.hasTypeDir = true;
                    this.typeDir_ = value;
                    return this;
                }

                public ConnectedPois clearTypeDir() {
                    this.hasTypeDir = false;
                    this.typeDir_ = 0;
                    return this;
                }

                public List<Integer> getLocationList() {
                    return this.location_;
                }

                /**
                 * Boxes and appends, replacing the immutable empty list on the first call.
                 */
                public ConnectedPois addLocation(int value) {
                    if (this.location_.isEmpty()) {
                        this.location_ = new ArrayList<>();
                    }
                    this.location_.add(value);
                    return this;
                }

                public ConnectedPois clearLocation() {
                    this.location_ = Collections.emptyList();
                    return this;
                }

                /**
                 * Clears type, typeDir and the location list, then marks the size unknown.
                 */
                public final ConnectedPois clear() {
                    clearType();
                    clearTypeDir();
                    clearLocation();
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
                 * Example: type 2, typeDir unset and an empty location list give 1 + 1 = 2.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasType()) {
                        size += CodedOutputStreamMicro.computeInt32Size(1, getType());
                    }
                    if (hasTypeDir()) {
                        size += CodedOutputStreamMicro.computeInt32Size(2, getTypeDir());
                    }
                    for (int element : getLocationList()) {
                        size += CodedOutputStreamMicro.computeInt32Size(3, element);
                    }
                    this.cachedSize = size;
                    return size;
                }

                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasType()) {
                        output.writeInt32(1, getType());
                    }
                    if (hasTypeDir()) {
                        output.writeInt32(2, getTypeDir());
                    }
                    for (int element : getLocationList()) {
                        output.writeInt32(3, element);
                    }
                }

                /**
                 * Tags 8 and 16 set type and typeDir, overwriting on repeat; each tag 24 appends
                 * one location.
                 */
                public ConnectedPois mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                setType(input.readInt32());
                                break;
                            case 16:
                                setTypeDir(input.readInt32());
                                break;
                            case 24:
                                addLocation(input.readInt32());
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
             * Carries a single optional int, prev, as field 1.
             */
            public static final class LegLinked extends MessageMicro {
                private boolean hasPrev;
                private int prev_ = 0;
                private int cachedSize = -1;

                public boolean hasPrev() {
                    return this.hasPrev;
                }

                public int getPrev() {
                    return this.prev_;
                }

                /**
                 * Setting prev to 0 explicitly still counts as present and costs 2 bytes.
                 */
                public LegLinked setPrev(int value) {
                    this.hasPrev = true;
                    this.prev_ = value;
                    return this;
                }

                public LegLinked clearPrev() {
                    this.hasPrev = false;
                    this.prev_ = 0;
                    return this;
                }

                public final LegLinked clear() {
                    clearPrev();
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
                 * Is 0 when prev is unset; otherwise 1 tag byte plus the varint, for example 2 for
                 * prev 5 and 11 for prev -1.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasPrev()) {
                        size += CodedOutputStreamMicro.computeInt32Size(1, getPrev());
                    }
                    this.cachedSize = size;
                    return size;
                }

                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasPrev()) {
                        output.writeInt32(1, getPrev());
                    }
                }

                /**
                 * Reads tag 8 into prev; a repeated tag keeps the last value.
                 */
                public LegLinked mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                setPrev(input.readInt32());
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
         * Holds one start Point_Info and an ordered list of end Point_Info entries, as
         * length-delimited fields 1 and 2.
         */
        public static final class PolicyInfo extends MessageMicro {
            private boolean hasStart;
            private Point_Info start_ = null;
            /**
             * End points stay in wire order, so getEnd(0) is the first one parsed or added.
             */
            private List<Point_Info> end_ = Collections.emptyList();
            private int cachedSize = -1;

            public boolean hasStart() {
                return this.hasStart;
            }

            public Point_Info getStart() {
                return this.start_;
            }

            public PolicyInfo setStart(Point_Info value) {
                this.hasStart = true;
                this.start_ = value;
                return this;
            }

            public PolicyInfo clearStart() {
                this.hasStart = false;
                this.start_ = null;
                return this;
            }

            public List<Point_Info> getEndList() {
                return this.end_;
            }

            public int getEndCount() {
                return this.end_.size();
            }

            public Point_Info getEnd(int index) {
                return this.end_.get(index);
            }

            /**
             * Null is ignored, and the first add swaps in an ArrayList.
             */
            public PolicyInfo addEnd(Point_Info value) {
                if (value == null) {
                    return this;
                }
                if (this.end_.isEmpty()) {
                    this.end_ = new ArrayList<>();
                }
                this.end_.add(value);
                return this;
            }

            public PolicyInfo clearEnd() {
                this.end_ = Collections.emptyList();
                return this;
            }

            /**
             * Clears start and the end list, then marks the size unknown.
             */
            public final PolicyInfo clear() {
                clearStart();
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

            /**
             * Example: a start of size 10 and one end of size 4 give (1+1+10) + (1+1+4) = 18.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasStart()) {
                    size += CodedOutputStreamMicro.computeMessageSize(1, getStart());
                }
                for (Point_Info element : getEndList()) {
                    size += CodedOutputStreamMicro.computeMessageSize(2, element);
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Writes start before the ends, as getSerializedSize counts them.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasStart()) {
                    output.writeMessage(1, getStart());
                }
                for (Point_Info element : getEndList()) {
                    output.writeMessage(2, element);
                }
            }

            /**
             * Both tags build a fresh Point_Info through readMessage; tag 10 replaces start, and
             * tag 18 appends to end.
             */
            public PolicyInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            Point_Info value1 = new Point_Info();
                            input.readMessage(value1);
                            setStart(value1);
                            break;
                        case 18:
                            Point_Info value2 = new Point_Info();
                            input.readMessage(value2);
                            addEnd(value2);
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
             * Shares the layout of Start and End except that field 2 is name: uid, name and a
             * repeated int spt as fields 1, 2 and 3.
             */
            public static final class Point_Info extends MessageMicro {
                private boolean hasUid;
                /**
                 * The empty string is the default, and hasUid tells an unset uid from one set to
                 * "".
                 */
                private String uid_ = "";
                private boolean hasName;
                private String name_ = "";
                private List<Integer> spt_ = Collections.emptyList();
                private int cachedSize = -1;

                public boolean hasUid() {
                    return this.hasUid;
                }

                public String getUid() {
                    return this.uid_;
                }

                public Point_Info setUid(String value) {
                    this.hasUid = true;
                    this.uid_ = value;
                    return this;
                }

                public Point_Info clearUid() {
                    this.hasUid = false;
                    this.uid_ = "";
                    return this;
                }

                public boolean hasName() {
                    return this.hasName;
                }

                public String getName() {
                    return this.name_;
                }

                public Point_Info setName(String value) {
                    this.hasName = true;
                    this.name_ = value;
                    return this;
                }

                public Point_Info clearName() {
                    this.hasName = false;
                    this.name_ = "";
                    return this;
                }

                public List<Integer> getSptList() {
                    return this.spt_;
                }

                /**
                 * The first call replaces the immutable empty list with an ArrayList, so callers
                 * must add through this method, not through getSptList.
                 */
                public Point_Info addSpt(int value) {
                    if (this.spt_.isEmpty()) {
                        this.spt_ = new ArrayList<>();
                    }
                    this.spt_.add(value);
                    return this;
                }

                public Point_Info clearSpt() {
                    this.spt_ = Collections.emptyList();
                    return this;
                }

                /**
                 * Clears all three fields and marks the size unknown.
                 */
                public final Point_Info clear() {
                    clearUid();
                    clearName();
                    clearSpt();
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
                 * Example: uid unset, name "xyz" and spt [7, 8, 9] give (1+1+3) + 3*(1+1) = 11.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasUid()) {
                        size += CodedOutputStreamMicro.computeStringSize(1, getUid());
                    }
                    if (hasName()) {
                        size += CodedOutputStreamMicro.computeStringSize(2, getName());
                    }
                    for (int element : getSptList()) {
                        size += CodedOutputStreamMicro.computeInt32Size(3, element);
                    }
                    this.cachedSize = size;
                    return size;
                }

                /**
                 * Emits uid, name, then each spt value, in the same order getSerializedSize sums
                 * them.
                 */
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasUid()) {
                        output.writeString(1, getUid());
                    }
                    if (hasName()) {
                        output.writeString(2, getName());
                    }
                    for (int element : getSptList()) {
                        output.writeInt32(3, element);
                    }
                }

                /**
                 * Parsing ends at tag 0 or when parseUnknownField returns false. Strings are read
                 * as UTF-8, and a repeated uid or name keeps the last one.
                 */
                public Point_Info mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                setUid(input.readString());
                                break;
                            case 18:
                                setName(input.readString());
                                break;
                            case 24:
                                addSpt(input.readInt32());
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
}
