// Stand-in for the favourite engine's record kind (point or route).
package com.baidu.platform.comapi.favorite;

public enum FavoriteType {
    POI, ROUTE
}
