/*
 * Models a four-level tree of protobuf micro messages: the top message holds a list of Routes,
 * each Routes a list of Legs, each Legs a list of Steps, and each Steps a list of int values.
 * Every level stores its children in field 1. The three message levels write each child as a
 * length-delimited nested message, while Steps writes each int as its own tagged varint. Parsing
 * starts at parseFrom or mergeFrom and recurses through readMessage into a fresh child per
 * occurrence. Sizes are summed bottom-up, since each parent's size includes each child's.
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

/** Indoor part of a walking plan. */
public final class IndoorNavi extends MessageMicro {
    /**
     * Starts as the shared immutable empty list and becomes an ArrayList on the first addRoutes.
     * clearRoutes puts the empty list back rather than emptying the ArrayList.
     */
    private List<Routes> routes_ = Collections.emptyList();
    private int cachedSize = -1;

    public static IndoorNavi parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (IndoorNavi) new IndoorNavi().mergeFrom(data);
    }

    public List<Routes> getRoutesList() {
        return this.routes_;
    }

    public int getRoutesCount() {
        return this.routes_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for any index outside 0 to getRoutesCount() - 1.
     */
    public Routes getRoutes(int index) {
        return this.routes_.get(index);
    }

    public IndoorNavi addRoutes(Routes value) {
        // A null route is dropped without error, so the count grows only for non-null values.
        if (value == null) {
            return this;
        }
        // The list from Collections.emptyList cannot be added to, so it is replaced before the
        // first add.
        if (this.routes_.isEmpty()) {
            this.routes_ = new ArrayList<>();
        }
        this.routes_.add(value);
        return this;
    }

    public IndoorNavi clearRoutes() {
        this.routes_ = Collections.emptyList();
        return this;
    }

    public final IndoorNavi clear() {
        clearRoutes();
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
        for (Routes element : getRoutesList()) {
            // computeMessageSize adds the tag, the length varint and the child's own
            // getSerializedSize, which also fills that child's cache. A child of 3 bytes costs 1 +
            // 1 + 3 = 5.
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Routes element : getRoutesList()) {
            // writeMessage prefixes each child with its getCachedSize, which is computed on demand
            // only while it is still -1.
            output.writeMessage(1, element);
        }
    }

    public IndoorNavi mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. readMessage reads the length and lets the
                // new Routes parse only that many bytes before control returns here.
                case 10:
                    Routes value1 = new Routes();
                    input.readMessage(value1);
                    addRoutes(value1);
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
     * One route: a list of Legs in field 1, read, sized and written the same way as the outer
     * routes list.
     */
    public static final class Routes extends MessageMicro {
        private List<Legs> legs_ = Collections.emptyList();
        /**
         * -1 until getSerializedSize runs. Adding legs does not reset it, so the length prefix
         * written for this route uses the last computed value.
         */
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

        public Routes addLegs(Legs value) {
            // A null leg is ignored, so getLegsCount counts only the legs actually stored.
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
                // Each leg costs a tag byte, a length varint and its own size: two legs of 4 and 6
                // bytes give (1 + 1 + 4) + (1 + 1 + 6) = 14.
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
                    // Each tag 10 creates a new Legs, so legs appear in the order they occur in
                    // the stream.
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
         * One leg: a list of Steps in field 1. It offers no indexed getter, so callers walk
         * getStepsList.
         */
        public static final class Legs extends MessageMicro {
            private List<Steps> steps_ = Collections.emptyList();
            private int cachedSize = -1;

            public List<Steps> getStepsList() {
                return this.steps_;
            }

            public int getStepsCount() {
                return this.steps_.size();
            }

            public Legs addSteps(Steps value) {
                // A null step is dropped without error.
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
                    // Each step adds tag, length varint and the step's own size, and this call
                    // fills each step's cached size, which writeTo then uses as the length prefix.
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
                        // Each nested Steps message is parsed into its own new object and appended
                        // in stream order.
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
             * Innermost level: a list of int values in field 1, written as one tagged varint per
             * value rather than as a nested message.
             */
            public static final class Steps extends MessageMicro {
                /**
                 * Holds boxed Integers. addSpath takes a primitive int, so no null can enter
                 * through it; the empty default is swapped for an ArrayList on the first add.
                 */
                private List<Integer> spath_ = Collections.emptyList();
                private int cachedSize = -1;

                public List<Integer> getSpathList() {
                    return this.spath_;
                }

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

                public final Steps clear() {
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
                    for (int element : getSpathList()) {
                        // Each value costs a tag byte plus its varint: 300 takes 1 + 2 = 3 bytes,
                        // and negative values are sign-extended to 10 varint bytes, 11 in all.
                        size += CodedOutputStreamMicro.computeInt32Size(1, element);
                    }
                    this.cachedSize = size;
                    return size;
                }

                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    for (int element : getSpathList()) {
                        output.writeInt32(1, element);
                    }
                }

                public Steps mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            // Tag 8 is field 1 with varint wire type, and each occurrence appends
                            // one value in stream order.
                            case 8:
                                addSpath(input.readInt32());
                                break;
                            default:
                                // Other fields are skipped, and a false result ends this step's
                                // parse with the values read so far.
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
