package com.baidu.navisdk.ui.routeguide.control;

public class GuideEventRecorder {
}
