// Stand-in for the on-device user-behaviour engine: prepared on request, keeps the messages it is sent.
package com.baidu.platform.comapi.aime;

import java.util.ArrayList;
import java.util.List;

public class AimeController {
    private static final int MAX_KEPT = 100;
    private static final AimeController INSTANCE = new AimeController();
    private final List<String> messages = new ArrayList<>();
    private boolean prepared;

    public static AimeController getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Keeps the latest messages, oldest dropped first. */
    public synchronized void sendMessage(String message) {
        messages.add(message);
        if (messages.size() > MAX_KEPT) {
            messages.remove(0);
        }
    }

    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }
}
