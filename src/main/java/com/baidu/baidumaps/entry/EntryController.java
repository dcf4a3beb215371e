package com.baidu.baidumaps.entry;

public class EntryController {
}
