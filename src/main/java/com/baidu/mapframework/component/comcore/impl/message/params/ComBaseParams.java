package com.baidu.mapframework.component.comcore.impl.message.params;

public class ComBaseParams {
}
