package com.baidu.navisdk.module.nearbysearch.controller;

public class NearbySearchPanelController {
}
