/*
 * Shows a modal dialog with a title, optional body text and two text buttons, built from a fixed
 * layout with the dialog theme. Callers fill a Builder with texts and click listeners. build()
 * calls the package-private constructor, which inflates the layout and caches its views, then
 * copies each Builder value into those views. show() sizes the window from the screen width and
 * the current orientation each time it is called. Empty body text hides the body, leaving only the
 * title and the buttons.
 */
package com.baidu.baidumaps.base.localmap;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

public class BMLocalMapDialog extends Dialog implements DialogInterface {

    /**
     * Inflated by the Builder-based constructor; the four text views below are looked up inside
     * it, so the setters rely on that constructor having run.
     */
    private View contentView;

    private TextView titleView;

    private TextView contentTextView;

    private TextView leftButton;

    private TextView rightButton;


    private BMLocalMapDialog(@NonNull Context context) {
        super(context);
    }

    private BMLocalMapDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Package-private, so dialogs are made through Builder.build(). The layout is inflated with a
     * null parent, so its root layout params are not applied; the window size is set later in
     * adjustWindowSize() instead.
     */
    BMLocalMapDialog(Builder builder) {
        super(builder.getContext(), R.style.BMDialog);

        contentView = LayoutInflater.from(builder.getContext()).inflate(R.layout.auto_select_default_path_dialog, null);
        titleView = (TextView)contentView.findViewById(com.baidu.vi.R.id.title);
        contentTextView = (TextView)contentView.findViewById(R.id.content);
        leftButton = (TextView)contentView.findViewById(R.id.left_button);
        rightButton = (TextView) contentView.findViewById(R.id.right_button);
        setContentView(contentView);
    }


    @Override
    public void setTitle(@Nullable CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    /**
     * Null or empty text sets the body to GONE, so it takes no space. Non-empty text makes it
     * visible again, so this can be called more than once.
     */
    public void setContentText(@Nullable CharSequence contentText) {
        if(TextUtils.isEmpty(contentText)){
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(contentText);
        }
    }

    /**
     * Sets the text from a resource id without changing visibility, so a body hidden earlier by
     * empty text stays hidden.
     */
    void setContentTextResId(int contentTextId) {
        contentTextView.setText(contentTextId);
    }

    void setLeftButtonText(@Nullable CharSequence text) {
        leftButton.setText(text);
    }

    void setRightButtonText(@Nullable CharSequence text) {
        rightButton.setText(text);
    }

    /**
     * Wraps the DialogInterface listener in a View click listener that passes this dialog and 0 as
     * which. Both buttons pass 0, so a shared listener cannot tell the buttons apart by which. A
     * null listener still installs a handler, which does nothing when the button is clicked.
     */
    public void setLeftButtonListener(final OnClickListener leftButtonListener) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftButtonListener != null) {
                    leftButtonListener.onClick(BMLocalMapDialog.this, 0);
                }
            }
        });
    }

    public void setRightButtonListener(final OnClickListener rightButtonListener) {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightButtonListener != null) {
                    rightButtonListener.onClick(BMLocalMapDialog.this, 0);
                }
            }
        });
    }


    /**
     * Sizing runs on every show, so a dialog shown again after an orientation change gets the
     * ratio for the new orientation.
     */
    @Override
    public void show() {
        super.show();
        adjustWindowSize();
    }

    /**
     * Width is a fraction of the display width: 0.7 in portrait and 0.5 otherwise. Height is 0.53
     * of that width, and the int casts truncate. On a 1080-pixel-wide portrait display the width
     * is 756 and the height is (int) 400.68 = 400. On a 1920-wide landscape display they are 960
     * and 508.
     */
    private void adjustWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            // 根据屏幕方向调整width, 如果是竖屏, 则宽度为0.7, 横屏则为0.5
            Configuration configuration = getContext().getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                attributes.width = (int) (display.getWidth() * 0.7f);
                attributes.height = (int)(attributes.width * 0.53f);
            } else {
                attributes.width = (int)(display.getWidth() * 0.5f);
                attributes.height = (int)(attributes.width * 0.53f);
            }

            window.setAttributes(attributes);
        }
    }




    /**
     * Only stores values and touches no views until build(). Each build() makes a new dialog from
     * the current values, so one Builder can produce several dialogs.
     */
    public static class Builder {

        private Context context;

        private CharSequence title;

        private CharSequence content;

        private CharSequence leftButtonText;

        private CharSequence rightButtonText;

        private OnClickListener leftButtonListener;

        private OnClickListener rightButtonListener;


        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Fields never set stay null. A null title or button text leaves that view empty, null
         * content hides the body, and a null listener gives a button that does nothing.
         */
        public BMLocalMapDialog build() {
            BMLocalMapDialog dialog = new BMLocalMapDialog(this);
            dialog.setTitle(title);
            dialog.setContentText(content);

            if(TextUtils.isEmpty(content)){
                dialog.contentTextView.setVisibility(View.GONE);
            } else {
                dialog.contentTextView.setVisibility(View.VISIBLE);
            }

            dialog.setLeftButtonText(leftButtonText);
            dialog.setRightButtonText(rightButtonText);
            dialog.setLeftButtonListener(leftButtonListener);
            dialog.setRightButtonListener(rightButtonListener);

            return dialog;
        }

        /**
         * Builds and shows in one step without returning the dialog, so it can only be closed from
         * its own button listeners or by the default Dialog cancel behaviour.
         */
        public void show() {
            build().show();
        }

        public Builder setTitle(@Nullable CharSequence contentText) {
            title = contentText;
            return this;
        }

        /**
         * The string is resolved right away through the Builder's context, so a bad id throws here
         * rather than at build().
         */
        public Builder setTitleResId(int res) {
            title = getContext().getString(res);
            return this;
        }

        public Builder setContent(@Nullable CharSequence contentText) {
            content = contentText;
            return this;
        }

        public Builder setContentResId(int res) {
            content = getContext().getString(res);
            return this;
        }

        public Builder setLeftButtonText(@Nullable CharSequence text) {
            leftButtonText = text;
            return this;
        }

        public Builder setLeftButtonResId(int res) {
            leftButtonText = getContext().getString(res);
            return this;
        }

        public Builder setRightButtonText(@Nullable CharSequence text) {
            rightButtonText = text;
            return this;
        }

        public Builder setRightButtonResId(int res) {
            rightButtonText = getContext().getString(res);
            return this;
        }

        public Builder setLeftButtonListener(OnClickListener leftButtonListener) {
            this.leftButtonListener = leftButtonListener;
            return this;
        }

        public Builder setRightButtonListener(OnClickListener rightButtonListener) {
            this.rightButtonListener = rightButtonListener;
            return this;
        }

        /**
         * Replaces any earlier left-button listener with one that dismisses the dialog it is
         * given, which is the built dialog. A later setLeftButtonListener call replaces this one
         * in turn.
         */
        public Builder setLeftButtonDismissListener() {
            leftButtonListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

            return this;
        }

        /**
         * Same as the left-button variant, for the right button.
         */
        public Builder setRightButtonDismissListener() {
            rightButtonListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            return this;
        }


    }
}
