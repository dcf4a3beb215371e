package com.baidu.baidumaps.entry;

public class EntryManager {
}
