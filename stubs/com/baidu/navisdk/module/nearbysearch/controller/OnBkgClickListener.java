// Stand-in for the navigation engine's listener of taps on search result points.
package com.baidu.navisdk.module.nearbysearch.controller;

import com.baidu.navisdk.model.datastruct.SearchPoi;

public interface OnBkgClickListener {
    void onPoiClick(int id, SearchPoi node, boolean isFromSearch);
}
