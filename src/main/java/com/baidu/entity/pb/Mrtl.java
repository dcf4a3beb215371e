/*
 * Defines a protocol-buffer message that holds a repeated list of Content entries. Each Content
 * carries an optional return code, an optional label, a nested Route and a nested Traffic. Parsing
 * goes from parseFrom into mergeFrom, which reads wire tags and builds each nested message with
 * its own mergeFrom before attaching it. Serialising goes through getSerializedSize, which sums
 * field sizes bottom-up and stores each instance's cachedSize, then writeTo, which emits the same
 * fields in field-number order. Each optional field has a has flag, and only that flag decides
 * whether the field is counted and written.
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

/** Multi-route traffic: one content per requested destination. */
public final class Mrtl extends MessageMicro {
    /**
     * Starts as the shared immutable empty list and is swapped for an ArrayList on the first
     * addContent. Until then, the list returned by getContentList rejects additions with
     * UnsupportedOperationException.
     */
    private List<Content> content_ = Collections.emptyList();
    /**
     * Minus one means no size has been computed yet. getSerializedSize overwrites it and clear
     * resets it, but setters and adders leave it alone, so after a change it keeps the old value
     * until getSerializedSize runs again.
     */
    private int cachedSize = -1;

    /**
     * Decodes a whole byte array through the inherited mergeFrom(byte[]), which feeds this class's
     * stream-based mergeFrom; the cast narrows its MessageMicro return type. Malformed input
     * surfaces as InvalidProtocolBufferMicroException.
     */
    public static Mrtl parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Mrtl) new Mrtl().mergeFrom(data);
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in later sizing and
     * writing.
     */
    public List<Content> getContentList() {
        return this.content_;
    }

    public int getContentCount() {
        return this.content_.size();
    }

    /**
     * Any index outside 0..getContentCount()-1 throws IndexOutOfBoundsException, and on the empty
     * list every index throws.
     */
    public Content getContent(int index) {
        return this.content_.get(index);
    }

    /**
     * Null values are dropped without error. The isEmpty test replaces the immutable empty list
     * with an ArrayList before the first add. It also fires if a caller emptied the live list, in
     * which case that list is discarded for a fresh one.
     */
    public Mrtl addContent(Content value) {
        if (value == null) {
            return this;
        }
        if (this.content_.isEmpty()) {
            this.content_ = new ArrayList<>();
        }
        this.content_.add(value);
        return this;
    }

    /**
     * Points the field at the empty list instead of emptying the old one, so a list obtained
     * earlier from getContentList keeps its elements.
     */
    public Mrtl clearContent() {
        this.content_ = Collections.emptyList();
        return this;
    }

    /**
     * Unlike clearContent, this also resets cachedSize, so the next getCachedSize recomputes.
     */
    public final Mrtl clear() {
        clearContent();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Computes lazily: a negative cachedSize triggers getSerializedSize, which stores the result.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Each element costs one tag byte for field 1, a varint of its own length, and its body.
     * computeMessageSize asks the element for getSerializedSize, so nested caches are refreshed on
     * the way. Two Content entries of 7 and 4 bytes give (1+1+7)+(1+1+4)=15.
     */
    public int getSerializedSize() {
        int size = 0;
        for (Content element : getContentList()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Must emit exactly the fields getSerializedSize counted, in the same order, or the declared
     * size and the written bytes disagree.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Content element : getContentList()) {
            output.writeMessage(1, element);
        }
    }

    /**
     * Reads tags until readTag returns 0 at end of input. Content entries are appended, so merging
     * into a non-empty message adds to the existing list rather than replacing it.
     */
    public Mrtl mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
                case 10:
                    Content value1 = new Content();
                    input.readMessage(value1);
                    addContent(value1);
                    break;
                // Unrecognised tags are skipped by parseUnknownField; a false return ends parsing
                // and keeps whatever was read so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Holds fields 1 to 4 of one entry. Each has flag is set by its setter or by mergeFrom and
     * cleared by its clear method, and only fields whose flag is set are counted and written.
     */
    public static final class Content extends MessageMicro {
        private boolean hasRetCode;
        private int retCode_ = 0;
        private boolean hasLabel;
        private String label_ = "";
        private boolean hasRoute;
        /**
         * Stays null until set, so getRoute returns null when hasRoute is false and callers should
         * test hasRoute first; traffic_ follows the same rule.
         */
        private Route route_ = null;
        private boolean hasTraffic;
        private Traffic traffic_ = null;
        private int cachedSize = -1;

        public boolean hasRetCode() {
            return this.hasRetCode;
        }

        public int getRetCode() {
            return this.retCode_;
        }

        public Content setRetCode(int value) {
            this.hasRetCode = true;
            this.retCode_ = value;
            return this;
        }

        public Content clearRetCode() {
            this.hasRetCode = false;
            this.retCode_ = 0;
            return this;
        }

        public boolean hasLabel() {
            return this.hasLabel;
        }

        public String getLabel() {
            return this.label_;
        }

        public Content setLabel(String value) {
            this.hasLabel = true;
            this.label_ = value;
            return this;
        }

        public Content clearLabel() {
            this.hasLabel = false;
            this.label_ = "";
            return this;
        }

        public boolean hasRoute() {
            return this.hasRoute;
        }

        public Route getRoute() {
            return this.route_;
        }

        /**
         * Stores the given reference itself, so later changes to that Route object show up when
         * this Content is sized or written.
         */
        public Content setRoute(Route value) {
            this.hasRoute = true;
            this.route_ = value;
            return this;
        }

        public Content clearRoute() {
            this.hasRoute = false;
            this.route_ = null;
            return this;
        }

        public boolean hasTraffic() {
            return this.hasTraffic;
        }

        public Traffic getTraffic() {
            return this.traffic_;
        }

        public Content setTraffic(Traffic value) {
            this.hasTraffic = true;
            this.traffic_ = value;
            return this;
        }

        public Content clearTraffic() {
            this.hasTraffic = false;
            this.traffic_ = null;
            return this;
        }

        /**
         * Resets all four fields and the size cache. The nested Route and Traffic are dropped by
         * reference, not cleared, so other holders of them are unaffected.
         */
        public final Content clear() {
            clearRetCode();
            clearLabel();
            clearRoute();
            clearTraffic();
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
         * A retCode of 0 costs computeInt32Size(1,0)=1+1=2 bytes, while a negative retCode such as
         * -1 is sign-extended to a ten-byte varint and costs 11. A Route holding distance 300 (3
         * bytes) and duration 60 (2 bytes) adds 1+1+5=7.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasRetCode()) {
                size += CodedOutputStreamMicro.computeInt32Size(1, getRetCode());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getLabel());
            }
            if (hasRoute()) {
                size += CodedOutputStreamMicro.computeMessageSize(3, getRoute());
            }
            if (hasTraffic()) {
                size += CodedOutputStreamMicro.computeMessageSize(4, getTraffic());
            }
            this.cachedSize = size;
            return size;
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasRetCode()) {
                output.writeInt32(1, getRetCode());
            }
            if (hasLabel()) {
                output.writeString(2, getLabel());
            }
            if (hasRoute()) {
                output.writeMessage(3, getRoute());
            }
            if (hasTraffic()) {
                output.writeMessage(4, getTraffic());
            }
        }

        /**
         * A repeated singular tag keeps its last value. For tags 26 and 34 each occurrence builds
         * a fresh nested message, so a second Route replaces the first rather than merging into
         * it.
         */
        public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint; 18, 26 and 34 are fields 2, 3 and 4, all
                    // length-delimited.
                    case 8:
                        setRetCode(input.readInt32());
                        break;
                    case 18:
                        setLabel(input.readString());
                        break;
                    case 26:
                        Route value3 = new Route();
                        input.readMessage(value3);
                        setRoute(value3);
                        break;
                    case 34:
                        Traffic value4 = new Traffic();
                        input.readMessage(value4);
                        setTraffic(value4);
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
         * Holds two optional int32 values, fields 1 and 2, both varint-encoded under tags 8 and
         * 16.
         */
        public static final class Route extends MessageMicro {
            private boolean hasDistance;
            private int distance_ = 0;
            private boolean hasDuration;
            private int duration_ = 0;
            private int cachedSize = -1;

            public boolean hasDistance() {
                return this.hasDistance;
            }

            public int getDistance() {
                return this.distance_;
            }

            public Route setDistance(int value) {
                this.hasDistance = true;
                this.distance_ = value;
                return this;
            }

            public Route clearDistance() {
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

            public Route setDuration(int value) {
                this.hasDuration = true;
                this.duration_ = value;
                return this;
            }

            public Route clearDuration() {
                this.hasDuration = false;
                this.duration_ = 0;
                return this;
            }

            public final Route clear() {
                clearDistance();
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
             * Distance 300 needs a two-byte varint, giving 1+2=3; duration 60 fits in one byte,
             * giving 1+1=2; the total is 5. With neither field set the size is 0, yet an enclosing
             * Content with hasRoute true still writes a tag and a zero length, 2 bytes.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasDistance()) {
                    size += CodedOutputStreamMicro.computeInt32Size(1, getDistance());
                }
                if (hasDuration()) {
                    size += CodedOutputStreamMicro.computeInt32Size(2, getDuration());
                }
                this.cachedSize = size;
                return size;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasDistance()) {
                    output.writeInt32(1, getDistance());
                }
                if (hasDuration()) {
                    output.writeInt32(2, getDuration());
                }
            }

            public Route mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            setDistance(input.readInt32());
                            break;
                        case 16:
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
         * Holds two independent repeated int32 lists, length as field 1 and status as field 2.
         * Each element is written with its own tag rather than packed.
         */
        public static final class Traffic extends MessageMicro {
            /**
             * Follows the same lazy-replacement scheme as the outer content list: the immutable
             * empty list until the first add; status_ works the same way.
             */
            private List<Integer> length_ = Collections.emptyList();
            private List<Integer> status_ = Collections.emptyList();
            private int cachedSize = -1;

            public List<Integer> getLengthList() {
                return this.length_;
            }

            public int getLengthCount() {
                return this.length_.size();
            }

            /**
             * Unboxes the stored Integer; the index must lie in 0..getLengthCount()-1.
             */
            public int getLength(int index) {
                return this.length_.get(index);
            }

            /**
             * The empty-list swap guards against adding to the immutable list; the int is boxed on
             * add, so no null can enter.
             */
            public Traffic addLength(int value) {
                if (this.length_.isEmpty()) {
                    this.length_ = new ArrayList<>();
                }
                this.length_.add(value);
                return this;
            }

            public Traffic clearLength() {
                this.length_ = Collections.emptyList();
                return this;
            }

            public List<Integer> getStatusList() {
                return this.status_;
            }

            public int getStatusCount() {
                return this.status_.size();
            }

            public Traffic addStatus(int value) {
                if (this.status_.isEmpty()) {
                    this.status_ = new ArrayList<>();
                }
                this.status_.add(value);
                return this;
            }

            public Traffic clearStatus() {
                this.status_ = Collections.emptyList();
                return this;
            }

            public final Traffic clear() {
                clearLength();
                clearStatus();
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
             * Each element costs its own tag byte plus its varint. Lengths [5, 200] give
             * (1+1)+(1+2)=5, and one status of -1 adds 1+10=11.
             */
            public int getSerializedSize() {
                int size = 0;
                for (int element : getLengthList()) {
                    size += CodedOutputStreamMicro.computeInt32Size(1, element);
                }
                for (int element : getStatusList()) {
                    size += CodedOutputStreamMicro.computeInt32Size(2, element);
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Writes all lengths and then all statuses. Order within each list is kept, but any
             * interleaving between the two lists is not.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                for (int element : getLengthList()) {
                    output.writeInt32(1, element);
                }
                for (int element : getStatusList()) {
                    output.writeInt32(2, element);
                }
            }

            /**
             * Each tag-8 or tag-16 occurrence appends one value. A packed encoding would arrive
             * under tag 10 or 18 and fall to the default branch, where it is skipped.
             */
            public Traffic mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            addLength(input.readInt32());
                            break;
                        case 16:
                            addStatus(input.readInt32());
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
