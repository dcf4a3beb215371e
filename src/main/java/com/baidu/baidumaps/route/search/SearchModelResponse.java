/*
 * Result record handed to RouteSearchModel observers; success defaults to true.
 */
package com.baidu.baidumaps.route.search;

public class SearchModelResponse {
	public int requestType;
	public boolean success = true;
	public int errorCode;
	public String errorInfo;
	public int requestId;

}
