package com.baidu.navisdk.module.ugc.report.ui.quickinput;

public interface QuickInputPromptView {
    public interface PromptListener {
    }
}
