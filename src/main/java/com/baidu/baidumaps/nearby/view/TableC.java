package com.baidu.baidumaps.nearby.view;

public class TableC {
}
