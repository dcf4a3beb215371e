// Stand-in for the navigation engine's search filter bar: shows the category; a tap asks for a search of the whole category.
package com.baidu.navisdk.ui.widget.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchFilterView {
    private final TextView view;
    private final FilterListener listener;
    private String category;

    public SearchFilterView(Context context, String category, int type, FilterListener listener,
                            boolean fromNavi, int themeMode) {
        this.listener = listener;
        view = new TextView(context);
        view.setPadding(24, 12, 24, 12);
        view.setTextColor(themeMode == 1 ? Color.WHITE : Color.BLACK);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchFilterView.this.listener != null && SearchFilterView.this.category != null) {
                    HashMap<String, ArrayList<String>> criteria = new HashMap<>();
                    criteria.put(SearchFilterView.this.category, new ArrayList<String>());
                    SearchFilterView.this.listener.onFilterChanged(criteria);
                }
            }
        });
        setCategory(category);
    }

    public void setCategory(String category) {
        this.category = category;
        view.setText(category);
    }

    public View getView() {
        return view;
    }
}
