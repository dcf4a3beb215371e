package com.baidu.baidumaps.base.localmap.storage.event;

/** A storage card was mounted. */
public class MountEvent {
}
