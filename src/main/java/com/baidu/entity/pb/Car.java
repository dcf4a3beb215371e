/*
 * Stores a car route as a tree of protobuf-micro messages and moves it to and from the wire
 * format. Car lists Routes, each Routes lists Legs, and each Legs lists Steps; only Steps holds
 * scalar values. At every level mergeFrom reads tags until the input ends and fills the fields,
 * getSerializedSize adds up the encoded field sizes and stores the total in cachedSize, and
 * writeTo emits the fields in field-number order. A nested message is written after a length
 * prefix taken from its cached size, which getCachedSize computes only while it is -1. After an
 * edit to a message that has already been sized, getSerializedSize has to run again before
 * writeTo.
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

/** A single car route as the navigation side sees it. */
public final class Car extends MessageMicro {
    /**
     * Starts as the shared immutable empty list, and addRoutes swaps in an ArrayList on the first
     * add. Callers must add through addRoutes, not through the list that getRoutesList returns.
     */
    private List<Routes> routes_ = Collections.emptyList();
    /**
     * -1 means no size has been computed. getSerializedSize overwrites the value on every call and
     * clear resets it, but the adders leave it alone, so it can lag behind later edits.
     */
    private int cachedSize = -1;

    /**
     * Builds an empty Car and merges the whole array into it through the inherited byte-array
     * mergeFrom, which reads with the stream mergeFrom below. Truncated or malformed input raises
     * InvalidProtocolBufferMicroException instead of returning a Car.
     */
    public static Car parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Car) new Car().mergeFrom(data);
    }

    /**
     * Returns the live field, not a copy, so changes made to an element returned here change this
     * Car.
     */
    public List<Routes> getRoutesList() {
        return this.routes_;
    }

    public int getRoutesCount() {
        return this.routes_.size();
    }

    /**
     * The index must run from 0 to getRoutesCount() - 1. Any other index, including any index on
     * an empty list, throws IndexOutOfBoundsException from the list.
     */
    public Routes getRoutes(int index) {
        return this.routes_.get(index);
    }

    /**
     * A null route is dropped without error and the call still returns this, so chained adds keep
     * going.
     */
    public Car addRoutes(Routes value) {
        if (value == null) {
            return this;
        }
        // The isEmpty test catches the shared empty list before the first add. A list that already
        // holds routes is appended to in place.
        if (this.routes_.isEmpty()) {
            this.routes_ = new ArrayList<>();
        }
        this.routes_.add(value);
        return this;
    }

    /**
     * Points the field back at the shared empty list instead of emptying the old list. A list
     * obtained earlier from getRoutesList keeps its elements.
     */
    public Car clearRoutes() {
        this.routes_ = Collections.emptyList();
        return this;
    }

    public final Car clear() {
        clearRoutes();
        // Resetting the cache makes the next getCachedSize recompute, so it cannot report the size
        // of the routes that were just dropped.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Computes only when cachedSize is still negative. Otherwise it returns what the last
     * getSerializedSize stored, even if routes were added since.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        for (Routes element : getRoutesList()) {
            // Each route costs one tag byte for field 1, a varint holding its length, and its
            // body. A route with a 5-byte body adds 1 + 1 + 5 = 7, and an empty list gives 0.
            // computeMessageSize also asks the route for its own size, which refreshes the cached
            // sizes of the route and, through it, its legs and steps.
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Writes the routes in list order. mergeFrom appends them in arrival order, so the order of
     * routes survives a round trip.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Routes element : getRoutesList()) {
            output.writeMessage(1, element);
        }
    }

    public Car mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, and the loop then returns the routes read
            // so far.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is (1 << 3) | 2: field 1 with wire type 2, length-delimited. A fresh Routes
                // is filled from just those bytes and appended. Calling mergeFrom on a Car that
                // already has routes therefore extends the list instead of replacing it.
                case 10:
                    Routes value1 = new Routes();
                    input.readMessage(value1);
                    addRoutes(value1);
                    break;
                default:
                    // Other tags are skipped by parseUnknownField. When it returns false, parsing
                    // stops and keeps whatever has been read.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Second level: a list of Legs under field 1, with the same lazy list, size cache and tag-10
     * parsing as Car.
     */
    public static final class Routes extends MessageMicro {
        private List<Legs> legs_ = Collections.emptyList();
        private int cachedSize = -1;

        public static Routes parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Routes) new Routes().mergeFrom(data);
        }

        public List<Legs> getLegsList() {
            return this.legs_;
        }

        public int getLegsCount() {
            return this.legs_.size();
        }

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

        public final Routes clear() {
            clearLegs();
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
            for (Legs element : getLegsList()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, element);
            }
            this.cachedSize = size;
            return size;
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (Legs element : getLegsList()) {
                output.writeMessage(1, element);
            }
        }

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
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Third level: the Steps of one leg under field 1. Unlike Car and Routes it has no static
         * parseFrom, so it is filled through Routes.mergeFrom or addSteps.
         */
        public static final class Legs extends MessageMicro {
            private List<Steps> steps_ = Collections.emptyList();
            private int cachedSize = -1;

            public List<Steps> getStepsList() {
                return this.steps_;
            }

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

            public final Legs clear() {
                clearSteps();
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
                for (Steps element : getStepsList()) {
                    size += CodedOutputStreamMicro.computeMessageSize(1, element);
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                for (Steps element : getStepsList()) {
                    output.writeMessage(1, element);
                }
            }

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
                        default:
                            if (!parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            /**
             * Leaf of the tree: an optional turn code and instruction text, a repeated int32 list
             * spath, and two repeated lists of doubles. The has-flag, not the value, decides
             * whether an optional field is sized and written, so a turn explicitly set to 0 still
             * goes on the wire.
             */
            public static final class Steps extends MessageMicro {
                private boolean hasTurn;
                private int turn_ = 0;
                private boolean hasInstructions;
                private String instructions_ = "";
                /**
                 * Holds one int32 per wire entry, and each entry is sized separately in
                 * getSerializedSize.
                 */
                private List<Integer> spath_ = Collections.emptyList();
                private List<Double> sstartLocation_ = Collections.emptyList();
                private List<Double> sendLocation_ = Collections.emptyList();
                private int cachedSize = -1;

                public boolean hasTurn() {
                    return this.hasTurn;
                }

                public int getTurn() {
                    return this.turn_;
                }

                /**
                 * Sets the flag and the value together, and clearTurn resets both. hasTurn is the
                 * only way to tell an explicit 0 from a turn that was never set.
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

                /**
                 * Unlike the message adders it needs no null check, because the int is boxed when
                 * it enters the list.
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

                public List<Double> getSstartLocationList() {
                    return this.sstartLocation_;
                }

                /**
                 * Unboxes the stored Double. The index must lie inside getSstartLocationList(), or
                 * the list throws.
                 */
                public double getSstartLocation(int index) {
                    return this.sstartLocation_.get(index);
                }

                public Steps addSstartLocation(double value) {
                    if (this.sstartLocation_.isEmpty()) {
                        this.sstartLocation_ = new ArrayList<>();
                    }
                    this.sstartLocation_.add(value);
                    return this;
                }

                public Steps clearSstartLocation() {
                    this.sstartLocation_ = Collections.emptyList();
                    return this;
                }

                public List<Double> getSendLocationList() {
                    return this.sendLocation_;
                }

                public double getSendLocation(int index) {
                    return this.sendLocation_.get(index);
                }

                public Steps addSendLocation(double value) {
                    if (this.sendLocation_.isEmpty()) {
                        this.sendLocation_ = new ArrayList<>();
                    }
                    this.sendLocation_.add(value);
                    return this;
                }

                public Steps clearSendLocation() {
                    this.sendLocation_ = Collections.emptyList();
                    return this;
                }

                /**
                 * Returns the Steps to the state of a new instance: both flags false, turn 0,
                 * instructions empty, all three lists back to the shared empty list, and the cache
                 * at -1.
                 */
                public final Steps clear() {
                    clearTurn();
                    clearInstructions();
                    clearSpath();
                    clearSstartLocation();
                    clearSendLocation();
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
                        // An int32 costs a tag byte plus its varint, so turn 3 takes 1 + 1 = 2
                        // bytes. A negative turn is sign-extended to ten varint bytes and takes
                        // 11.
                        size += CodedOutputStreamMicro.computeInt32Size(1, getTurn());
                    }
                    if (hasInstructions()) {
                        // A string costs the tag byte, a length varint and its UTF-8 bytes: "ab"
                        // under field 2 takes 1 + 1 + 2 = 4.
                        size += CodedOutputStreamMicro.computeStringSize(2, getInstructions());
                    }
                    for (int element : getSpathList()) {
                        size += CodedOutputStreamMicro.computeInt32Size(3, element);
                    }
                    for (double element : getSstartLocationList()) {
                        // A double is a fixed 8 bytes plus its tag byte, so each coordinate adds 9
                        // whatever its value. Two start coordinates add 18.
                        size += CodedOutputStreamMicro.computeDoubleSize(4, element);
                    }
                    for (double element : getSendLocationList()) {
                        size += CodedOutputStreamMicro.computeDoubleSize(5, element);
                    }
                    this.cachedSize = size;
                    return size;
                }

                /**
                 * Writes exactly the fields that getSerializedSize counts, under the same flag
                 * checks. If the two sets of fields diverged, the length prefix that an enclosing
                 * Legs writes would no longer match these bytes.
                 */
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
                    for (double element : getSstartLocationList()) {
                        output.writeDouble(4, element);
                    }
                    for (double element : getSendLocationList()) {
                        output.writeDouble(5, element);
                    }
                }

                public Steps mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            // 8 is (1 << 3) | 0, field 1 as a varint. A repeated occurrence
                            // overwrites the earlier turn.
                            case 8:
                                setTurn(input.readInt32());
                                break;
                            // 18 is (2 << 3) | 2, the instruction string. The last occurrence
                            // wins.
                            case 18:
                                setInstructions(input.readString());
                                break;
                            // 24 is (3 << 3) | 0, one unpacked varint per spath value, appended in
                            // arrival order. A packed block for field 3 would carry tag 26 and be
                            // skipped by the default branch.
                            case 24:
                                addSpath(input.readInt32());
                                break;
                            // 33 is (4 << 3) | 1, where wire type 1 is the fixed 64-bit form used
                            // for doubles. Tag 41 below is field 5 in the same way.
                            case 33:
                                addSstartLocation(input.readDouble());
                                break;
                            case 41:
                                addSendLocation(input.readDouble());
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
