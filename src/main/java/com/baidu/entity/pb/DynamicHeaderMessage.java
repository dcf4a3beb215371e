/*
 * Wraps one opaque byte string, field 1 of a protobuf micro message, with a presence flag, and
 * moves it to and from the wire format. The bytes are stored as read, with no parsing of their
 * content here. parseFrom reads a byte array through mergeFrom. writeTo emits the field only while
 * hasDynamicPbRes is true, the same condition under which getSerializedSize counts it.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Header that carries the serialized overlay options of a dynamic result. */
public final class DynamicHeaderMessage extends MessageMicro {
    private boolean hasDynamicPbRes;
    /**
     * Defaults to the empty byte string rather than null, and clearDynamicPbRes restores that
     * default.
     */
    private ByteStringMicro dynamicPbRes_ = ByteStringMicro.EMPTY;
    /**
     * -1 means not yet computed; setDynamicPbRes does not reset it, so a size cached earlier stays
     * until getSerializedSize runs again.
     */
    private int cachedSize = -1;

    public static DynamicHeaderMessage parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (DynamicHeaderMessage) new DynamicHeaderMessage().mergeFrom(data);
    }

    public boolean hasDynamicPbRes() {
        return this.hasDynamicPbRes;
    }

    public ByteStringMicro getDynamicPbRes() {
        return this.dynamicPbRes_;
    }

    public DynamicHeaderMessage setDynamicPbRes(ByteStringMicro value) {
        this.hasDynamicPbRes = true;
        this.dynamicPbRes_ = value;
        return this;
    }

    public DynamicHeaderMessage clearDynamicPbRes() {
        this.hasDynamicPbRes = false;
        this.dynamicPbRes_ = ByteStringMicro.EMPTY;
        return this;
    }

    public final DynamicHeaderMessage clear() {
        clearDynamicPbRes();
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
        if (hasDynamicPbRes()) {
            // A 4-byte payload costs 1 tag byte, 1 length byte and the 4 bytes, 6 in all.
            size += CodedOutputStreamMicro.computeBytesSize(1, getDynamicPbRes());
        }
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasDynamicPbRes()) {
            output.writeBytes(1, getDynamicPbRes());
        }
    }

    public DynamicHeaderMessage mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2), and a later
                // occurrence replaces the earlier bytes.
                case 10:
                    setDynamicPbRes(input.readBytes());
                    break;
                default:
                    // Any field other than field 1 is skipped, and a false result stops the parse
                    // and returns what has been read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
