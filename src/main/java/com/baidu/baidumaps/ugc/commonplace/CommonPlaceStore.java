package com.baidu.baidumaps.ugc.commonplace;

public class CommonPlaceStore {
}
