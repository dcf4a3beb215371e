package com.baidu.navisdk.ui.disclaimer.model;

public class DisclaimerModel {
}
