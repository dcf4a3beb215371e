// Stand-in for the offline search API's failure: a query it cannot read.
package com.baidu.offline;

public class OfflineSearchException extends Exception {
    public OfflineSearchException(String message) {
        super(message);
    }
}
