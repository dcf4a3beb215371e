package com.baidu.mapframework.nirvana.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens one file from the app's assets.
 */
public class AssetsTask {
    private final Context context;
    private final String name;
    private InputStream inputStream;

    public AssetsTask(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    void open() {
        try {
            inputStream = context.getAssets().open(name);
        } catch (IOException e) {
            inputStream = null;
        }
    }

    /**
     * The opened stream, or null if the asset could not be opened.
     */
    public InputStream getInputStream() {
        return inputStream;
    }
}
