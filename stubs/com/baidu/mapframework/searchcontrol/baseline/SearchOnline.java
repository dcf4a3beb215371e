// Stand-in for the search dispatcher's SearchOnline; nothing on the start path uses it, so it has no members yet.
package com.baidu.mapframework.searchcontrol.baseline;

public class SearchOnline {
}
