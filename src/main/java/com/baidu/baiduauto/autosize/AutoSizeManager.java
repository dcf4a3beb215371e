package com.baidu.baiduauto.autosize;

/**
 * Screen adaptation: layouts are designed for a fixed width in dp (960 in landscape, 540 in
 * portrait); the density is scaled so that this design width fills the visible screen width.
 */
public class AutoSizeManager {
    public static final int DESIGN_WIDTH_LANDSCAPE_DP = 960;
    public static final int DESIGN_WIDTH_PORTRAIT_DP = 540;

    /**
     * Display metrics for the current screen: density, density dpi and scaled density.
     */
    public static class Config {
        public final float density;
        public final int densityDpi;
        public final float scaledDensity;

        Config(float density, int densityDpi, float scaledDensity) {
            this.density = density;
            this.densityDpi = densityDpi;
            this.scaledDensity = scaledDensity;
        }
    }

    private static final AutoSizeManager INSTANCE = new AutoSizeManager();

    private boolean portrait;
    private int width;
    /** Ratio of scaled to plain density of the system, kept so font scaling survives. */
    private float fontScale = 1f;

    public static AutoSizeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public synchronized boolean isPortrait() {
        return portrait;
    }

    public synchronized void setWidth(int widthPx) {
        this.width = widthPx;
    }

    public synchronized void setHeight(int heightPx) {
    }

    synchronized void setFontScale(float fontScale) {
        this.fontScale = fontScale > 0 ? fontScale : 1f;
    }

    public int getDesignWidthDp() {
        return isPortrait() ? DESIGN_WIDTH_PORTRAIT_DP : DESIGN_WIDTH_LANDSCAPE_DP;
    }

    /**
     * The metrics for the current width, or null while no width is known.
     */
    public synchronized Config getConfig() {
        if (width <= 0) {
            return null;
        }
        float density = (float) width / getDesignWidthDp();
        return new Config(density, (int) (density * 160), density * fontScale);
    }

    public Config getCurrentConfig() {
        return getConfig();
    }
}
