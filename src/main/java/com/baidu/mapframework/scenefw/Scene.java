package com.baidu.mapframework.scenefw;

/**
 * A scene: a named state of the map UI (home, route result...) shown by a ScenePage.
 */
public class Scene {

    private final String name;

    public Scene(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
