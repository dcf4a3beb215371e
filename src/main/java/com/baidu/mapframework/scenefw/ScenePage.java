package com.baidu.mapframework.scenefw;

import com.baidu.mapframework.app.fpstack.BasePage;

/**
 * The page that shows scenes; while it is the latest page, a scene owns the map screen.
 */
public class ScenePage extends BasePage {
}
