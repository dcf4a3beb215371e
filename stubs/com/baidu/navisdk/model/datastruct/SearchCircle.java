package com.baidu.navisdk.model.datastruct;

public class SearchCircle {
}
