package com.baidu.navisdk.util.resources;

public class NavResources {
}
