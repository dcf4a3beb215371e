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

    /**
     * Leaves the current scene; false when no scene is entered.
     */
    public synchronized boolean finishTopScene() {
        if (scenes.isEmpty()) {
            return false;
        }
        scenes.pop();
        return true;
    }

    /**
     * Back to the scene under the current one.
     */
    public void goBack() {
        finishTopScene();
    }

    /**
     * The entered scenes' names, bottom first, for logs.
     */
    public synchronized String getSceneStackInfo() {
        StringBuilder info = new StringBuilder();
        for (Scene scene : scenes) {
            info.append(scene.getName()).append(' ');
        }
        return info.toString().trim();
    }

    /**
     * The current scene, or null when no scene is entered.
     */
    public synchronized Scene getCurrentFpInstance() {
        return scenes.isEmpty() ? null : scenes.peek();
    }
}
