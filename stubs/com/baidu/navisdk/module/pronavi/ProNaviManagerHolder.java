package com.baidu.navisdk.module.pronavi;

public class ProNaviManagerHolder {
}
