package com.baidu.navisdk.logic;

public class RequestData {
}
