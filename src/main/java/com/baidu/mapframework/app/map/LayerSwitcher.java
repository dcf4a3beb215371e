package com.baidu.mapframework.app.map;

import android.os.Bundle;

import com.baidu.platform.comapi.map.MapController;

/**
 * The map a page wants while it is shown: the theme and scene it is drawn in and the base-map
 * layers it turns off (a mask, one bit a layer). The page stack applies it when the page shows and
 * puts the map back when the page goes.
 */
public class LayerSwitcher {
    private final int theme;
    private final int scene;
    private final int disabledLayers;
    private int savedTheme;
    private int savedScene;

    private LayerSwitcher(Builder builder) {
        theme = builder.theme;
        scene = builder.scene;
        disabledLayers = builder.disabledLayers;
    }

    /** Draws the map in this theme and scene and hides the disabled layers. */
    public void apply(MapController controller) {
        savedTheme = controller.getMapTheme();
        savedScene = controller.getMapScene();
        controller.setMapThemeScene(theme, scene, new Bundle());
        showDisabledLayers(controller, false);
    }

    /** Puts back the theme, scene and layers that apply found. */
    public void restore(MapController controller) {
        controller.setMapThemeScene(savedTheme, savedScene, new Bundle());
        showDisabledLayers(controller, true);
    }

    private void showDisabledLayers(MapController controller, boolean show) {
        for (int bit = 0; bit < Integer.SIZE; bit++) {
            if ((disabledLayers & (1 << bit)) != 0) {
                controller.getBaseMap().ShowLayers(1 << bit, show);
            }
        }
    }

    public static class Builder {
        private int theme;
        private int scene;
        private int disabledLayers;

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder scene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder disable(int layers) {
            this.disabledLayers = layers;
            return this;
        }

        public LayerSwitcher build() {
            return new LayerSwitcher(this);
        }
    }
}
