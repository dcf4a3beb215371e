// Stand-in for the component-record uploader: no server can be reached; the last batch handed over is kept.
package com.baidu.mapframework.common.userdatabase;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ComUploader {

    private List<Pair<String, String>> lastBatch = new ArrayList<>();

    public synchronized void upload(List<Pair<String, String>> items) {
        lastBatch = new ArrayList<>(items);
    }
}
