package com.baidu.mapframework.component3;

public class ComStorage {
}
