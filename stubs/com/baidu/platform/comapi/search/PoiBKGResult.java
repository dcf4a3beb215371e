// Stand-in for the search engine's result of background POIs inside a map bound.
package com.baidu.platform.comapi.search;

import java.util.ArrayList;

public class PoiBKGResult {
    public ArrayList<PoiBKGBlock> mBlockList;

    public static class PoiBKGBlock {
        public ArrayList<PoiBKGItem> mItemList;

        public static class PoiBKGItem {
            public String mUid;
        }
    }

    public void setRequestId(int requestId) {
    }
}
