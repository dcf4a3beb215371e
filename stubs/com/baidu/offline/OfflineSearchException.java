// Stand-in for the offline search engine's failure.
package com.baidu.offline;

public class OfflineSearchException extends Exception {
    public OfflineSearchException(String message) {
        super(message);
    }
}
