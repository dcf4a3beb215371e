package com.baidu.mapframework.nirvana.concurrent;

import com.baidu.mapframework.nirvana.module.Module;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single-thread queue: the concurrent tasks that carry the same token run one after another, in
 * the order they were submitted.
 */
public class QueueToken {
    private final Module module;
    final ExecutorService executor;

    QueueToken(Module module) {
        this.module = module;
        this.executor = Executors.newSingleThreadExecutor(ConcurrentManager.threadFactory(
                "queue-" + module));
    }
}
