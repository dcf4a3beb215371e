package com.baidu.mapframework.scenefw;

/**
 * Answers which scene is current.
 */
public class SceneManager {

    private static final SceneManager INSTANCE = new SceneManager();

    private SceneManager() {
    }

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public Scene getCurrentScene() {
        return SceneStackManager.getInstance().getCurrentFpInstance();
    }
}
