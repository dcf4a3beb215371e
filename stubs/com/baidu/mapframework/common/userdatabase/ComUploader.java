// Stand-in for the component-record uploader: no server can be reached, so nothing is uploaded.
package com.baidu.mapframework.common.userdatabase;

import android.util.Pair;

import java.util.List;

public class ComUploader {

    public void upload(List<Pair<String, String>> items) {
    }
}
