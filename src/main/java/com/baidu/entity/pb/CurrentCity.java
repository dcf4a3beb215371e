/*
 * Carries an int code as field 1 and a string name as field 2 of a protobuf micro message, each
 * paired with a presence flag. Setters raise the flag, and clear methods drop it and restore the
 * default. getSerializedSize and writeTo emit a field only when its flag is set, so a field set to
 * its default value is still written. mergeFrom fills the fields from a stream, and parseFrom
 * wraps it for a byte array.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** A city as a search reply names it. */
public final class CurrentCity extends MessageMicro {
    private boolean hasCode;
    private int code_ = 0;
    private boolean hasName;
    private String name_ = "";
    /**
     * Stays -1 until getSerializedSize runs. The field setters do not reset it, so getCachedSize
     * returns the size last computed, even after a later change.
     */
    private int cachedSize = -1;

    public static CurrentCity parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (CurrentCity) new CurrentCity().mergeFrom(data);
    }

    public boolean hasCode() {
        return this.hasCode;
    }

    public int getCode() {
        return this.code_;
    }

    public CurrentCity setCode(int value) {
        this.hasCode = true;
        this.code_ = value;
        return this;
    }

    public CurrentCity clearCode() {
        this.hasCode = false;
        this.code_ = 0;
        return this;
    }

    public boolean hasName() {
        return this.hasName;
    }

    public String getName() {
        return this.name_;
    }

    public CurrentCity setName(String value) {
        this.hasName = true;
        this.name_ = value;
        return this;
    }

    public CurrentCity clearName() {
        this.hasName = false;
        this.name_ = "";
        return this;
    }

    public final CurrentCity clear() {
        clearCode();
        clearName();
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
        if (hasCode()) {
            // A code of 7 takes 1 tag byte plus 1 varint byte, 2 in all; a negative int32 is
            // sign-extended to 10 varint bytes, giving 11.
            size += CodedOutputStreamMicro.computeInt32Size(1, getCode());
        }
        if (hasName()) {
            // A tag byte, a length varint, then the UTF-8 bytes: "abc" gives 1 + 1 + 3 = 5.
            size += CodedOutputStreamMicro.computeStringSize(2, getName());
        }
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasCode()) {
            output.writeInt32(1, getCode());
        }
        if (hasName()) {
            output.writeString(2, getName());
        }
    }

    public CurrentCity mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setCode(input.readInt32());
                    break;
                // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2). A repeated field
                // overwrites the earlier value, so the last one wins.
                case 18:
                    setName(input.readString());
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
