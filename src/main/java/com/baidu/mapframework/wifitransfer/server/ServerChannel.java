package com.baidu.mapframework.wifitransfer.server;

import java.io.OutputStream;

/**
 * What the app does with the messages of one connected phone. onString answers a text message;
 * onFile decides where an announced file goes (null refuses it).
 */
public interface ServerChannel {

    String onString(String msg);

    FileReceiver onFile(String msg);

    /**
     * Progress and outcome of one received file; the returned strings are sent back to the phone.
     */
    interface FileListener {
        void onProgress(long total, long current);

        String onSuccess();

        String onFailure();
    }

    /**
     * Destination of an accepted file. The server closes the stream when the file ends.
     */
    class FileReceiver {
        public OutputStream outputStream;
        public FileListener fileListener;
    }
}
