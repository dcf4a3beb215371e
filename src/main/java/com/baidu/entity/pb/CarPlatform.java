/*
 * Decodes and encodes a list of car records. Each record is a flat protobuf-micro message with
 * five string fields and three int32 fields. CarPlatform only wraps repeated field 1: parseFrom
 * feeds the bytes to mergeFrom, which appends one Cars for each tag-10 entry, and writeTo writes
 * them back in list order. Every field of Cars is optional and has its own has-flag, and only
 * flagged fields are sized and written. A decoded record therefore re-encodes only the fields that
 * were present in the input.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The user's cars as the car-owner service lists them. */
public final class CarPlatform extends MessageMicro {
    /**
     * Holds the shared immutable empty list until addCars first runs, and an ArrayList owned by
     * this message after that.
     */
    private List<Cars> cars_ = Collections.emptyList();
    /**
     * -1 until getSerializedSize runs, and -1 again after clear. addCars does not reset it, so a
     * size cached before an add goes stale.
     */
    private int cachedSize = -1;

    /**
     * Merges the whole array into a new instance. Truncated or malformed bytes raise
     * InvalidProtocolBufferMicroException instead of returning a partial list.
     */
    public static CarPlatform parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (CarPlatform) new CarPlatform().mergeFrom(data);
    }

    public List<Cars> getCarsList() {
        return this.cars_;
    }

    /**
     * The index must be below getCarsList().size(). Any other index, including any index on an
     * empty list, throws from the list.
     */
    public Cars getCars(int index) {
        return this.cars_.get(index);
    }

    /**
     * A null argument is ignored and the message comes back unchanged, so chained calls are not
     * interrupted.
     */
    public CarPlatform addCars(Cars value) {
        if (value == null) {
            return this;
        }
        if (this.cars_.isEmpty()) {
            this.cars_ = new ArrayList<>();
        }
        this.cars_.add(value);
        return this;
    }

    /**
     * Rebinds the field to the shared empty list, so a list handed out earlier by getCarsList
     * keeps its contents.
     */
    public CarPlatform clearCars() {
        this.cars_ = Collections.emptyList();
        return this;
    }

    /**
     * Clears the list and forgets the cached size. Cars objects that were in the list are not
     * cleared themselves.
     */
    public final CarPlatform clear() {
        clearCars();
        this.cachedSize = -1;
        return this;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Adds one length-delimited entry per car: the tag byte for field 1, a length varint, then the
     * car's own size. A car with a 20-byte body gives 1 + 1 + 20 = 22. computeMessageSize also
     * refreshes that car's cached size.
     */
    public int getSerializedSize() {
        int size = 0;
        for (Cars element : getCarsList()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Writes the cars in list order. The prefix before each car is its cached size, so sizes must
     * be current before this runs.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Cars element : getCarsList()) {
            output.writeMessage(1, element);
        }
    }

    public CarPlatform mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is (1 << 3) | 2. Each occurrence yields a new Cars appended to the list, so
                // merging twice into one instance concatenates the two lists.
                case 10:
                    Cars value1 = new Cars();
                    input.readMessage(value1);
                    addCars(value1);
                    break;
                default:
                    // Unknown tags are skipped. A false return from parseUnknownField ends parsing
                    // with the cars read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * One car record. Strings take fields 1 to 5 and int32 values take fields 6 to 8. Each field
     * has a has-flag, so an explicit empty string or 0 can be told apart from a missing field.
     */
    public static final class Cars extends MessageMicro {
        private boolean hasSid;
        private String sid_ = "";
        private boolean hasCarIcon;
        private String carIcon_ = "";
        private boolean hasPlate;
        private String plate_ = "";
        private boolean hasBrand;
        private String brand_ = "";
        private boolean hasGuid;
        private String guid_ = "";
        private boolean hasTag;
        private int tag_ = 0;
        private boolean hasCarDefault;
        private int carDefault_ = 0;
        private boolean hasCarType;
        private int carType_ = 0;
        private int cachedSize = -1;

        public boolean hasSid() {
            return this.hasSid;
        }

        public String getSid() {
            return this.sid_;
        }

        /**
         * Marks the field present even for an empty string, which then still costs two bytes on
         * the wire: the tag and a zero length.
         */
        public Cars setSid(String value) {
            this.hasSid = true;
            this.sid_ = value;
            return this;
        }

        /**
         * Resets the flag and restores the empty-string default, so hasSid is false until a new
         * set.
         */
        public Cars clearSid() {
            this.hasSid = false;
            this.sid_ = "";
            return this;
        }

        public boolean hasCarIcon() {
            return this.hasCarIcon;
        }

        public String getCarIcon() {
            return this.carIcon_;
        }

        public Cars setCarIcon(String value) {
            this.hasCarIcon = true;
            this.carIcon_ = value;
            return this;
        }

        public Cars clearCarIcon() {
            this.hasCarIcon = false;
            this.carIcon_ = "";
            return this;
        }

        public boolean hasPlate() {
            return this.hasPlate;
        }

        public String getPlate() {
            return this.plate_;
        }

        public Cars setPlate(String value) {
            this.hasPlate = true;
            this.plate_ = value;
            return this;
        }

        public Cars clearPlate() {
            this.hasPlate = false;
            this.plate_ = "";
            return this;
        }

        public boolean hasBrand() {
            return this.hasBrand;
        }

        public String getBrand() {
            return this.brand_;
        }

        public Cars setBrand(String value) {
            this.hasBrand = true;
            this.brand_ = value;
            return this;
        }

        public Cars clearBrand() {
            this.hasBrand = false;
            this.brand_ = "";
            return this;
        }

        public boolean hasGuid() {
            return this.hasGuid;
        }

        public String getGuid() {
            return this.guid_;
        }

        public Cars setGuid(String value) {
            this.hasGuid = true;
            this.guid_ = value;
            return this;
        }

        public Cars clearGuid() {
            this.hasGuid = false;
            this.guid_ = "";
            return this;
        }

        public boolean hasTag() {
            return this.hasTag;
        }

        public int getTag() {
            return this.tag_;
        }

        /**
         * tag_ is a data field (field 6) named tag. It has nothing to do with the wire tags that
         * mergeFrom reads.
         */
        public Cars setTag(int value) {
            this.hasTag = true;
            this.tag_ = value;
            return this;
        }

        public Cars clearTag() {
            this.hasTag = false;
            this.tag_ = 0;
            return this;
        }

        public boolean hasCarDefault() {
            return this.hasCarDefault;
        }

        public int getCarDefault() {
            return this.carDefault_;
        }

        /**
         * An explicit 0 is still written, because presence comes from hasCarDefault, not from the
         * value.
         */
        public Cars setCarDefault(int value) {
            this.hasCarDefault = true;
            this.carDefault_ = value;
            return this;
        }

        public Cars clearCarDefault() {
            this.hasCarDefault = false;
            this.carDefault_ = 0;
            return this;
        }

        public boolean hasCarType() {
            return this.hasCarType;
        }

        public int getCarType() {
            return this.carType_;
        }

        public Cars setCarType(int value) {
            this.hasCarType = true;
            this.carType_ = value;
            return this;
        }

        public Cars clearCarType() {
            this.hasCarType = false;
            this.carType_ = 0;
            return this;
        }

        /**
         * Resets all eight fields and their flags to their defaults and forgets the cached size,
         * so the record encodes to zero bytes.
         */
        public final Cars clear() {
            clearSid();
            clearCarIcon();
            clearPlate();
            clearBrand();
            clearGuid();
            clearTag();
            clearCarDefault();
            clearCarType();
            this.cachedSize = -1;
            return this;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Counts a field only when its flag is set. With only plate "A1" and carType 2 set, the
         * total is (1 + 1 + 2) + (1 + 1) = 6.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasSid()) {
                size += CodedOutputStreamMicro.computeStringSize(1, getSid());
            }
            if (hasCarIcon()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getCarIcon());
            }
            if (hasPlate()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getPlate());
            }
            if (hasBrand()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getBrand());
            }
            if (hasGuid()) {
                size += CodedOutputStreamMicro.computeStringSize(5, getGuid());
            }
            if (hasTag()) {
                size += CodedOutputStreamMicro.computeInt32Size(6, getTag());
            }
            if (hasCarDefault()) {
                size += CodedOutputStreamMicro.computeInt32Size(7, getCarDefault());
            }
            if (hasCarType()) {
                size += CodedOutputStreamMicro.computeInt32Size(8, getCarType());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Writes fields in field-number order under the same flags that getSerializedSize checks,
         * so the bytes written match the computed size.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasSid()) {
                output.writeString(1, getSid());
            }
            if (hasCarIcon()) {
                output.writeString(2, getCarIcon());
            }
            if (hasPlate()) {
                output.writeString(3, getPlate());
            }
            if (hasBrand()) {
                output.writeString(4, getBrand());
            }
            if (hasGuid()) {
                output.writeString(5, getGuid());
            }
            if (hasTag()) {
                output.writeInt32(6, getTag());
            }
            if (hasCarDefault()) {
                output.writeInt32(7, getCarDefault());
            }
            if (hasCarType()) {
                output.writeInt32(8, getCarType());
            }
        }

        /**
         * Reads until readTag returns 0 at the end of the input, or until an unskippable tag stops
         * it.
         */
        public Cars mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The string tags run from 10 to 42 in steps of 8, because field n with wire
                    // type 2 is (n << 3) | 2. So 26 is field 3, the plate, and 42 is field 5.
                    case 10:
                        setSid(input.readString());
                        break;
                    case 18:
                        setCarIcon(input.readString());
                        break;
                    case 26:
                        setPlate(input.readString());
                        break;
                    case 34:
                        setBrand(input.readString());
                        break;
                    case 42:
                        setGuid(input.readString());
                        break;
                    // 48, 56 and 64 are fields 6, 7 and 8 as varints, (n << 3) | 0. A repeated
                    // occurrence overwrites the earlier value.
                    case 48:
                        setTag(input.readInt32());
                        break;
                    case 56:
                        setCarDefault(input.readInt32());
                        break;
                    case 64:
                        setCarType(input.readInt32());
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
}
