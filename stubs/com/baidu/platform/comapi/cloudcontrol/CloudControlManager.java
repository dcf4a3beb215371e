// Stand-in for cloud control: the server is unreachable, so nothing arrives from it and every switch keeps its default;
// only data saved locally through saveCloudData is known and handed to the listeners of its key.
package com.baidu.platform.comapi.cloudcontrol;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudControlManager {

    private static final CloudControlManager INSTANCE = new CloudControlManager();

    private final Map<String, JSONObject> data = new HashMap<>();
    private final Map<String, List<CloudControlListener>> listeners = new HashMap<>();

    public static CloudControlManager getInstance() {
        return INSTANCE;
    }

    /** Nothing is pending on a first launch; the flag is passed back unchanged. */
    public boolean handleFirstLaunch(boolean firstLaunch) {
        return firstLaunch;
    }

    /** The cloud server cannot be reached; no command arrives. */
    public void requestCloudData() {
    }

    public synchronized boolean hasKey(String command) {
        return data.containsKey(command);
    }

    /** A key is on only when its saved content says "enable": 1. */
    public synchronized boolean isKeyEnabled(String command) {
        JSONObject content = data.get(command);
        return content != null && content.optInt("enable", 0) == 1;
    }

    public void saveCloudData(String command, String jsonContent) {
        JSONObject content;
        try {
            content = new JSONObject(jsonContent);
        } catch (JSONException | NullPointerException e) {
            return;
        }
        List<CloudControlListener> targets;
        synchronized (this) {
            data.put(command, content);
            List<CloudControlListener> list = listeners.get(command);
            targets = list == null ? new ArrayList<CloudControlListener>() : new ArrayList<>(list);
        }
        for (CloudControlListener listener : targets) {
            listener.onCloudControlResult(command, content);
        }
    }

    public synchronized void registerListener(String command, CloudControlListener listener) {
        List<CloudControlListener> list = listeners.get(command);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(command, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterListener(String command, CloudControlListener listener) {
        List<CloudControlListener> list = listeners.get(command);
        if (list != null) {
            list.remove(listener);
        }
    }
}
