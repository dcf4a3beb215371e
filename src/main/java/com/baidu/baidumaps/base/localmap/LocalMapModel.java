package com.baidu.baidumaps.base.localmap;

public class LocalMapModel {
}
