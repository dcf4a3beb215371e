package com.baidu.baidumaps.route.car.model;

public class CarRouteModel {
}
