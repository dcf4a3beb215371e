/*
 * Wraps one Bundle holding a target id and three nested Bundles (base, entity and extension
 * parameters) under the ParamKey names. Setters return this so calls can be chained. The Bundle
 * getters never return null: when nothing was stored they hand back a fresh empty Bundle, so
 * writes into that fallback are not kept in these params.
 */
package com.baidu.mapframework.component2.message.base;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ComParams {

    /**
     * Keys used inside the wrapped Bundle; each of the three nested keys holds a single Bundle
     * stored as a Parcelable.
     */
    public interface ParamKey {
        String TARGET = "target";
        String BASE_KEY = "base_params";
        String ENTITY_KEY = "entities_params";
        String EXT_KEY = "ext_params";
    }

    /**
     * Written only through the setters; setting the same key again replaces the earlier value.
     */
    private Bundle bundle = new Bundle();

    /**
     * 目标Entity的id
     *
     * @param target 目标Entity的id
     */
    @NotNull
    public ComParams setTargetParameter(String target) {
        bundle.putString(ParamKey.TARGET, target);
        return this;
    }

    @Nullable
    public String getTargetParameter() {
        return bundle.getString(ParamKey.TARGET);
    }

    /**
     * 传递给目标Entity的参数
     *
     * @param baseParameters 基础参数
     */
    @NotNull
    public ComParams setBaseParameters(Bundle baseParameters) {
        bundle.putParcelable(ParamKey.BASE_KEY, baseParameters);
        return this;
    }

    /**
     * Falls back to a new empty Bundle when none was set, so the result is never null here.
     */
    @Nullable
    public Bundle getBaseParameters() {
        Bundle baseBundle = bundle.getParcelable(ParamKey.BASE_KEY);
        if (baseBundle == null) {
            baseBundle = new Bundle();
        }
        return baseBundle;
    }

    @NotNull
    public ComParams setExtParameters(Bundle extParameters) {
        bundle.putParcelable(ParamKey.EXT_KEY, extParameters);
        return this;
    }

    @NotNull
    public Bundle getExtParameters() {
        Bundle extBundle = bundle.getParcelable(ParamKey.EXT_KEY);
        if (extBundle == null) {
            extBundle = new Bundle();
        }
        return extBundle;
    }

    /**
     * Entity参数
     *
     * @param entityParameters 属性值
     */
    @NotNull
    public ComParams setEntityParameters(Bundle entityParameters) {
        bundle.putParcelable(ParamKey.ENTITY_KEY, entityParameters);
        return this;
    }

    @NotNull
    public Bundle getEntityParameters() {
        Bundle entityBundle = bundle.getParcelable(ParamKey.ENTITY_KEY);
        if (entityBundle == null) {
            entityBundle = new Bundle();
        }
        return entityBundle;
    }
}
