package com.baidu.navisdk.util.worker;

public class TaskConfig {
}
