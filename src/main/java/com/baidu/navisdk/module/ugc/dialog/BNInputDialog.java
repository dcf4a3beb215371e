/*
 * Moves a caller-supplied content view into a full-width input dialog while text is being typed,
 * then puts it back where it was. The constructor takes the content view out of its parent and
 * leaves a blank placeholder of the same height at the same index. It also hides the entry view,
 * shows the edit panel and requests the soft keyboard. While the dialog is open, keyboard events
 * from a SoftKeyboardMonitor and suggestion picks from an optional quick prompt go to the
 * listeners in the params. dismiss copies the typed text or the hint into the preview, swaps the
 * content back in for the placeholder and releases the watcher, the prompt and the monitor.
 */
package com.baidu.navisdk.module.ugc.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.UgcSettings;
import com.baidu.navisdk.module.ugc.report.ui.quickinput.QuickInputPrompt;
import com.baidu.navisdk.module.ugc.report.ui.quickinput.QuickInputPromptView;
import com.baidu.navisdk.ui.widget.SoftKeyboardMonitor;
import com.baidu.navisdk.util.common.LogUtils;
import com.baidu.navisdk.util.jar.ViewInflater;

/**
 * The dialog registers itself as both the prompt listener and the keyboard listener, so it can act
 * on each event before passing it to the caller's listeners.
 */
