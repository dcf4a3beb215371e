/*
 * Builds a plain dialog in code: an optional title, the content text and a row of two equal-width
 * buttons. Only the positive button shows at first. The listener setters wrap each caller's
 * interface in a Runnable, and the click handlers run that Runnable after dismissing. Most setters
 * return this so they can be chained, and several are aliases under other names.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a confirm (right, positive) button and, in two-button mode, a cancel (left,
 * negative) one. Either button runs its listener and closes the dialog.
 */
public class ConfirmDialog extends Dialog {
    /** Listener of the right button. */
    public interface ConfirmDialogListener {
        void onButtonClick();
    }

    /** Listener of either button. */
    public interface OnActionListener {
        void onAction();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button negativeButton;
    private final Button positiveButton;
    /**
     * Shared by setOnPositiveListener, setOnRightButtonClickListener and setOnPositive, so
     * whichever of them was called last decides what the right button does.
     */
    private Runnable onPositive;
    private Runnable onNegative;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, or the platform rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(32, 24, 32, 16);
        titleView = text(context, 22);
        // The title stays hidden until setTitleText gets a non-null string.
        titleView.setVisibility(View.GONE);
        contentView = text(context, 18);
        root.addView(titleView);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        negativeButton.setText("取消");
        positiveButton.setText("确定");
        // Starts in one-button mode, so the positive button takes the whole row until
        // setTwoButtonMode(true) is called.
        negativeButton.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row evenly between the visible buttons; a GONE button
        // takes no space.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the action runs with this dialog already closed, so it
                // can show another dialog or this one again.
                dismiss();
                if (onNegative != null) {
                    onNegative.run();
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPositive != null) {
                    onPositive.run();
                }
            }
        });
        setContentView(root);
    }

    /**
     * Shared styling for the title and content: centred dark grey text at the given size in sp,
     * with padding below it to separate the rows.
     */
    private static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 8, 0, 16);
        return view;
    }

    public ConfirmDialog setTitleText(String title) {
        titleView.setText(title);
        // A null title hides the row entirely, while an empty string keeps an empty visible row.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public ConfirmDialog setContentText(String content) {
        return setContent(content);
    }

    public ConfirmDialog setContentTextColor(int color) {
        contentView.setTextColor(color);
        return this;
    }

    public void setTwoButtonMode(boolean two) {
        negativeButton.setVisibility(two ? View.VISIBLE : View.GONE);
    }

    public void enableBothButtons() {
        setTwoButtonMode(true);
    }

    public ConfirmDialog setPositiveText(String text) {
        positiveButton.setText(text);
        return this;
    }

    public void setRightButtonText(String text) {
        setPositiveText(text);
    }

    public ConfirmDialog setNegativeText(String text) {
        negativeButton.setText(text);
        return this;
    }

    public void setLeftButtonText(String text) {
        setNegativeText(text);
    }

    public void setOnPositiveListener(final OnActionListener listener) {
        // A null listener clears the action, so the button then only closes the dialog.
        onPositive = listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onAction();
            }
        };
    }

    public void setOnNegativeListener(final OnActionListener listener) {
        onNegative = listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onAction();
            }
        };
    }

    public void setOnRightButtonClickListener(final ConfirmDialogListener listener) {
        onPositive = listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onButtonClick();
            }
        };
    }

    /**
     * Package-private hook through which MessageDialog attaches its own listener type.
     */
    void setOnPositive(Runnable action) {
        onPositive = action;
    }
}
