// Stand-in for the search client's reply that carries raw bytes.
package com.baidu.platform.comapi.newsearch.result;

public class ByteArrayResult extends AbstractSearchResult {
    private final byte[] result;

    public ByteArrayResult(int requestId, int resultType, byte[] result) {
        super(resultType);
        setRequestId(requestId);
        this.result = result;
    }

    public byte[] getResult() {
        return result;
    }
}
