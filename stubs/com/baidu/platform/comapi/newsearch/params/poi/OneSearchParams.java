// Stand-in for the search client's request parameters (OneSearchParams); nothing on the start path uses it, so it has no members yet.
package com.baidu.platform.comapi.newsearch.params.poi;

public class OneSearchParams {
}
