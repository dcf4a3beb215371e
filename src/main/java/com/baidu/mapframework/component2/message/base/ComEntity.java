/*
 * Base class for a component entity that keeps the token given through setComToken and reports no
 * support for running updates. It leaves invoke, request and dispatch handling to subclasses, and
 * each of those receives a ComParams that may be null.
 */
package com.baidu.mapframework.component2.message.base;

import android.os.Bundle;

import com.baidu.mapframework.component2.message.IComEntity;
import com.baidu.platform.comapi.util.LogUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ComEntity implements IComEntity {

    /**
     * Null until setComToken is called; getComToken returns whatever was last set.
     */
    private ComToken comToken;

    @Override
    public void setComToken(@NotNull ComToken comToken) {
        this.comToken = comToken;
    }

    @Override
    public @NotNull ComToken getComToken() {
        return comToken;
    }

    /**
     * 是否支持组件运行时更新
     *
     * @return 默认不支持
     */
    @Override
    public boolean isSupportRunningUpdate() {
        return false;
    }

    /**
     * @return 返回一个Parcelable对象
     */
    public abstract Bundle handleInvoke(@Nullable ComParams comParams);

    public abstract void handleRequest(@Nullable ComParams comParams, @Nullable RequestHandler requestHandler);

    public abstract void handleDispatch(@Nullable ComParams comParams);

    /**
     * Default logs the call and returns null, so callers get no object unless a subclass overrides
     * this.
     */
    public Object handleCreateObject(@NotNull ComParams comParams) {
        LogUtil.logMessage("handleCreateObject");
        return null;
    }

}
