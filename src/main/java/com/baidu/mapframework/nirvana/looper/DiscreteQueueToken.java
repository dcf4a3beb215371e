package com.baidu.mapframework.nirvana.looper;

import com.baidu.mapframework.nirvana.module.Module;

import java.util.ArrayDeque;

/**
 * A queue of discrete looper tasks: the tasks of one queue run in order, one per main-looper
 * message.
 */
public class DiscreteQueueToken {
    final ArrayDeque<LooperTask> pending = new ArrayDeque<>();
    boolean running;

    DiscreteQueueToken(Module module) {
    }

    public synchronized int size() {
        return pending.size();
    }
}
