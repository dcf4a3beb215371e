// Stand-in for the offline search engine (not on the start path; only its names exist).
package com.baidu.offline;

public class OfflineSearchApi {
    public interface Callback {
    }
}
