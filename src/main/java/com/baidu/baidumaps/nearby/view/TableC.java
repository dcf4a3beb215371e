package com.baidu.baidumaps.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A table that draws its own rows: subclasses fill it in drawTable, adding rows to the table.
 */
public abstract class TableC extends TableLayout {

    protected Context mContext;

    /** The row being filled. */
    protected TableRow row;

    public TableC(Context context) {
        super(context);
        mContext = context;
    }

    public TableC(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public abstract void drawTable();
}
