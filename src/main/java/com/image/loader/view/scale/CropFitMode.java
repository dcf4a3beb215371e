/*
 * Maps an ImageView's scale type to one of two modes: types that fit the whole image inside the
 * view give FIT_INSIDE, and all others give CROP.
 */
package com.image.loader.view.scale;

import android.widget.ImageView;

/**
 * 图片缩放模式
 */
public enum CropFitMode {

    /**
     * 缩放到适合 ImageView 边框内
     */
    FIT_INSIDE,

    /**
     * 裁边并缩放到保持原比例居中（默认）
     */
    CROP;

    // Lazily built lookup from ScaleType ordinal to switch case
    private static int[] scaleTypeOrdinals;

    public static CropFitMode fitModeOf(ImageView imageView) {
        if (scaleTypeOrdinals == null) {
            // Entries left at 0 belong to scale types with no case in the switch, so they fall
            // through to CROP.
            scaleTypeOrdinals = new int[ImageView.ScaleType.values().length];
            try {
                // Each lookup is guarded: if a ScaleType constant is missing at runtime,
                // NoSuchFieldError is caught and that entry stays 0.
                scaleTypeOrdinals[ImageView.ScaleType.CENTER.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                scaleTypeOrdinals[ImageView.ScaleType.CENTER_CROP.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                scaleTypeOrdinals[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                scaleTypeOrdinals[ImageView.ScaleType.FIT_CENTER.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                scaleTypeOrdinals[ImageView.ScaleType.FIT_END.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                scaleTypeOrdinals[ImageView.ScaleType.FIT_START.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                scaleTypeOrdinals[ImageView.ScaleType.FIT_XY.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                scaleTypeOrdinals[ImageView.ScaleType.MATRIX.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
            }
        }
        // For example, FIT_XY holds case 7 and gives FIT_INSIDE, while CENTER (1), CENTER_CROP (2)
        // and MATRIX (8) all return CROP.
        switch (scaleTypeOrdinals[imageView.getScaleType().ordinal()]) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return FIT_INSIDE;
        }
        return CROP;
    }
}
