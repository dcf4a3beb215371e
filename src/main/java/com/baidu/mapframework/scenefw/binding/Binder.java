/*
 * Keeps a list of connections, each pairing a source and a target with its own bind and unbind
 * steps. bind() attaches them all and unbind() detaches them, with the bound flag making repeated
 * calls no-ops. A connection added while bound is attached at once, and destroy() detaches
 * everything before emptying the list.
 */
package com.baidu.mapframework.scenefw.binding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Connects task holders and values: while bound, each target follows its source. Connecting the
 * same pair again keeps one connection.
 */
public class Binder {

    /**
     * source() and target() give a connection its identity, which add uses to find the connection
     * it replaces.
     */
    private interface Connection {
        Object source();

        Object target();

        void bind();

        void unbind();
    }

    private final List<Connection> connections = new ArrayList<Connection>();
    private boolean bound;

    /**
     * target holds the task source holds, now and after each change.
     */
    public <T> void connect(final TaskVar<T> source, final TaskVar<T> target) {
        add(new Connection() {
            // Made once per connection, so unbind removes the same listener instance that bind
            // added.
            private final TaskVar.TaskChangeListener<T> listener = new TaskVar.TaskChangeListener<T>() {
                @Override
                public void onTaskChanged(Task<T> task) {
                    target.setTask(task);
                }
            };

            @Override
            public Object source() {
                return source;
            }

            @Override
            public Object target() {
                return target;
            }

            @Override
            public void bind() {
                source.addTaskChangeListener(listener);
                // Syncs the target at once, since the listener only fires on later task changes.
                target.setTask(source.getTask());
            }

            @Override
            public void unbind() {
                source.removeTaskChangeListener(listener);
            }
        });
    }

    /**
     * target gets every value set on source; with syncOnBind it also gets source's current value
     * when bound.
     */
    public <T> void connect(final Var<T> source, final Var<T> target, final boolean syncOnBind) {
        add(new Connection() {
            // One callback per connection, so unsubscribe removes exactly what subscribe added.
            private final Var.ValueCallback<T> callback = new Var.ValueCallback<T>() {
                @Override
                public void onValue(T value) {
                    target.set(value);
                }
            };

            @Override
            public Object source() {
                return source;
            }

            @Override
            public Object target() {
                return target;
            }

            @Override
            public void bind() {
                source.subscribe(callback);
                // Without syncOnBind the target keeps its own value until the next set on the
                // source.
                if (syncOnBind) {
                    target.set(source.get());
                }
            }

            @Override
            public void unbind() {
                source.unsubscribe(callback);
            }
        });
    }

    public void bind() {
        // Keeps connections from being attached twice; TaskVar adds change listeners without a
        // duplicate check.
        if (bound) {
            return;
        }
        bound = true;
        for (Connection connection : connections) {
            connection.bind();
        }
    }

    public void unbind() {
        if (!bound) {
            return;
        }
        bound = false;
        for (Connection connection : connections) {
            connection.unbind();
        }
    }

    public void destroy() {
        unbind();
        connections.clear();
    }

    private void add(Connection connection) {
        Iterator<Connection> it = connections.iterator();
        while (it.hasNext()) {
            Connection old = it.next();
            // Pairs match by reference, so two distinct Vars holding equal values count as
            // different pairs. The old connection is unbound only while bound, because otherwise
            // it holds no subscription.
            if (old.source() == connection.source() && old.target() == connection.target()) {
                if (bound) {
                    old.unbind();
                }
                it.remove();
            }
        }
        connections.add(connection);
        // For example, connecting two TaskVars while bound sets the target's task right away.
        if (bound) {
            connection.bind();
        }
    }
}
