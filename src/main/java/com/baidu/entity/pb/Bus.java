/*
 * A protocol-buffer micro message for a transit route-plan reply: a repeated field 1 of Routes,
 * each with an optional int32 distance (field 1) and duration (field 2). parseFrom hands the bytes
 * to the MessageMicro base, which merges them through mergeFrom. mergeFrom reads tags until 0,
 * appending or setting fields and passing unknown tags to parseUnknownField. getSerializedSize
 * recomputes the size and stores it for getCachedSize.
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

/** Transit route-plan reply. */
public final class Bus extends MessageMicro {
    /**
     * Starts as the shared immutable empty list; addRoutes swaps in an ArrayList on the first add,
     * and clearRoutes goes back to the empty list. So getRoutesList returns the live list, and
     * adding to it while it is empty throws UnsupportedOperationException.
     */
    private List<Routes> routes_ = Collections.emptyList();
    /**
     * -1 means not yet computed.
     */
    private int cachedSize = -1;

    public static Bus parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Bus) new Bus().mergeFrom(data);
    }

    public List<Routes> getRoutesList() {
        return this.routes_;
    }

    public int getRoutesCount() {
        return this.routes_.size();
    }

    /**
     * A null route is ignored. An empty list is replaced before the add, which also covers the
     * immutable empty list.
     */
    public Bus addRoutes(Routes value) {
        if (value == null) {
            return this;
        }
        if (this.routes_.isEmpty()) {
            this.routes_ = new ArrayList<>();
        }
        this.routes_.add(value);
        return this;
    }

    public Bus clearRoutes() {
        this.routes_ = Collections.emptyList();
        return this;
    }

    public final Bus clear() {
        clearRoutes();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Once computed, the size is returned as stored; addRoutes does not reset it, and only clear
     * sets it back to -1.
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
            // Counts the tag, the length prefix and the body. For example, a Routes with only
            // distance 1000 has a body of 1 tag byte plus 2 varint bytes, which is 3, so the entry
            // adds 1 + 1 + 3 = 5.
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Routes element : getRoutesList()) {
            output.writeMessage(1, element);
        }
    }

    public Bus mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited message;
                // readMessage reads the length, then merges the body into value1.
                case 10:
                    Routes value1 = new Routes();
                    input.readMessage(value1);
                    addRoutes(value1);
                    break;
                default:
                    // A false result ends the parse and returns what has been read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static final class Routes extends MessageMicro {
        /**
         * Each has flag marks a field as set, so an explicit 0 is still written, while an unset
         * field is left out of both the size and the output.
         */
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

        public Routes setDistance(int value) {
            this.hasDistance = true;
            this.distance_ = value;
            return this;
        }

        public Routes clearDistance() {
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

        public Routes setDuration(int value) {
            this.hasDuration = true;
            this.duration_ = value;
            return this;
        }

        public Routes clearDuration() {
            this.hasDuration = false;
            this.duration_ = 0;
            return this;
        }

        /**
         * Resets both fields to unset and drops the cached size, so the next getCachedSize
         * recomputes it.
         */
        public final Routes clear() {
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

        public Routes mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 16 are fields 1 and 2 with varint wire type 0; if a field appears
                    // twice, the last value wins.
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
}
