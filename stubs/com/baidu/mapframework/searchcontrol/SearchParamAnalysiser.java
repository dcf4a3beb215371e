// Stand-in for the search dispatcher's SearchParamAnalysiser; nothing on the start path uses it, so it has no members yet.
package com.baidu.mapframework.searchcontrol;

public class SearchParamAnalysiser {
}
