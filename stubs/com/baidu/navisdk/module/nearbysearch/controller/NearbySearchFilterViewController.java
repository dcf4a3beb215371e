package com.baidu.navisdk.module.nearbysearch.controller;

public class NearbySearchFilterViewController {
}
