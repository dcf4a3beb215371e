// Stand-in for the search dispatcher's SearchEntity; nothing on the start path uses it, so it has no members yet.
package com.baidu.mapframework.searchcontrol;

public class SearchEntity {
}
