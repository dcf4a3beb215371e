package com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi;

public class ForegroundCallback {
}
