package com.baidu.navisdk.util.view;

public class NavResources {
}
