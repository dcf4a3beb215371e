package com.baidu.navisdk;

public class CarNumberHelper {
}
