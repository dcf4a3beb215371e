// Stand-in for the navigation engine's voice download queue: the state of each package being downloaded (1 running, 2 paused).
package com.baidu.navisdk.ui.voice.controller;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class VoiceTaskQueue {
    private static final VoiceTaskQueue INSTANCE = new VoiceTaskQueue();

    private final Map<String, Integer> states = new LinkedHashMap<>();

    public static VoiceTaskQueue getInstance() {
        return INSTANCE;
    }

    /** Running tasks. */
    public synchronized boolean contains(String taskId) {
        return getTaskStatus(taskId) == 1;
    }

    public synchronized LinkedList<String> getTaskIds() {
        LinkedList<String> ids = new LinkedList<>();
        for (Map.Entry<String, Integer> e : states.entrySet()) {
            if (e.getValue() == 1) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    /** 0 none, 1 running, 2 paused. */
    public synchronized int getTaskStatus(String taskId) {
        Integer s = states.get(taskId);
        return s == null ? 0 : s;
    }

    synchronized void setTaskStatus(String taskId, int status) {
        if (status == 0) {
            states.remove(taskId);
        } else {
            states.put(taskId, status);
        }
    }
}
