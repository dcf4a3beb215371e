// Stand-in for the navigation engine's route preference panel: a grid of the engine's route-sort choices, drawn by
// the engine's RouteSortAdapter, in the view the caller gives; a tap closes it and tells the caller's listener.
package com.baidu.navisdk.module.routesort;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;

public class RouteSortModel implements RouteSortConfig {
    private final ViewGroup parent;
    private final GridView grid;
    private final RouteSortAdapter adapter;

    public RouteSortModel(Activity activity, ViewGroup parent, final RouteSortListener listener) {
        this.parent = parent;
        grid = new GridView(activity);
        grid.setNumColumns(3);
        adapter = new RouteSortAdapter(this);
        adapter.setListener(new RouteSortListener() {
            @Override
            public void onItemClick(boolean isPreferChange, int prefer) {
                hide();
                listener.onItemClick(isPreferChange, prefer);
            }

            @Override
            public void onSetDefault(boolean isPreferChange, int prefer) {
                hide();
                listener.onSetDefault(isPreferChange, prefer);
            }
        });
    }

    @Override
    public boolean useDayNightStyle() {
        return true;
    }

    /** The grid is built anew each time, as the adapter fills a row only while it is added in order. */
    public void show() {
        grid.setAdapter(adapter);
        if (grid.getParent() == null) {
            parent.addView(grid);
        }
    }

    public void hide() {
        if (grid.getParent() != null) {
            parent.removeView(grid);
        }
    }

    public boolean isShowing() {
        return grid.getParent() != null;
    }

    /** The app has one set of panel resources, so both styles look alike. */
    public void updateStyle(boolean day) {
    }
}
