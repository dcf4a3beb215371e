package com.baidu.navisdk.module.ugc.event;

public class PassTipsEvent {
}
