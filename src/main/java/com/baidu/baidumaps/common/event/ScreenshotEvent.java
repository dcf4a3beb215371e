package com.baidu.baidumaps.common.event;

import java.io.File;

/**
 * Asks to save a screenshot of the map to the given file.
 */
public class ScreenshotEvent {
    private final File file;

    public ScreenshotEvent(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
