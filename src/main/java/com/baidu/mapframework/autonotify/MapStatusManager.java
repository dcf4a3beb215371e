package com.baidu.mapframework.autonotify;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps whether a route page is open, tells the registered listeners when the map goes to the
 * foreground or the background, and sends these events to the head unit as status broadcasts
 * (NotifySender).
 */
public class MapStatusManager {

    /**
     * Hears when the map goes to the foreground or the background.
     */
    public interface StatusListener {
        void onMapStatusChanged(boolean foreground);
    }

    /**
     * The registered status listeners.
     */
    public static class ListenerGroup {
        private final List<StatusListener> listeners = new ArrayList<>();

        public synchronized void addListener(StatusListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        void notifyStatus(boolean foreground) {
            List<StatusListener> copy;
            synchronized (this) {
                copy = new ArrayList<>(listeners);
            }
            for (StatusListener listener : copy) {
                listener.onMapStatusChanged(foreground);
            }
        }
    }

    /**
     * Tells the listeners and the head unit that the map went to the foreground (resume) or the
     * background (pause). The application calls each once per transition.
     */
    public class StatusController {
        public void resume() {
            listenerGroup.notifyStatus(true);
            notifySender.notifyMapForeground();
        }

        public void pause() {
            listenerGroup.notifyStatus(false);
            notifySender.notifyMapBackground();
        }
    }

    /**
     * Announces route pages: register when one opens (its route planning starts), unregister when
     * it closes.
     */
    public class StatusNotifier {
        private int routePages;

        public void register() {
            synchronized (this) {
                routePages++;
            }
            notifySender.notifyRouteStart();
        }

        public synchronized void unregister() {
            if (routePages > 0) {
                routePages--;
            }
        }
    }

    /**
     * Announces the status value a page records: the number of routes shown once planning is done.
     */
    public class StatusRecorder {
        public void record(String value) {
            notifySender.notifyRouteEnd();
            notifySender.notifyRouteCount(value);
        }
    }

    private static final MapStatusManager INSTANCE = new MapStatusManager();

    private final NotifySender notifySender = new NotifySender();
    private final ListenerGroup listenerGroup = new ListenerGroup();
    private final StatusController statusController = new StatusController();
    private final StatusNotifier statusNotifier = new StatusNotifier();
    private final StatusRecorder statusRecorder = new StatusRecorder();

    public static MapStatusManager getInstance() {
        return INSTANCE;
    }

    public ListenerGroup getListener() {
        return listenerGroup;
    }

    public StatusController getStatusController() {
        return statusController;
    }

    public StatusNotifier getStatusNotifier() {
        return statusNotifier;
    }

    public StatusRecorder getStatusRecorder() {
        return statusRecorder;
    }
}
