// Stand-in for the search client's ErrorNoModel; nothing on the start path uses it, so it has no members yet.
package com.baidu.platform.comapi.newsearch;

public class ErrorNoModel {
}
