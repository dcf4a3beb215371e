// Stand-in for the search client's request parameters (SearchParams); nothing on the start path uses it, so it has no members yet.
package com.baidu.platform.comapi.newsearch.params;

public class SearchParams {
}
