// Stand-in for the HTTP client's response handler contract: the transport reports an outcome through it.
package com.baidu.mapframework.commonlib.asynchttp;

import org.apache.http.Header;

public interface NirvanaResponseHandlerInterface {

    void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
