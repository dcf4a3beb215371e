package com.baidu.baidumaps.common.errors;

public class ExceptionReporter {
}
