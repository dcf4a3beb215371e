package com.baidu.mapframework.util.memory;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Frees memory when the system runs low.
 */
public class MemoryUtil {

    private MemoryUtil() {
    }

    /**
     * Asks the runtime to collect garbage and logs the heap use before and after.
     */
    public static void releaseMemory() {
        Runtime rt = Runtime.getRuntime();
        long before = rt.totalMemory() - rt.freeMemory();
        System.gc();
        long after = rt.totalMemory() - rt.freeMemory();
        LogUtil2.d("MemoryUtil", "heap used " + before + " -> " + after);
    }
}
