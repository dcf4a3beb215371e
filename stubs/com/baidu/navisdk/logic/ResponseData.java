package com.baidu.navisdk.logic;

public class ResponseData {
}
