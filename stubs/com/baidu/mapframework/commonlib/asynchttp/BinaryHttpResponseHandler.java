// Stand-in for the HTTP client's binary response handler.
package com.baidu.mapframework.commonlib.asynchttp;

public abstract class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {
}
