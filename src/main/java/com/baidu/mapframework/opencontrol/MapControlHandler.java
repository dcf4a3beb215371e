package com.baidu.mapframework.opencontrol;

public class MapControlHandler {
}
