package com.baidu.baidumaps.debug;

public class FileUriUtils {
}
