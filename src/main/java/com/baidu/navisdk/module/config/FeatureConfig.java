package com.baidu.navisdk.module.config;

/**
 * The navigation features offered in the user's region. The cloud control that would narrow
 * them answers with its defaults, so every feature is on.
 */
public class FeatureConfig {
    private static final FeatureConfig INSTANCE = new FeatureConfig();

    public final Switches switches = new Switches();

    public static FeatureConfig getInstance() {
        return INSTANCE;
    }

    public static class Switches {
        public boolean parkRecommendEnabled = true;
        public boolean scenicBroadcastEnabled = true;
    }
}
