// Stand-in for the search client's request parameters (ReverseGeoCodeSearchParams); nothing on the start path uses it, so it has no members yet.
package com.baidu.platform.comapi.newsearch.params.suggestion;

public class ReverseGeoCodeSearchParams {
}
