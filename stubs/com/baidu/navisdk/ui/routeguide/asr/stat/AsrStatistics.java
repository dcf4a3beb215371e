// Stand-in for the navigation engine's voice-command statistics: ops are counted in memory.
package com.baidu.navisdk.ui.routeguide.asr.stat;

import java.util.HashMap;
import java.util.Map;

public class AsrStatistics {
    private static final Map<String, Integer> OPS = new HashMap<>();

    public static synchronized void addOp(String op) {
        Integer n = OPS.get(op);
        OPS.put(op, n == null ? 1 : n + 1);
    }
}
