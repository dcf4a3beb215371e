package com.baidu.navisdk.module.ugc.report.ui.quickinput;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the common road-report phrases that hold what the user typed; a tap hands the phrase
 * and the typed word to the listener. It shows once the keyboard is open, unless the field
 * already held text when the dialog opened and nothing was typed since.
 */
public class QuickInputPromptView extends LinearLayout implements QuickInputPrompt {
    public interface PromptListener {
        void onSelectedSug(String selectedSug, String originalWord);
    }

    private static final String[] PHRASES = {"前方拥堵", "道路施工", "发生事故", "道路封闭", "路面积水"};

    private PromptListener listener;
    private String input = "";
    private boolean hasInitText;

    public QuickInputPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // the same phrases serve every orientation, event, source and page
    }

    @Override
    public void setEventType(int eventType) {
        // the same phrases serve every orientation, event, source and page
    }

    @Override
    public void setSourceFrom(int sourceFrom) {
        // the same phrases serve every orientation, event, source and page
    }

    @Override
    public void setPageFrom(int pageFrom) {
        // the same phrases serve every orientation, event, source and page
    }

    @Override
    public void setClickPromptListener(PromptListener listener) {
        this.listener = listener;
    }

    @Override
    public void setHasInitTextInEdit(boolean hasText) {
        hasInitText = hasText;
    }

    @Override
    public void changeInputText(String text) {
        input = text == null ? "" : text;
        hasInitText = false;
        showPhrases();
    }

    @Override
    public void onSoftKeyboardOpened() {
        if (!hasInitText) {
            showPhrases();
        }
    }

    @Override
    public void onDestroy() {
        listener = null;
        removeAllViews();
    }

    private void showPhrases() {
        removeAllViews();
        for (final String phrase : PHRASES) {
            if (phrase.contains(input) && !phrase.equals(input)) {
                TextView item = new TextView(getContext());
                item.setText(phrase);
                item.setTextSize(18);
                item.setTextColor(Color.rgb(0x33, 0x85, 0xFF));
                item.setPadding(24, 16, 24, 16);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSelectedSug(phrase, input);
                        }
                    }
                });
                addView(item);
            }
        }
        setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
