/*
 * Holds a repeated 64-bit value list as field 1 of a protobuf micro message and converts it to and
 * from the wire format. Values enter through mergeFrom or addCostList. getSerializedSize counts
 * them and stores the total, which getCachedSize reuses. writeTo writes them in list order, one
 * tagged varint per value.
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

/** Cost samples of one time slot. */
public final class CostList extends MessageMicro {
    /**
     * Starts as the shared immutable empty list, and addCostList swaps in an ArrayList on the
     * first add. So adding through the list returned by getCostListList while it is still empty
     * throws UnsupportedOperationException.
     */
    private List<Long> costList_ = Collections.emptyList();
    /**
     * -1 means not yet computed; addCostList leaves it untouched, and only getSerializedSize and
     * clear change it.
     */
    private int cachedSize = -1;

    public static CostList parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (CostList) new CostList().mergeFrom(data);
    }

    public List<Long> getCostListList() {
        return this.costList_;
    }

    public CostList addCostList(long value) {
        if (this.costList_.isEmpty()) {
            this.costList_ = new ArrayList<>();
        }
        this.costList_.add(value);
        return this;
    }

    public CostList clearCostList() {
        this.costList_ = Collections.emptyList();
        return this;
    }

    public final CostList clear() {
        clearCostList();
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
        for (long element : getCostListList()) {
            // Each value costs one tag byte plus its varint: 5 takes 1 + 1 = 2 bytes, while a
            // negative value takes 1 + 10 = 11.
            size += CodedOutputStreamMicro.computeInt64Size(1, element);
        }
        this.cachedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (long element : getCostListList()) {
            output.writeInt64(1, element);
        }
    }

    public CostList mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and each occurrence appends
                // one value in stream order.
                case 8:
                    addCostList(input.readInt64());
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
