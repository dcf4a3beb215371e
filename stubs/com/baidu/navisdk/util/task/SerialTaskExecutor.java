package com.baidu.navisdk.util.task;

public class SerialTaskExecutor {
}
