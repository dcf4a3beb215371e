// Stand-in for the navigation engine's nearby-search category: its name, icon and brand choices.
package com.baidu.navisdk.module.nearbysearch.model;

import java.util.ArrayList;
import java.util.HashMap;

public class NearbySearchInfo {
    private final int id;
    private final String name;
    private final int iconResId;
    private String brandKeyword;
    /** Brand keywords offered for this category, each with the string resource of its label. */
    private final ArrayList<String> brandList = new ArrayList<>();
    private final HashMap<String, Integer> brandNameMap = new HashMap<>();

    public NearbySearchInfo(int id, String name, int iconResId) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getBrandKeyword() {
        return brandKeyword;
    }

    public ArrayList<String> getBrandList() {
        return brandList;
    }

    public HashMap<String, Integer> getBrandNameMap() {
        return brandNameMap;
    }

    public void setBrandKeyword(String brandKeyword) {
        this.brandKeyword = brandKeyword;
    }
}
