package com.baidu.mapframework.component.comcore.message;

public class ComResponse {
}
