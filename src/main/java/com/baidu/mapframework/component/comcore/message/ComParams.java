package com.baidu.mapframework.component.comcore.message;

import android.os.Bundle;

/**
 * Parameters of a component request: the target (what is asked for) and its arguments.
 */
public class ComParams {

    private String targetParameter;

    public String getTargetParameter() {
        return targetParameter;
    }
}
