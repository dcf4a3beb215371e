/*
 * Shows a page of questions about stored data that is inflated from a layout, and wires the page's
 * back button to leave it.
 */
package com.baidu.baiduauto.ugc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;

/**
 * Common questions about where the map data is kept; opened from AutoChangeStoragePage.
 */
public class AutoChangeStorageQaPage extends BaseMiddlePage {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false returns the inflated root without attaching it to the container, which is
        // the view onCreateView must hand back.
        View view = inflater.inflate(R.layout.auto_change_storage_qa_page, container, false);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        return view;
    }
}
