package com.baidu.navisdk.jni.nativeif;

public class JNITrajectoryControl {
}
