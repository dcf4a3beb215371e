// Stand-in for the search proxy's SearchMode; nothing on the start path uses it, so it has no members yet.
package com.baidu.mapframework.searchproxy;

public class SearchMode {
}
