/*
 * Decodes and encodes a list of Recommdata messages, each wrapping one opaque byte payload.
 * parseFrom runs the stream mergeFrom, which for every field 1 occurrence builds a Recommdata,
 * lets readMessage fill it from the length-prefixed bytes, and appends it. Readers walk the result
 * with getRecommdataCount and getRecommdata(index); the payload bytes themselves are never
 * interpreted here. On writing, each element goes out as a nested message under field 1.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import com.google.protobuf.micro.ByteStringMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Recommended POIs along a route: one engine overlay payload per recommended road (field 1). */
public final class RoutePoiRec extends MessageMicro {
    /**
     * -1 means not yet computed; getSerializedSize replaces it and clear restores it.
     */
    private int cachedSize = -1;
    private List<Recommdata> recommdata_ = Collections.emptyList();

    /** One recommendation: the overlay data the map engine draws. */
    public static final class Recommdata extends MessageMicro {
        private boolean hasRecomdata;
        /**
         * Starts empty; hasRecomdata, not the payload length, decides whether field 1 is written,
         * so an explicitly set empty payload still costs 2 bytes, a tag plus a zero length.
         */
        private ByteStringMicro recomdata_ = ByteStringMicro.EMPTY;
        private int cachedSize = -1;

        public ByteStringMicro getRecomdata() {
            return recomdata_;
        }

        public Recommdata setRecomdata(ByteStringMicro value) {
            hasRecomdata = true;
            recomdata_ = value;
            return this;
        }

        public final Recommdata clear() {
            hasRecomdata = false;
            recomdata_ = ByteStringMicro.EMPTY;
            cachedSize = -1;
            return this;
        }

        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            if (hasRecomdata) {
                // A 200-byte payload counts 1 tag byte + 2 length bytes (200 needs two varint
                // bytes) + 200 = 203.
                size += CodedOutputStreamMicro.computeBytesSize(1, recomdata_);
            }
            cachedSize = size;
            return size;
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasRecomdata) {
                output.writeBytes(1, recomdata_);
            }
        }

        public Recommdata mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setRecomdata(input.readBytes());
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

    public int getRecommdataCount() {
        return recommdata_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to count - 1, which on an empty
     * message is every index.
     */
    public Recommdata getRecommdata(int index) {
        return recommdata_.get(index);
    }

    /**
     * Null is ignored; the first real add replaces the immutable empty list with an ArrayList so
     * later adds succeed.
     */
    public RoutePoiRec addRecommdata(Recommdata value) {
        if (value == null) {
            return this;
        }
        if (recommdata_.isEmpty()) {
            recommdata_ = new ArrayList<>();
        }
        recommdata_.add(value);
        return this;
    }

    public static RoutePoiRec parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (RoutePoiRec) new RoutePoiRec().mergeFrom(data);
    }

    public final RoutePoiRec clear() {
        this.recommdata_ = Collections.emptyList();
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
        for (Recommdata element : recommdata_) {
            // Each element adds a tag, a length prefix and its own encoding: the 203-byte element
            // above becomes 1 + 2 + 203 = 206.
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Recommdata element : recommdata_) {
            output.writeMessage(1, element);
        }
    }

    public RoutePoiRec mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Same tag 10 as inside Recommdata, but here the length-delimited bytes are parsed
                // as a whole Recommdata message before being appended.
                case 10: {
                    Recommdata value = new Recommdata();
                    input.readMessage(value);
                    addRecommdata(value);
                    break;
                }
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
