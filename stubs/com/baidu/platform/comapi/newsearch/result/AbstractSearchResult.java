// Stand-in for the search client's reply base: carries the result type of the reply.
package com.baidu.platform.comapi.newsearch.result;

public abstract class AbstractSearchResult {
    protected final int resultType;

    protected AbstractSearchResult(int resultType) {
        this.resultType = resultType;
    }

    public int getResultType() {
        return resultType;
    }

    private int requestId;

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
