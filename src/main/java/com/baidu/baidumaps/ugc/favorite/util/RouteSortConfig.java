package com.baidu.baidumaps.ugc.favorite.util;

public class RouteSortConfig {
}
