// Stand-in for the protobuf-micro runtime's wire-format reader (not served by any registry).
package com.google.protobuf.micro;

import java.io.IOException;

/** Reads protobuf wire format (varints, fixed32/64, length-delimited fields, groups) from a byte array. */
public final class CodedInputStreamMicro {
    private static final int DEFAULT_RECURSION_LIMIT = 64;

    private final byte[] buffer;
    private int pos;
    private int currentLimit;
    private int lastTag;
    private int recursionDepth;

    /**
     * Only a byte array can be read here. The library reader can also pull from an InputStream
     * through newInstance(InputStream).
     */
    private CodedInputStreamMicro(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.currentLimit = offset + length;
    }

    public static CodedInputStreamMicro newInstance(byte[] buf) {
        return newInstance(buf, 0, buf.length);
    }

    public static CodedInputStreamMicro newInstance(byte[] buf, int off, int len) {
        return new CodedInputStreamMicro(buf, off, len);
    }

    /** Returns the next tag, or 0 at the end of the input (or of the current limit). */
    public int readTag() throws IOException {
        if (isAtEnd()) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (lastTag == 0) {
            throw InvalidProtocolBufferMicroException.invalidTag();
        }
        return lastTag;
    }

    public void checkLastTagWas(int value) throws InvalidProtocolBufferMicroException {
        if (lastTag != value) {
            throw InvalidProtocolBufferMicroException.invalidEndTag();
        }
    }

    /** Skips the field whose tag was just read; false if the tag is an end-group tag. */
    public boolean skipField(int tag) throws IOException {
        switch (WireFormatMicro.getTagWireType(tag)) {
            case WireFormatMicro.WIRETYPE_VARINT:
                readInt32();
                return true;
            case WireFormatMicro.WIRETYPE_FIXED64:
                readRawLittleEndian64();
                return true;
            case WireFormatMicro.WIRETYPE_LENGTH_DELIMITED:
                skipRawBytes(readRawVarint32());
                return true;
            case WireFormatMicro.WIRETYPE_START_GROUP:
                skipMessage();
                checkLastTagWas(WireFormatMicro.makeTag(WireFormatMicro.getTagFieldNumber(tag),
                        WireFormatMicro.WIRETYPE_END_GROUP));
                return true;
            case WireFormatMicro.WIRETYPE_END_GROUP:
                return false;
            case WireFormatMicro.WIRETYPE_FIXED32:
                readRawLittleEndian32();
                return true;
            default:
                throw InvalidProtocolBufferMicroException.invalidWireType();
        }
    }

    public void skipMessage() throws IOException {
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) {
                return;
            }
        }
    }

    /**
     * Readers exist here only for double, int32/64, uint32/64, bool, string, bytes and nested
     * messages. The library reader also reads float, sint, fixed, sfixed and enum fields.
     */
    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readRawLittleEndian64());
    }

    public long readUInt64() throws IOException {
        return readRawVarint64();
    }

    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    public boolean readBool() throws IOException {
        return readRawVarint32() != 0;
    }

    public String readString() throws IOException {
        int size = readRawVarint32();
        checkAvailable(size);
        String result = new String(buffer, pos, size, "UTF-8");
        pos += size;
        return result;
    }

    public void readMessage(MessageMicro msg) throws IOException {
        int length = readRawVarint32();
        enterRecursion();
        int oldLimit = pushLimit(length);
        msg.mergeFrom(this);
        checkLastTagWas(0);
        recursionDepth--;
        popLimit(oldLimit);
    }

    public ByteStringMicro readBytes() throws IOException {
        int size = readRawVarint32();
        checkAvailable(size);
        ByteStringMicro result = ByteStringMicro.copyFrom(buffer, pos, size);
        pos += size;
        return result;
    }

    public int readUInt32() throws IOException {
        return readRawVarint32();
    }

    /** Reads a varint and keeps its low 32 bits (negative int32 values are sent as 10 bytes). */
    public int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    public long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw InvalidProtocolBufferMicroException.malformedVarint();
    }

    public int readRawLittleEndian32() throws IOException {
        return (readRawByte() & 0xff) | ((readRawByte() & 0xff) << 8) | ((readRawByte() & 0xff) << 16)
                | ((readRawByte() & 0xff) << 24);
    }

    public long readRawLittleEndian64() throws IOException {
        long low = readRawLittleEndian32() & 0xffffffffL;
        long high = readRawLittleEndian32() & 0xffffffffL;
        return low | (high << 32);
    }

    /** Limits reading to the next byteLimit bytes; returns the old limit for popLimit. */
    public int pushLimit(int byteLimit) throws InvalidProtocolBufferMicroException {
        if (byteLimit < 0) {
            throw InvalidProtocolBufferMicroException.negativeSize();
        }
        int newLimit = pos + byteLimit;
        if (newLimit > currentLimit) {
            throw InvalidProtocolBufferMicroException.truncatedMessage();
        }
        int oldLimit = currentLimit;
        currentLimit = newLimit;
        return oldLimit;
    }

    public void popLimit(int oldLimit) {
        currentLimit = oldLimit;
    }

    public boolean isAtEnd() {
        return pos >= currentLimit;
    }

    public byte readRawByte() throws IOException {
        if (pos >= currentLimit) {
            throw InvalidProtocolBufferMicroException.truncatedMessage();
        }
        return buffer[pos++];
    }

    public byte[] readRawBytes(int size) throws IOException {
        checkAvailable(size);
        byte[] result = new byte[size];
        System.arraycopy(buffer, pos, result, 0, size);
        pos += size;
        return result;
    }

    public void skipRawBytes(int size) throws IOException {
        checkAvailable(size);
        pos += size;
    }

    private void checkAvailable(int size) throws InvalidProtocolBufferMicroException {
        if (size < 0) {
            throw InvalidProtocolBufferMicroException.negativeSize();
        }
        if (size > currentLimit - pos) {
            throw InvalidProtocolBufferMicroException.truncatedMessage();
        }
    }

    private void enterRecursion() throws InvalidProtocolBufferMicroException {
        if (++recursionDepth > DEFAULT_RECURSION_LIMIT) {
            throw InvalidProtocolBufferMicroException.recursionLimitExceeded();
        }
    }
}
