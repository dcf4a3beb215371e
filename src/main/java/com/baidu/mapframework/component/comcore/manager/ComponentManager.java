/*
 * Creates one DefaultComponentManager on the first getComponentManager call, through holder-class
 * initialization, and returns it as IComponentManager.
 */
package com.baidu.mapframework.component.comcore.manager;

import com.baidu.mapframework.component.DefaultComponentManager;

public class ComponentManager {
    private static final class Holder {
        public static final DefaultComponentManager INSTANCE = new DefaultComponentManager();
    }

    public static IComponentManager getComponentManager() {
        return Holder.INSTANCE;
    }
}
