// Stand-in for the search client's JsonResult; nothing on the start path uses it, so it has no members yet.
package com.baidu.platform.comapi.newsearch.result;

public class JsonResult {
}
