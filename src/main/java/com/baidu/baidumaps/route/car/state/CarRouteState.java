package com.baidu.baidumaps.route.car.state;

public class CarRouteState {
}
