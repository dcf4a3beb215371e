// Stand-in for the search client's failure reply: result type of the request and an error code.
package com.baidu.platform.comapi.newsearch.result;

public class SearchError extends AbstractSearchResult {
    private final int errorCode;

    public SearchError(int resultType, int errorCode) {
        super(resultType);
        this.errorCode = errorCode;
    }

    /** A failure of request {@code requestId}; {@code source} names who failed it. */
    public SearchError(int requestId, int resultType, String source, int errorCode) {
        this(resultType, errorCode);
        setRequestId(requestId);
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "SearchError{type=" + resultType + ", code=" + errorCode + "}";
    }
}
