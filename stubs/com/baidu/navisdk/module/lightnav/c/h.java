package com.baidu.navisdk.module.lightnav.c;

public class h {
}
