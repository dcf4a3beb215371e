// Stand-in for the search dispatcher's SearchInterNationalDispatcher; nothing on the start path uses it, so it has no members yet.
package com.baidu.mapframework.searchcontrol.internation;

public class SearchInterNationalDispatcher {
}
