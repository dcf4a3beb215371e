package com.baidu.navisdk.util.jar;

public class ViewInflater {
}
