// Stand-in for the map engine's GL renderer: only the flag telling that the GL context was re-created.
package com.baidu.platform.comapi.map;

public class MapRenderer {
    public static boolean isReinit;

    /** The stand-in renderer compiles no shaders, so there is no cache under the directory to clear. */
    public static void clearShaderCache(String dir) {
    }
}
