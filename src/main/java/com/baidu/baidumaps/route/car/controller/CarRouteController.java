package com.baidu.baidumaps.route.car.controller;

public class CarRouteController {
}
