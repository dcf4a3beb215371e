/*
 * Carries two repeated fields, raw byte labels under field 1 and CostList messages under field 2,
 * and converts them to and from protobuf bytes. mergeFrom appends every occurrence to its list in
 * the order read, and nothing in the code pairs the n-th label with the n-th cost list. writeTo
 * emits all labels before all cost lists, so input that interleaved the two fields comes out
 * grouped by field.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Last week's travel costs of one route. */
public final class RouteLastWeekCost extends MessageMicro {
    /**
     * Starts as the shared immutable empty list; the add methods swap in an ArrayList on first
     * use, since adding to Collections.emptyList() throws UnsupportedOperationException.
     */
    private List<ByteStringMicro> dayLabel_ = Collections.emptyList();
    private List<CostList> costList_ = Collections.emptyList();
    private int cachedSize = -1;

    public static RouteLastWeekCost parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (RouteLastWeekCost) new RouteLastWeekCost().mergeFrom(data);
    }

    /**
     * Returns the live list rather than a copy; before the first add it is the immutable empty
     * list.
     */
    public List<ByteStringMicro> getDayLabelList() {
        return this.dayLabel_;
    }

    public RouteLastWeekCost addDayLabel(ByteStringMicro value) {
        // A null element is dropped and the call still returns this, so a chain of calls
        // continues.
        if (value == null) {
            return this;
        }
        if (this.dayLabel_.isEmpty()) {
            this.dayLabel_ = new ArrayList<>();
        }
        this.dayLabel_.add(value);
        return this;
    }

    public RouteLastWeekCost clearDayLabel() {
        this.dayLabel_ = Collections.emptyList();
        return this;
    }

    public List<CostList> getCostListList() {
        return this.costList_;
    }

    public RouteLastWeekCost addCostList(CostList value) {
        if (value == null) {
            return this;
        }
        if (this.costList_.isEmpty()) {
            this.costList_ = new ArrayList<>();
        }
        this.costList_.add(value);
        return this;
    }

    public RouteLastWeekCost clearCostList() {
        this.costList_ = Collections.emptyList();
        return this;
    }

    public final RouteLastWeekCost clear() {
        clearDayLabel();
        clearCostList();
        this.cachedSize = -1;
        return this;
    }

    /**
     * No field is marked required, so every instance reports itself complete.
     */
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
        for (ByteStringMicro element : getDayLabelList()) {
            // Each label adds its tag byte, a length varint and its bytes: a 3-byte label adds 1 +
            // 1 + 3 = 5.
            size += CodedOutputStreamMicro.computeBytesSize(1, element);
        }
        for (CostList element : getCostListList()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, element);
        }
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (ByteStringMicro element : getDayLabelList()) {
            output.writeBytes(1, element);
        }
        for (CostList element : getCostListList()) {
            output.writeMessage(2, element);
        }
    }

    public RouteLastWeekCost mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    addDayLabel(input.readBytes());
                    break;
                // Tag 18 is (2 << 3) | 2, field 2 length-delimited; a fresh CostList is filled
                // from the length-prefixed slice and then appended.
                case 18:
                    CostList value2 = new CostList();
                    input.readMessage(value2);
                    addCostList(value2);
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
