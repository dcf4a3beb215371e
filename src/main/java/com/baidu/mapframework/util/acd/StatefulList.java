package com.baidu.mapframework.util.acd;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of {@link Stateful}s created and destroyed together: {@link #create()} creates them in
 * the order they were added, {@link #destroy()} destroys them in reverse order. An item added
 * while the list is created is not created by add; its adder does that.
 */
public class StatefulList implements Stateful {
    private final List<Stateful> items = new ArrayList<>();

    public StatefulList add(Stateful item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
        return this;
    }

    public StatefulList remove(Stateful item) {
        items.remove(item);
        return this;
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    public void create() {
        for (Stateful item : new ArrayList<>(items)) {
            item.onStateCreate();
        }
    }

    public void destroy() {
        List<Stateful> copy = new ArrayList<>(items);
        for (int i = copy.size() - 1; i >= 0; i--) {
            copy.get(i).onStateDestroy();
        }
    }

    @Override
    public void onStateCreate() {
        create();
    }

    @Override
    public void onStateDestroy() {
        destroy();
    }
}
