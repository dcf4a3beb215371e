package com.baidu.navisdk.util.task;

public class SerialTask<T0, T1> {
}
