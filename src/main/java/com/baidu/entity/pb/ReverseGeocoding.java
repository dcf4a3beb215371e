/*
 * Holds one optional address string under protobuf field 1 and converts it to and from the wire
 * format. parseFrom hands the bytes to the inherited byte-array mergeFrom, which drives the stream
 * mergeFrom below until the input ends. The hasAddress flag, not the string's content, decides
 * whether field 1 is counted and written, so an address set to "" is encoded while a cleared one
 * is not.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Reverse-geocoding reply. */
public final class ReverseGeocoding extends MessageMicro {
    private boolean hasAddress;
    private String address_ = "";
    /**
     * -1 means no size has been computed yet; only getSerializedSize stores a real value and only
     * clear puts -1 back.
     */
    private int cachedSize = -1;

    public static ReverseGeocoding parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (ReverseGeocoding) new ReverseGeocoding().mergeFrom(data);
    }

    public boolean hasAddress() {
        return this.hasAddress;
    }

    public String getAddress() {
        return this.address_;
    }

    public ReverseGeocoding setAddress(String value) {
        this.hasAddress = true;
        this.address_ = value;
        return this;
    }

    public ReverseGeocoding clearAddress() {
        this.hasAddress = false;
        this.address_ = "";
        return this;
    }

    public final ReverseGeocoding clear() {
        clearAddress();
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
        if (hasAddress()) {
            // Tag byte, length varint, then the UTF-8 bytes: an address "abc" counts 1 + 1 + 3 = 5
            // bytes.
            size += CodedOutputStreamMicro.computeStringSize(1, getAddress());
        }
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasAddress()) {
            output.writeString(1, getAddress());
        }
    }

    public ReverseGeocoding mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is (1 << 3) | 2, field 1 with the length-delimited wire type; if the
                // field occurs twice, the later value overwrites the earlier one.
                case 10:
                    setAddress(input.readString());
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
