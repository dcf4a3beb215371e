// Stand-in for the page framework's description of the map layers a page wants (pages here return none).
package com.baidu.mapframework.app.map;

public class LayerSwitcher {
    public static class Builder {
    }
}
