package com.baidu.baidumaps.base.localmap.storage.event;

/** A storage card was unmounted. */
public class UnmountEvent {
}
