package com.baidu.mapframework.component.comcore.message;

/**
 * A request sent to a component entity.
 */
public class ComRequest {

    private final ComParams params;

    public ComRequest(ComParams params) {
        this.params = params != null ? params : new ComParams();
    }

    public ComParams getParams() {
        return params;
    }
}
