/*
 * Runs concurrent tasks off the main thread. executeTask submits straight to a shared cached pool,
 * or to the single-thread executor of the task's QueueToken. scheduleTask first waits on one timer
 * thread and then submits the same way. Both set the task's module, clear its cancelled flag and
 * store the Future so cancel() can reach it. Every run goes through wrap, which skips cancelled
 * tasks and passes runtime exceptions to NirvanaConfig.reportError.
 */
package com.baidu.mapframework.nirvana.concurrent;

import com.baidu.mapframework.nirvana.NirvanaConfig;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs {@link ConcurrentTask}s on worker threads.
 */
public class ConcurrentManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(threadFactory("task"));
    private static final ScheduledExecutorService TIMER =
            Executors.newSingleThreadScheduledExecutor(threadFactory("schedule"));

    private ConcurrentManager() {
    }

    /**
     * Each factory has its own counter, so thread names are numbered from 1 per prefix, e.g.
     * nirvana-task-1, nirvana-task-2. Daemon threads do not keep the JVM alive.
     */
    static ThreadFactory threadFactory(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "nirvana-" + prefix + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    /**
     * Runs the task on a worker thread, or in its queue when it carries a queue token.
     */
    public static void executeTask(Module module, final ConcurrentTask task, ScheduleConfig config) {
        if (task == null) {
            return;
        }
        task.module = module;
        // Clearing the cancelled flag lets a task that was cancelled earlier be submitted and run
        // again.
        task.reset();
        QueueToken token = task.getQueueToken();
        ExecutorService executor = token != null ? token.executor : POOL;
        task.future = executor.submit(wrap(task));
    }

    /**
     * Runs the task on a worker thread after the task's delay.
     */
    public static void scheduleTask(Module module, final ScheduleTask task, ScheduleConfig config) {
        if (task == null) {
            return;
        }
        task.module = module;
        task.reset();
        // The stored future is first the timer's and is later replaced by the worker's. A cancel()
        // before the delay ends stops the timer, and a cancel() after it stops the queued run; the
        // isCancelled check covers a cancel that lands in between.
        task.future = TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                if (!task.isCancelled()) {
                    QueueToken token = task.getQueueToken();
                    task.future = (token != null ? token.executor : POOL).submit(wrap(task));
                }
            }
        }, task.getDelay(), TimeUnit.MILLISECONDS);
    }

    /**
     * A new single-thread queue for the module.
     */
    public static QueueToken obtainSingleTaskQueue(Module module) {
        return new QueueToken(module);
    }

    private static Runnable wrap(final ConcurrentTask task) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    task.execute();
                } catch (RuntimeException e) {
                    NirvanaConfig.reportError("ConcurrentTask " + task.getModule(), e);
                }
            }
        };
    }
}
