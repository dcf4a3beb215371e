package com.baidu.baidumaps.base.localmap;

import java.util.Observable;

/**
 * Observable for download-state refreshes; setChanged is public so the manager can mark it.
 */
public class DownloadObservable extends Observable {
    @Override
    public synchronized void setChanged() {
        super.setChanged();
    }
}
