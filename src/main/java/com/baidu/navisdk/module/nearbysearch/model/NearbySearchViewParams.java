/*
 * An immutable value: the constructor fixes the source and four layout ids, and only getters
 * follow, so one instance can be shared by every view built from it. Portrait and landscape each
 * get a page layout and an item layout.
 */
package com.baidu.navisdk.module.nearbysearch.model;

/** Who shows a nearby-search view (source 2: light navigation) and the layouts it is built from (-1: none). */
public class NearbySearchViewParams {
    private final int source;
    private final int portraitLayoutId;
    private final int portraitItemLayoutId;
    private final int landscapeLayoutId;
    private final int landscapeItemLayoutId;

    /**
     * The order is portrait page, portrait item, landscape page, landscape item. All four are
     * plain ints, so swapping two of them still compiles.
     */
    public NearbySearchViewParams(int source, int portraitLayoutId, int portraitItemLayoutId, int landscapeLayoutId,
                                  int landscapeItemLayoutId) {
        this.source = source;
        this.portraitLayoutId = portraitLayoutId;
        this.portraitItemLayoutId = portraitItemLayoutId;
        this.landscapeLayoutId = landscapeLayoutId;
        this.landscapeItemLayoutId = landscapeItemLayoutId;
    }

    public int getSource() {
        return source;
    }

    public int getPortraitLayoutId() {
        return portraitLayoutId;
    }

    public int getPortraitItemLayoutId() {
        return portraitItemLayoutId;
    }

    public int getLandscapeLayoutId() {
        return landscapeLayoutId;
    }

    public int getLandscapeItemLayoutId() {
        return landscapeItemLayoutId;
    }
}
