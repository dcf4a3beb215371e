// Stand-in for the navigation engine's named-subscriber bus: its subscribers are message-center subscribers with a name, registered with NaviMessageCenter.
package com.baidu.navisdk.framework.message;

public class EventBusCenter {
    /** A message-center subscriber that names itself. */
    public interface Subscriber extends MessageCenter.Subscriber {
        String getName();
    }
}
