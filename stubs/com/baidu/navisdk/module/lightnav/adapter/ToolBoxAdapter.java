package com.baidu.navisdk.module.lightnav.adapter;

public class ToolBoxAdapter {
}
