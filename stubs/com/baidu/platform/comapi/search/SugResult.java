// Stand-in for the search client's suggestion result: the suggested place names, uids and sub-titles.
package com.baidu.platform.comapi.search;

import java.util.ArrayList;
import java.util.List;

public class SugResult extends ResultBase {
    public final List<String> names = new ArrayList<String>();
    public final List<String> uids = new ArrayList<String>();
    public final List<String> subTitles = new ArrayList<String>();
}
