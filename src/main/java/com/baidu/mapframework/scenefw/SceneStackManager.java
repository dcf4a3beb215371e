package com.baidu.mapframework.scenefw;

import java.util.Stack;

/**
 * The stack of entered scenes; the top one is the current scene.
 */
public class SceneStackManager {

    private static final SceneStackManager INSTANCE = new SceneStackManager();

    private final Stack<Scene> scenes = new Stack<Scene>();

    private SceneStackManager() {
    }

    public static SceneStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Scene scene) {
        scenes.push(scene);
    }

    public synchronized void pop(Scene scene) {
        scenes.remove(scene);
    }

    /**
     * The current scene, or null when no scene is entered.
     */
    public synchronized Scene getCurrentFpInstance() {
        return scenes.isEmpty() ? null : scenes.peek();
    }
}
