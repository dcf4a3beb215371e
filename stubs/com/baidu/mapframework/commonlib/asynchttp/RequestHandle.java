// Stand-in for the app HTTP client's handle of a sent request (what BMRequest.checkPic returns).
package com.baidu.mapframework.commonlib.asynchttp;

public class RequestHandle {
}
