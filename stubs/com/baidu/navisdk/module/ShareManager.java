package com.baidu.navisdk.module;

public class ShareManager {
}
