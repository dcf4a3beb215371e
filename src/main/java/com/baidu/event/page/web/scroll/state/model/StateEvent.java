package com.baidu.event.page.web.scroll.state.model;

/**
 * Posted by a web page's scroll handling: state is true while the page itself takes the drag.
 */
public class StateEvent {
    public final boolean state;

    public StateEvent(boolean state) {
        this.state = state;
    }
}
