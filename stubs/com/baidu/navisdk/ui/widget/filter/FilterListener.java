// Stand-in for the navigation engine's search filter listener: the chosen category with its sub-keys.
package com.baidu.navisdk.ui.widget.filter;

import java.util.ArrayList;
import java.util.HashMap;

public interface FilterListener {
    void onFilterChanged(HashMap<String, ArrayList<String>> criteria);
}
