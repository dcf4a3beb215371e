package com.baidu.navisdk.module.ugc.report.ui.quickinput;

/**
 * Quick phrases offered above a report's text field while the user types.
 */
public interface QuickInputPrompt {
    void setScreenOrientation(int orientation);

    void setEventType(int eventType);

    void setSourceFrom(int sourceFrom);

    void setPageFrom(int pageFrom);

    void setClickPromptListener(QuickInputPromptView.PromptListener listener);

    void setHasInitTextInEdit(boolean hasText);

    void changeInputText(String text);

    void onSoftKeyboardOpened();

    void onDestroy();
}
