// Stand-in for the protobuf-micro runtime's wire-format writer (not served by any registry).
package com.google.protobuf.micro;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/** Writes protobuf wire format into a byte array, or through a buffer into an OutputStream. */
public final class CodedOutputStreamMicro {
    public static final int DEFAULT_BUFFER_SIZE = 4096;
    public static final int LITTLE_ENDIAN_64_SIZE = 8;

    private final byte[] buffer;
    private final int limit;
    private int position;
    private final OutputStream output;

    private CodedOutputStreamMicro(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
        this.output = null;
    }

    private CodedOutputStreamMicro(OutputStream output, byte[] buffer) {
        this.buffer = buffer;
        this.position = 0;
        this.limit = buffer.length;
        this.output = output;
    }

    public static CodedOutputStreamMicro newInstance(byte[] flatArray, int offset, int length) {
        return new CodedOutputStreamMicro(flatArray, offset, length);
    }

    /**
     * The stream buffer is always 4096 bytes here. The library also has newInstance(byte[]) for a
     * whole array and newInstance(OutputStream, int) for a chosen buffer size.
     */
    public static CodedOutputStreamMicro newInstance(OutputStream output) {
        return new CodedOutputStreamMicro(output, new byte[DEFAULT_BUFFER_SIZE]);
    }

    // ----- fields with tag -----

    public void writeDouble(int fieldNumber, double value) throws IOException {
        // Writers here cover only double, int32/64, uint32/64, bool, string, bytes and messages.
        // The library writer also covers float, sint, fixed, sfixed and enum fields, each with a
        // matching compute...Size method.
        writeTag(fieldNumber, WireFormatMicro.WIRETYPE_FIXED64);
        writeDoubleNoTag(value);
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
        writeInt32NoTag(value);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
        writeRawByte(value ? 1 : 0);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        writeTag(fieldNumber, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
        writeStringNoTag(value);
    }

    public void writeMessage(int fieldNumber, MessageMicro value) throws IOException {
        writeTag(fieldNumber, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
        writeMessageNoTag(value);
    }

    public void writeBytes(int fieldNumber, ByteStringMicro value) throws IOException {
        writeTag(fieldNumber, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
        writeBytesNoTag(value);
    }

    public void writeUInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint32(value);
    }

    // ----- values without tag -----

    public void writeDoubleNoTag(double value) throws IOException {
        writeRawLittleEndian64(Double.doubleToLongBits(value));
    }

    /** Negative values are sign-extended to 64 bits, so they take ten bytes. */
    public void writeInt32NoTag(int value) throws IOException {
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public void writeStringNoTag(String value) throws IOException {
        byte[] bytes = utf8(value);
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeMessageNoTag(MessageMicro value) throws IOException {
        writeRawVarint32(value.getCachedSize());
        value.writeTo(this);
    }

    public void writeBytesNoTag(ByteStringMicro value) throws IOException {
        byte[] bytes = value.toByteArray();
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    // ----- sizes -----

    public static int computeDoubleSize(int fieldNumber, double value) {
        return computeTagSize(fieldNumber) + LITTLE_ENDIAN_64_SIZE;
    }

    public static int computeUInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        return computeTagSize(fieldNumber) + 1;
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return computeTagSize(fieldNumber) + computeStringSizeNoTag(value);
    }

    public static int computeMessageSize(int fieldNumber, MessageMicro value) {
        return computeTagSize(fieldNumber) + computeMessageSizeNoTag(value);
    }

    public static int computeBytesSize(int fieldNumber, ByteStringMicro value) {
        return computeTagSize(fieldNumber) + computeBytesSizeNoTag(value);
    }

    public static int computeUInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeRawVarint32Size(value);
    }

    public static int computeInt32SizeNoTag(int value) {
        return value >= 0 ? computeRawVarint32Size(value) : 10;
    }

    public static int computeStringSizeNoTag(String value) {
        int length = utf8(value).length;
        return computeRawVarint32Size(length) + length;
    }

    public static int computeMessageSizeNoTag(MessageMicro value) {
        int size = value.getSerializedSize();
        return computeRawVarint32Size(size) + size;
    }

    public static int computeBytesSizeNoTag(ByteStringMicro value) {
        return computeRawVarint32Size(value.size()) + value.size();
    }

    public static int computeTagSize(int fieldNumber) {
        return computeRawVarint32Size(WireFormatMicro.makeTag(fieldNumber, 0));
    }

    public static int computeRawVarint32Size(int value) {
        if ((value & (0xffffffff << 7)) == 0) {
            return 1;
        }
        if ((value & (0xffffffff << 14)) == 0) {
            return 2;
        }
        if ((value & (0xffffffff << 21)) == 0) {
            return 3;
        }
        if ((value & (0xffffffff << 28)) == 0) {
            return 4;
        }
        return 5;
    }

    public static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    // ----- raw output -----

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeRawVarint32(WireFormatMicro.makeTag(fieldNumber, wireType));
    }

    public void writeRawVarint32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeRawLittleEndian32(int value) throws IOException {
        writeRawByte(value & 0xFF);
        writeRawByte((value >> 8) & 0xFF);
        writeRawByte((value >> 16) & 0xFF);
        writeRawByte((value >> 24) & 0xFF);
    }

    public void writeRawLittleEndian64(long value) throws IOException {
        writeRawLittleEndian32((int) value);
        writeRawLittleEndian32((int) (value >>> 32));
    }

    public void writeRawByte(int value) throws IOException {
        if (position == limit) {
            refreshBuffer();
        }
        buffer[position++] = (byte) value;
    }

    public void writeRawBytes(byte[] value) throws IOException {
        for (byte b : value) {
            writeRawByte(b);
        }
    }

    /** Sends buffered bytes to the stream; does nothing for an array-backed writer. */
    public void flush() throws IOException {
        if (output != null) {
            output.write(buffer, 0, position);
            position = 0;
        }
    }

    public int spaceLeft() {
        if (output != null) {
            throw new UnsupportedOperationException("spaceLeft() can only be called on CodedOutputStreams that are "
                    + "writing to a flat array.");
        }
        return limit - position;
    }

    public void checkNoSpaceLeft() {
        if (spaceLeft() != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }

    private void refreshBuffer() throws IOException {
        if (output == null) {
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        output.write(buffer, 0, position);
        position = 0;
    }

    private static byte[] utf8(String value) {
        try {
            return value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }
}
