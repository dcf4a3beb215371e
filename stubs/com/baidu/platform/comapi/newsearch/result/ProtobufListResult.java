// Stand-in for the search client's reply that carries several protobuf messages.
package com.baidu.platform.comapi.newsearch.result;

import com.google.protobuf.micro.MessageMicro;

import java.util.List;

public class ProtobufListResult extends AbstractSearchResult {
    private final List<MessageMicro> result;

    public ProtobufListResult(int requestId, int resultType, List<MessageMicro> result) {
        super(resultType);
        setRequestId(requestId);
        this.result = result;
    }

    public List<MessageMicro> getResult() {
        return result;
    }
}
