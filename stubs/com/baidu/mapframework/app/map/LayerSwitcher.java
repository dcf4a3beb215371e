// Stand-in for the page framework's description of the map layers a page wants (pages here return none).
package com.baidu.mapframework.app.map;

public class LayerSwitcher {
    public static class Builder {
        public Builder theme(int theme) {
            return this;
        }

        public Builder scene(int scene) {
            return this;
        }

        public Builder disable(int layers) {
            return this;
        }

        public LayerSwitcher build() {
            return new LayerSwitcher();
        }
    }
}
