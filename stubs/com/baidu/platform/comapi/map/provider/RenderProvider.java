// Stand-in for the map engine's source of render data for a route overlay.
package com.baidu.platform.comapi.map.provider;

public interface RenderProvider {
    /** Render data as a JSON string. */
    String getRenderData();
}
