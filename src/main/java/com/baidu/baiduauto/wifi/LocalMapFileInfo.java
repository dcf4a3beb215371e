package com.baidu.baiduauto.wifi;

/**
 * An offline map file announced by the phone before it is sent.
 */
public class LocalMapFileInfo {

    public String fileName;
}
