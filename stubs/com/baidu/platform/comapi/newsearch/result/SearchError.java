// Stand-in for the search client's failure reply: result type of the request and an error code.
package com.baidu.platform.comapi.newsearch.result;

public class SearchError extends AbstractSearchResult {
    private final int errorCode;

    public SearchError(int resultType, int errorCode) {
        super(resultType);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "SearchError{type=" + resultType + ", code=" + errorCode + "}";
    }
}
