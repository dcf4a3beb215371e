// Stand-in for the search client's request parameters (PoiDetailSearchParams); nothing on the start path uses it, so it has no members yet.
package com.baidu.platform.comapi.newsearch.params.detail;

public class PoiDetailSearchParams {
}
