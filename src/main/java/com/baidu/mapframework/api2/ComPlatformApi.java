package com.baidu.mapframework.api2;

import android.os.Bundle;

import com.baidu.mapframework.component2.ComException;
import com.baidu.mapframework.component2.message.IComRequest;
import com.baidu.mapframework.component2.message.base.ComParams;
import com.baidu.mapframework.component2.message.base.EntityCreateCallback;
import com.baidu.mapframework.component2.message.base.EntityCreateStatus;
import com.baidu.mapframework.component2.message.base.RequestHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Entry point for calls between components. dispatch returns nothing and request answers through a
 * RequestHandler. invoke answers synchronously with a Bundle and may throw ComException. Names and
 * params are nullable throughout, so handle null at the receiving side.
 */
public interface ComPlatformApi {

    /**
     * 创建一个新Entity
     * @param fragmentName
     * @param callback
     * @return {@link EntityCreateStatus}
     */
    EntityCreateStatus createComEntity(@Nullable String fragmentName, @Nullable EntityCreateCallback callback);

    /**
     * 创建一个新Object
     * @param request
     * @param <T>
     */
    <T> void createObject(@Nullable IComRequest request);

    /**
     * 调度模式，返回值为void
     *
     * @param fragmentName
     * @param params
     */
    void dispatch(@Nullable String fragmentName, @Nullable ComParams params);


    /**
     * 判断某组件是否可用
     *
     * @param group
     * @return
     */
    boolean isComAvailable(String group);


    /**
     * 请求模式，结果通过handler返回
     *
     * @param fragmentName
     * @param params
     */
    void request(@Nullable String fragmentName, @Nullable ComParams params, @Nullable RequestHandler handler);

    /**
     * 同步调度模式，返回一个Bundle
     *
     * @param name
     * @param params
     * @return
     */
    Bundle invoke(@Nullable String name, @Nullable ComParams params) throws ComException;

}
