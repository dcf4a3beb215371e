package com.baidu.mapframework.component2.message;

public interface IComEntity {
}
