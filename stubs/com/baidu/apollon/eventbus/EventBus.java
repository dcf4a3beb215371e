// Stand-in for the wallet SDK base library (EventBus): not reached on the start path, so it stays empty.
package com.baidu.apollon.eventbus;

public class EventBus {
    public static class Event {
    }
    public static class ThreadMode {
    }
}
