/*
 * Holds one optional bytes field, number 1, tracked by a has flag. It is read with parseFrom and
 * mergeFrom and written with getSerializedSize and writeTo, and its contents are passed through
 * without interpretation.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Outer envelope of a navigation reply. */
public final class NaviContent extends MessageMicro {
    private boolean hasOut;
    private ByteStringMicro out_ = ByteStringMicro.EMPTY;
    private int cachedSize = -1;

    public static NaviContent parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (NaviContent) new NaviContent().mergeFrom(data);
    }

    public boolean hasOut() {
        return this.hasOut;
    }

    public ByteStringMicro getOut() {
        return this.out_;
    }

    /**
     * Setting ByteStringMicro.EMPTY still marks the field present, so it is written as a tag plus
     * zero length, 2 bytes, while an unset field writes nothing.
     */
    public NaviContent setOut(ByteStringMicro value) {
        this.hasOut = true;
        this.out_ = value;
        return this;
    }

    public NaviContent clearOut() {
        this.hasOut = false;
        this.out_ = ByteStringMicro.EMPTY;
        return this;
    }

    public final NaviContent clear() {
        clearOut();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Returns the stored size, computing it only when cachedSize is negative; setters do not reset
     * it.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        if (hasOut()) {
            size += CodedOutputStreamMicro.computeBytesSize(1, getOut());
        }
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasOut()) {
            output.writeBytes(1, getOut());
        }
    }

    /**
     * Reads until tag 0. Tag 10 is field 1, length-delimited, and the last occurrence wins; other
     * tags are skipped through parseUnknownField, whose false return stops the loop early.
     */
    public NaviContent mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    setOut(input.readBytes());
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
