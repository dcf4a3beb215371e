package com.baidu.navisdk.module.ugc.report.ui.quickinput;

public class QuickInputPrompt {
}
