// Stand-in for the engine's network switches: the engine requests nothing, so they switch nothing.
package com.baidu.platform.comjni.engine;

public class NAEngine {
    public static void setHttpsEnable(boolean enable) {
    }

    public static void setNewDomainEnable(boolean enable) {
    }
}
