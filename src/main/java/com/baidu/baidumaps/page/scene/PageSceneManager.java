package com.baidu.baidumaps.page.scene;

import java.util.EnumSet;

/**
 * Which page scenes the app is in; a page enters its scene when shown and leaves it when gone.
 */
public class PageSceneManager {
    private static final PageSceneManager INSTANCE = new PageSceneManager();

    public enum Scene {
        ROUTE
    }

    private final EnumSet<Scene> activeScenes = EnumSet.noneOf(Scene.class);

    public static PageSceneManager getInstance() {
        return INSTANCE;
    }

    public synchronized void enter(Scene scene) {
        activeScenes.add(scene);
    }

    public synchronized void leave(Scene scene) {
        activeScenes.remove(scene);
    }

    public synchronized boolean isIn(Scene scene) {
        return activeScenes.contains(scene);
    }
}
