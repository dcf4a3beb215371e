// Stand-in for the search client's city-list result (a keyword that names several cities).
package com.baidu.platform.comapi.search;

import java.util.ArrayList;
import java.util.List;

public class CityListResult extends ResultBase {
    public static class Citys {
        public String name;
        public int code;
        public int num;
    }

    public List<Citys> citys = new ArrayList<Citys>();
}
