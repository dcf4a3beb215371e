package com.baidu.mapframework.component.comcore.impl.message;

public class ComBaseResponseStatus {
}
