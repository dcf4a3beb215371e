package com.baidu.mapframework.component.comcore.message;

/**
 * Parameters of a component request: the target (what is asked for) and its arguments.
 */
public class ComParams {

    private String targetParameter;

    public String getTargetParameter() {
        return targetParameter;
    }
}
