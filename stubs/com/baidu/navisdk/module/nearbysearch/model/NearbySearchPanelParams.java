package com.baidu.navisdk.module.nearbysearch.model;

public class NearbySearchPanelParams {
}
