/*
 * Runs looper tasks on the main thread through one lazily created Handler. executeTask posts a new
 * runner on each call and keeps it in an identity map keyed by task, so reposting or cancelling
 * can remove the earlier runner. Discrete queues instead hold tasks in a deque that runNext
 * drains, one per posted message. The running flag keeps a token to a single drain chain at a
 * time.
 */
package com.baidu.mapframework.nirvana.looper;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Runs {@link LooperTask}s on the main looper, after each task's delay.
 */
public class LooperManager {
    private static Handler handler;
    /**
     * Keyed by identity rather than equals, so two equal task objects are tracked separately.
     * Access is guarded by synchronizing on the map itself.
     */
    private static final Map<LooperTask, Runnable> QUEUED = new IdentityHashMap<>();

    private LooperManager() {
    }

    static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Posts the task to the main looper. Posting a task that is still queued moves it to the new
     * time; posting a cancelled task makes it live again.
     */
    public static void executeTask(Module module, final LooperTask task, ScheduleConfig config) {
        if (task == null) {
            return;
        }
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                synchronized (QUEUED) {
                    // The runner removes only its own entry. If the task was reposted in the
                    // meantime, the map holds a newer runner that must stay removable.
                    if (QUEUED.get(task) == this) {
                        QUEUED.remove(task);
                    }
                }
                task.execute();
            }
        };
        synchronized (QUEUED) {
            Runnable old = QUEUED.put(task, runner);
            if (old != null) {
                handler().removeCallbacks(old);
            }
        }
        task.reset();
        handler().postDelayed(runner, task.getDelay());
    }

    public static DiscreteQueueToken createDiscreteQueue(Module module) {
        return new DiscreteQueueToken(module);
    }

    /**
     * Adds the task to the token's queue; the queue's tasks run in order, one per looper message.
     */
    public static void executeTaskDiscreted(Module module, final DiscreteQueueToken token,
                                            LooperTask task, ScheduleConfig config) {
        if (task == null) {
            return;
        }
        if (token == null) {
            executeTask(module, task, config);
            return;
        }
        task.reset();
        synchronized (token) {
            token.pending.add(task);
            // When a drain chain is already running for this token, the task just waits in the
            // deque; otherwise this call starts the chain.
            if (token.running) {
                return;
            }
            token.running = true;
        }
        runNext(token);
    }

    private static void runNext(final DiscreteQueueToken token) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                LooperTask next;
                synchronized (token) {
                    next = token.pending.poll();
                    if (next == null) {
                        token.running = false;
                        return;
                    }
                }
                // The task runs outside the token lock, and the next message is posted only after
                // it returns, so other main-looper messages can run between queued tasks.
                next.execute();
                runNext(token);
            }
        });
    }

    static void remove(LooperTask task) {
        Runnable runner;
        synchronized (QUEUED) {
            runner = QUEUED.remove(task);
        }
        if (runner != null) {
            handler().removeCallbacks(runner);
        }
    }
}