public class BNInputDialog extends UgcBaseDialog
        implements QuickInputPromptView.PromptListener, SoftKeyboardMonitor.SoftKeyboardListener {
    private RelativeLayout rootLayout;
    private ViewGroup inputContainer;
    private SoftKeyboardMonitor keyboardMonitor;
    private SoftKeyboardMonitor.SoftKeyboardListener softKeyboardListener;

    private View originalContent, inputEntry;
    private TextView inputPreview;
    private View editPanel;
    private EditText editText;
    private QuickInputPrompt quickPrompt;
    private TextWatcher textWatcher = null;
    private QuickInputPromptView.PromptListener promptListener;

    /**
     * These three are set only when the content view had a ViewGroup parent. dismiss uses them to
     * restore the view and then clears them.
     */
    private ViewGroup originalParent;
    private View placeholderView;
    private ViewGroup.LayoutParams placeholderParams;

    /**
     * Source value 2 turns on the base class's panel handling and the UgcSettings flag reset in
     * dismiss. Other values skip both.
     */
    private int sourceType;

    public BNInputDialog(Activity activity, InputDialogParams params) {
        super(activity);
        // style
        Resources.Theme theme = ViewInflater.getResources().newTheme();
        theme.applyStyle(R.style.BNInputDialog, true);
        ViewInflater.applyDialogTheme(this, theme);
        // params
        softKeyboardListener = params.getSoftKeyboardListener();
        originalContent = params.getContentView();
        inputEntry = params.getInputEntryView();
        inputPreview = params.getInputPreviewView();
        editPanel = params.getEditPanel();
        editText = params.getEditText();
        promptListener = params.getPromptListener();
        sourceType = params.getSourceFrom();
        // This is set before show can run, because the base class reads it in show and dismiss.
        shouldManagePanels = sourceType == 2;
        // root layout
        rootLayout = (RelativeLayout) ViewInflater.inflate(activity,
                R.layout.nsdk_layout_input_dialog, null);
        // If inflation fails, the constructor returns before touching the caller's views, and no
        // content view is set.
        if (null == rootLayout) {
            return;
        }
        inputContainer = (ViewGroup) rootLayout.findViewById(R.id.input_container);
        // detect keyboard
        int maxHeight;
        // For orientation value 1 the monitor's reference height is the screen width minus the
        // status bar. For any other value it is the screen height minus the status bar.
        if (params.getScreenOrientation() == 1) {
            maxHeight = ScreenUtils2.getInstance().getScreenWidth()
                    - ScreenUtils2.getInstance().getStatusBarHeight();
        } else {
            maxHeight = ScreenUtils2.getInstance().getScreenHeight()
                    - ScreenUtils2.getInstance().getStatusBarHeight();
        }
        keyboardMonitor = new SoftKeyboardMonitor(rootLayout, maxHeight);
        keyboardMonitor.addSoftKeyboardListener(this);
        // content
        if (null != originalContent && null != inputContainer) {
            // The placeholder copies the content's current height, so a 300px view leaves a 300px
            // gap and the surrounding layout stays still. Before the first layout, getHeight
            // returns 0 and the gap collapses.
            placeholderParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, originalContent.getHeight());
            if (null != originalContent.getParent()
                    && originalContent.getParent() instanceof ViewGroup) {
                originalParent = (ViewGroup) originalContent.getParent();
                placeholderView = new View(originalContent.getContext());
                placeholderView.setLayoutParams(placeholderParams);
                // The index is read before removal so the placeholder lands in exactly the same
                // slot. For example, child 2 of 4 stays child 2.
                int contentIndex = originalParent.indexOfChild(originalContent);
                originalParent.removeView(originalContent);
                originalParent.addView(placeholderView, contentIndex);
            }
            // A content view that had no parent is still added here, but no placeholder is
            // recorded, so dismiss will not move it back.
            inputContainer.addView(originalContent, placeholderParams);
        }
        // input entry
        if (null != inputEntry) {
            inputEntry.setVisibility(View.GONE);
        }
        // quick input prompt
        if (params.isShowQuickInputPrompt()
                && params.getScreenOrientation() == 1) {
            // The prompt is added only when it is requested and the orientation value is 1.
            addQuickPromptView(activity, params);
        }
        // input panel
        if (null != editText && null != editPanel) {
            editPanel.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
        // Only clicks that reach the root layout, not those consumed by a child view, close the
        // dialog.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // set content view
        try {
            // A failure here is only printed, and the window setup below still runs.
            setContentView(rootLayout);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The window fills the width and wraps its height to the inflated layout.
        adjustWindowLayout();
        setCanceledOnTouchOutside(true);
    }

    /**
     * The prompt is placed above the input container and told whether the edit field already has
     * text. From then on it receives every edit through a text watcher.
     */
    private void addQuickPromptView(Activity activity, InputDialogParams params) {
        QuickInputPromptView promptView = (QuickInputPromptView) ViewInflater.inflate(activity,
                R.layout.nsdk_layout_ugc_quick_input_prompt, null);
        if (null == promptView) {
            LogUtils.e("UgcModule", "addQuickPromptView inflate prompt view is null");
            return;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ABOVE, R.id.input_container);
        promptView.setLayoutParams(lp);
        rootLayout.addView(promptView);
        this.quickPrompt = promptView;
        quickPrompt.setScreenOrientation(params.getScreenOrientation());
        quickPrompt.setEventType(params.getEventType());
        quickPrompt.setSourceFrom(params.getSourceFrom());
        quickPrompt.setPageFrom(params.getPageFrom());
        quickPrompt.setClickPromptListener(this);
        if (null != editText) {
            // The text is trimmed first, so a field holding only spaces counts as having no
            // initial text.
            String str = editText.getEditableText().toString().trim();
            quickPrompt.setHasInitTextInEdit(!TextUtils.isEmpty(str));
            ensureTextWatcher();
            editText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * The watcher is created lazily and only once. dismiss removes it and sets it back to null.
     */
    private void ensureTextWatcher() {
        if (null == textWatcher) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    if (null != quickPrompt) {
                        // The prompt gets the trimmed text after every change.
                        quickPrompt.changeInputText(s.toString().trim());
                    }
                }
            };
        }
    }

    private void adjustWindowLayout() {
        Window win = getWindow();
        if (null != win) {
            if (null != win.getDecorView()) {
                // 去掉 decor 的 padding
                win.getDecorView().setPadding(0, 0, 0, 0);
            }
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
    }

    @Override
    public void show() {
        // Hiding the compass and voice panel is handled in the base class.
        super.show();
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, which restores the voice panel when panels are managed.
        super.dismiss();
        if (sourceType == 2) {
            UgcSettings.setInputDialogShowing(false);
        }
        // The monitor is detached and set to null, so a repeated dismiss skips this step.
        if (null != keyboardMonitor) {
            keyboardMonitor.removeSoftKeyboardListener(this);
            keyboardMonitor = null;
        }

        // push edit text value into preview text view
        String input = null;
        if (null != editText && null != editPanel) {
            // The emptiness check runs on the untrimmed text. For example, "  " passes the check
            // and trims to "", so the preview gets empty text rather than the hint.
            if (null != editText.getText()
                    && !TextUtils.isEmpty(editText.getText().toString())) {
                input = editText.getText().toString().trim();
            }
            editPanel.setVisibility(View.GONE);
        }
        if (null != inputPreview && null != inputEntry && null != editText) {
            if (null != input) {
                inputPreview.setText(input);
                inputPreview.setTextColor(editText.getCurrentTextColor());
            } else if (null != editText.getHint()) {
                inputPreview.setText(null);
                inputPreview.setHint(editText.getHint());
                inputPreview.setHintTextColor(editText.getCurrentHintTextColor());
            }
            inputEntry.setVisibility(View.VISIBLE);
        }

        // The restore runs only when a placeholder was recorded. Clearing the fields afterwards
        // makes it run at most once.
        if (null != originalParent && null != originalContent
                && null != placeholderView) {
            // A view can have only one parent, so it must leave the dialog's container before
            // addView. Otherwise addView throws IllegalStateException.
            if (null != originalContent.getParent()
                    && originalContent.getParent() instanceof ViewGroup) {
                ((ViewGroup) originalContent.getParent())
                        .removeView(originalContent);
            }
            if (null == placeholderParams) {
                placeholderParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // If the placeholder is already gone, indexOfChild returns -1, and addView with -1
            // appends the content at the end.
            int placeholderIndex = originalParent.indexOfChild(placeholderView);
            originalParent.removeView(placeholderView);
            originalParent.addView(originalContent, placeholderIndex, placeholderParams);
            originalParent = null;
            placeholderView = null;
            placeholderParams = null;
        }
        // Removing the watcher stops later edits in the caller's EditText from reaching a
        // destroyed prompt.
        if (null != editText && null != textWatcher) {
            editText.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
        if (null != quickPrompt) {
            quickPrompt.onDestroy();
            quickPrompt = null;
        }
        // Clearing the listener stops suggestions picked after dismiss from being forwarded.
        promptListener = null;
    }

    @Override
    public void onSelectedSug(String selectedSug, String originalWord) {
        // An empty suggestion leaves the field unchanged but is still forwarded. Otherwise the
        // cursor is placed at the end of the new text.
        if (null != editText && !TextUtils.isEmpty(selectedSug)) {
            editText.setText(selectedSug);
            editText.setSelection(selectedSug.length());
        }
        if (null != promptListener) {
            promptListener.onSelectedSug(selectedSug, originalWord);
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
        // The caller is told the keyboard size first, then the prompt is notified. A close event
        // goes only to the caller.
        if (null != softKeyboardListener) {
            softKeyboardListener.onSoftKeyboardOpened(keyboardSize);
        }
        if (null != quickPrompt) {
            quickPrompt.onSoftKeyboardOpened();
        }
    }

    @Override
    public void onSoftKeyboardClosed() {
        if (null != softKeyboardListener) {
            softKeyboardListener.onSoftKeyboardClosed();
        }
    }
}
