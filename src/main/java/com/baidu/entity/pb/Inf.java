/*
 * Holds one optional nested Content message as field 1 and converts it to and from protobuf micro
 * wire format. Content carries two strings in fields 1 and 2 and a raw byte string in field 3,
 * each with a presence flag that setters raise and clear methods drop. Parsing goes from parseFrom
 * through mergeFrom into a fresh Content read with readMessage. writeTo writes Content with a
 * length prefix taken from its cached size.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** POI detail reply. */
public final class Inf extends MessageMicro {
    private boolean hasContent;
    /**
     * Null until a Content is set or parsed. hasContent is the flag to check, since getContent
     * returns null while it is false.
     */
    private Content content_ = null;
    private int cachedSize = -1;

    public static Inf parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Inf) new Inf().mergeFrom(data);
    }

    public boolean hasContent() {
        return this.hasContent;
    }

    public Content getContent() {
        return this.content_;
    }

    public Inf setContent(Content value) {
        this.hasContent = true;
        this.content_ = value;
        return this;
    }

    public Inf clearContent() {
        this.hasContent = false;
        this.content_ = null;
        return this;
    }

    public final Inf clear() {
        clearContent();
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
        if (hasContent()) {
            // The nested size is a tag byte plus a length varint plus Content's own size; this
            // call also stores that size inside Content.
            size += CodedOutputStreamMicro.computeMessageSize(1, getContent());
        }
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasContent()) {
            // writeMessage takes the length prefix from Content's getCachedSize, which recomputes
            // only while it is -1.
            output.writeMessage(1, getContent());
        }
    }

    public Inf mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A new Content is built for each occurrence, so a second field 1 replaces the
                    // first instead of merging into it.
                    Content value1 = new Content();
                    input.readMessage(value1);
                    setContent(value1);
                    break;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Detail fields of one POI: two strings and one opaque byte string, each optional and tracked
     * by its own presence flag.
     */
    public static final class Content extends MessageMicro {
        private boolean hasUid;
        private String uid_ = "";
        private boolean hasName;
        private String name_ = "";
        private boolean hasDynamicclick;
        /**
         * Defaults to the empty byte string rather than null, and clearDynamicclick restores that
         * default.
         */
        private ByteStringMicro dynamicclick_ = ByteStringMicro.EMPTY;
        /**
         * -1 until getSerializedSize runs. Setters do not reset it, so the parent's length prefix
         * uses the last size computed here.
         */
        private int cachedSize = -1;

        public boolean hasUid() {
            return this.hasUid;
        }

        public String getUid() {
            return this.uid_;
        }

        public Content setUid(String value) {
            this.hasUid = true;
            this.uid_ = value;
            return this;
        }

        public Content clearUid() {
            this.hasUid = false;
            this.uid_ = "";
            return this;
        }

        public boolean hasName() {
            return this.hasName;
        }

        public String getName() {
            return this.name_;
        }

        public Content setName(String value) {
            this.hasName = true;
            this.name_ = value;
            return this;
        }

        public Content clearName() {
            this.hasName = false;
            this.name_ = "";
            return this;
        }

        public boolean hasDynamicclick() {
            return this.hasDynamicclick;
        }

        public ByteStringMicro getDynamicclick() {
            return this.dynamicclick_;
        }

        public Content setDynamicclick(ByteStringMicro value) {
            this.hasDynamicclick = true;
            this.dynamicclick_ = value;
            return this;
        }

        public Content clearDynamicclick() {
            this.hasDynamicclick = false;
            this.dynamicclick_ = ByteStringMicro.EMPTY;
            return this;
        }

        public final Content clear() {
            clearUid();
            clearName();
            clearDynamicclick();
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
            if (hasUid()) {
                size += CodedOutputStreamMicro.computeStringSize(1, getUid());
            }
            if (hasName()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getName());
            }
            if (hasDynamicclick()) {
                // For example, uid "u1" plus 4 bytes in field 3, with no name, gives (1 + 1 + 2) +
                // (1 + 1 + 4) = 10 bytes.
                size += CodedOutputStreamMicro.computeBytesSize(3, getDynamicclick());
            }
            this.cachedSize = size;
            return size;
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasUid()) {
                output.writeString(1, getUid());
            }
            if (hasName()) {
                output.writeString(2, getName());
            }
            if (hasDynamicclick()) {
                output.writeBytes(3, getDynamicclick());
            }
        }

        public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited (field << 3 |
                    // 2), and a repeat of any of them overwrites that field.
                    case 10:
                        setUid(input.readString());
                        break;
                    case 18:
                        setName(input.readString());
                        break;
                    case 26:
                        setDynamicclick(input.readBytes());
                        break;
                    default:
                        // Any other field is skipped, and a false result stops the parse, keeping
                        // the fields read so far.
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
