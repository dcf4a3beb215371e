package com.baidu.baidumaps.entry;

public class EntryUtils {
    public static class EntryMode {
    }
}
