package com.baidu.baidumaps.base.localmap.storage.event;

public class UnmountEvent {
}
