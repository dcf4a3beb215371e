/*
 * Parses a message by skipping every field it meets, so a parsed instance holds nothing. parseFrom
 * hands the bytes to the stream-based mergeFrom, which consumes tags until the end or until
 * parseUnknownField returns false. Serializing yields zero bytes, because writeTo emits nothing
 * and the size is 0.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Address list returned when a route end point is ambiguous. The app reads none of its fields yet. */
public final class TrafficPois extends MessageMicro {
    /**
     * -1 marks the size as not yet computed; the first getCachedSize call fills it in.
     */
    private int cachedSize = -1;

    public static TrafficPois parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (TrafficPois) new TrafficPois().mergeFrom(data);
    }

    public final TrafficPois clear() {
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
     * Is 0 because writeTo emits nothing; storing it stops getCachedSize from recomputing.
     */
    public int getSerializedSize() {
        int size = 0;
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
    }

    public TrafficPois mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
