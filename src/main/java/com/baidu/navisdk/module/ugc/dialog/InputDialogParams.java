/*
 * Read-only bundle of what a report's text input dialog is built from: the views it moves or
 * replaces, the edit field, two listeners and several int codes. Every field is private and
 * reachable only through its getter.
 */
package com.baidu.navisdk.module.ugc.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.report.ui.quickinput.QuickInputPromptView;
import com.baidu.navisdk.ui.widget.SoftKeyboardMonitor;

/**
 * What a report hands its text input dialog: the content to lift above the keyboard, the entry
 * (with its preview) that the dialog stands in for, the edit panel and field, and the listeners.
 */
public class InputDialogParams {
    private View contentView;
    private View inputEntryView;
    private TextView inputPreviewView;
    private View editPanel;
    private EditText editText;
    /**
     * Same listener type that SoftKeyboardMonitor calls, with the keyboard height in pixels on
     * open and with no argument on close.
     */
    private SoftKeyboardMonitor.SoftKeyboardListener softKeyboardListener;
    /**
     * Gets the tapped quick phrase together with the word typed so far, as QuickInputPromptView
     * hands them on.
     */
    private QuickInputPromptView.PromptListener promptListener;
    /**
     * These four int codes match the setters of QuickInputPrompt, which the dialog can pass on to
     * the prompt row.
     */
    private int sourceFrom;
    private int screenOrientation;
    private boolean showQuickInputPrompt;
    private int eventType;
    private int pageFrom;

    public View getContentView() {
        return contentView;
    }

    public View getInputEntryView() {
        return inputEntryView;
    }

    public TextView getInputPreviewView() {
        return inputPreviewView;
    }

    public View getEditPanel() {
        return editPanel;
    }

    public EditText getEditText() {
        return editText;
    }

    public SoftKeyboardMonitor.SoftKeyboardListener getSoftKeyboardListener() {
        return softKeyboardListener;
    }

    public QuickInputPromptView.PromptListener getPromptListener() {
        return promptListener;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public boolean isShowQuickInputPrompt() {
        return showQuickInputPrompt;
    }

    public int getEventType() {
        return eventType;
    }

    public int getPageFrom() {
        return pageFrom;
    }
}
