package com.baidu.mapframework.component2.message;

import com.baidu.mapframework.component2.message.base.ComToken;

/**
 * An entity of a component that requests are handled by.
 */
public interface IComEntity {

    void setComToken(ComToken comToken);

    ComToken getComToken();

    boolean isSupportRunningUpdate();
}
