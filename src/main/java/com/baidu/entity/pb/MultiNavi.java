/*
 * Holds one optional length-delimited bytes field, number 1, whose has flag decides whether it is
 * sized and written. Parsing goes from parseFrom into mergeFrom, and serialising goes through
 * getSerializedSize, then writeTo. The bytes are stored and written as given, without being
 * decoded here.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Wrapper around a serialized Mrtl stream. */
public final class MultiNavi extends MessageMicro {
    private boolean hasMultianviStream;
    /**
     * Starts as ByteStringMicro.EMPTY, so an unset field reads as zero bytes rather than null.
     */
    private ByteStringMicro multianviStream_ = ByteStringMicro.EMPTY;
    private int cachedSize = -1;

    public static MultiNavi parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (MultiNavi) new MultiNavi().mergeFrom(data);
    }

    public boolean hasMultianviStream() {
        return this.hasMultianviStream;
    }

    public ByteStringMicro getMultianviStream() {
        return this.multianviStream_;
    }

    public MultiNavi setMultianviStream(ByteStringMicro value) {
        this.hasMultianviStream = true;
        this.multianviStream_ = value;
        return this;
    }

    public MultiNavi clearMultianviStream() {
        this.hasMultianviStream = false;
        this.multianviStream_ = ByteStringMicro.EMPTY;
        return this;
    }

    public final MultiNavi clear() {
        clearMultianviStream();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Computes lazily; cachedSize stays stale after setMultianviStream until getSerializedSize
     * runs again.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * A 100-byte stream costs 1 tag byte, 1 length byte and 100 data bytes, 102 in all. At 200
     * bytes the length varint grows to two bytes, giving 203.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasMultianviStream()) {
            size += CodedOutputStreamMicro.computeBytesSize(1, getMultianviStream());
        }
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasMultianviStream()) {
            output.writeBytes(1, getMultianviStream());
        }
    }

    /**
     * Tag 10 is field 1 with wire type 2. A second occurrence replaces the first value, and other
     * tags are skipped until parseUnknownField returns false or tag 0 marks the end.
     */
    public MultiNavi mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    setMultianviStream(input.readBytes());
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
