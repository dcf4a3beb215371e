// Stand-in for the navigation engine's route preference panel: one row per preference; a tap stores it and closes the panel.
package com.baidu.navisdk.module.routesort;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RouteSortModel {
    private static final int[] PREFERS = {1, 8, 16, 4, 512};
    private static final String[] LABELS = {"智能推荐", "躲避拥堵", "不走高速", "少收费", "高速优先"};

    private final ViewGroup parent;
    private final LinearLayout panel;
    private final TextView[] rows = new TextView[PREFERS.length];
    private boolean dayStyle = true;

    public RouteSortModel(Activity activity, ViewGroup parent) {
        this.parent = parent;
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < PREFERS.length; i++) {
            final int prefer = PREFERS[i];
            TextView row = new TextView(activity);
            row.setText(LABELS[i]);
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = PreferManager.getInstance().getPreferValue();
                    PreferManager.getInstance().setPrefer(prefer | (current & PreferManager.PREFER_AVOID_PLATE_LIMIT));
                    hide();
                }
            });
            rows[i] = row;
            panel.addView(row);
        }
    }

    public void show() {
        refresh();
        if (panel.getParent() == null && parent != null) {
            parent.addView(panel);
        }
        panel.setVisibility(View.VISIBLE);
    }

    public void hide() {
        panel.setVisibility(View.GONE);
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }

    public boolean isShowing() {
        return panel.getParent() != null && panel.getVisibility() == View.VISIBLE;
    }

    public void updateStyle(boolean day) {
        dayStyle = day;
        refresh();
    }

    /** Colours the rows for the style and marks the preference in use. */
    private void refresh() {
        int current = PreferManager.getInstance().getPreferValue();
        panel.setBackgroundColor(dayStyle ? Color.WHITE : Color.rgb(0x22, 0x26, 0x2e));
        for (int i = 0; i < rows.length; i++) {
            boolean selected = (current & PREFERS[i]) != 0;
            rows[i].setTextColor(selected ? Color.rgb(0x33, 0x85, 0xff) : (dayStyle ? Color.BLACK : Color.WHITE));
        }
    }
}
