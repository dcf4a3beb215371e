package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Real-time bus reply. The app reads none of its fields yet. */
public final class Rtbus extends MessageMicro {
    private int cachedSize = -1;

    public static Rtbus parseFrom(CodedInputStreamMicro input) throws IOException {
        return new Rtbus().mergeFrom(input);
    }

    public static Rtbus parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Rtbus) new Rtbus().mergeFrom(data);
    }

    public final Rtbus clear() {
        this.cachedSize = -1;
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
    }

    public Rtbus mergeFrom(CodedInputStreamMicro input) throws IOException {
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
