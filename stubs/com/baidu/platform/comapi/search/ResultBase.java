// Stand-in for the search client's result base: the id of the request that produced it.
package com.baidu.platform.comapi.search;

public class ResultBase {
    private int requestId;

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
