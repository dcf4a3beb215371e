// Stand-in for the search client's reply that carries one protobuf message.
package com.baidu.platform.comapi.newsearch.result;

import com.google.protobuf.micro.MessageMicro;

public class ProtobufResult extends AbstractSearchResult {
    private final MessageMicro result;

    public ProtobufResult(int resultType, MessageMicro result) {
        super(resultType);
        this.result = result;
    }

    public ProtobufResult(int requestId, int resultType, MessageMicro result) {
        this(resultType, result);
        setRequestId(requestId);
    }

    public MessageMicro getResult() {
        return result;
    }
}
