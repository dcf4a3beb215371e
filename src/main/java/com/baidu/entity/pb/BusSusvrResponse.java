package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** A bus suggestion reply. Its fields are read by none of the code, so all are skipped. */
public final class BusSusvrResponse extends MessageMicro {
    public int getCachedSize() {
        return 0;
    }

    public int getSerializedSize() {
        return 0;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
    }

    public BusSusvrResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0 && parseUnknownField(input, tag)) {
        }
        return this;
    }
}
