package com.baidu.navisdk.util.resource;

public class ResourceUtil {
}
