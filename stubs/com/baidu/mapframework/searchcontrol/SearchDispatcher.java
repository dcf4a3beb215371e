// Stand-in for the search dispatcher's SearchDispatcher; nothing on the start path uses it, so it has no members yet.
package com.baidu.mapframework.searchcontrol;

public class SearchDispatcher {
}
