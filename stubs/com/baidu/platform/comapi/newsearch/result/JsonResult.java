// Stand-in for the search client's reply that carries JSON text.
package com.baidu.platform.comapi.newsearch.result;

public class JsonResult extends AbstractSearchResult {
    private final String result;

    public JsonResult(int requestId, int resultType, String result) {
        super(resultType);
        setRequestId(requestId);
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
