/*
 * Vertical layout that turns a SubPoiAdapter's items into horizontal rows of three equal-width
 * cells. It reports a tap on a cell along with that cell's adapter position. setAdapter rebuilds
 * all rows each time it is called. The click listener is read at click time, so it can be set
 * before or after the adapter.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Sub-points of a suggestion laid out in rows of up to three buttons.
 */
public class AutoRouteSugChildTable extends LinearLayout {
    private static final int ITEMS_PER_ROW = 3;

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(AutoRouteSugChildTable view, int position);
    }

    public AutoRouteSugChildTable(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AutoRouteSugChildTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows with the adapter's items; a null adapter keeps the current rows.
     */
    public void setAdapter(SubPoiAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // Old rows are cleared first, so a new adapter replaces them rather than appending to
        // them.
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A new row starts at positions 0, 3, 6 and so on; with 7 items the rows hold 3, 3 and
            // 1.
            if (i % ITEMS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                // A weight sum of 3 with weight 1 per item keeps every cell a third wide. A short
                // last row therefore leaves empty space instead of stretching its cells.
                row.setWeightSum(ITEMS_PER_ROW);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View item = adapter.getView(i, null, row);
            // Each click listener captures its own copy of the position, so a tap reports the
            // item's index and not the final loop value.
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(AutoRouteSugChildTable.this, position);
                    }
                }
            });
            row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
