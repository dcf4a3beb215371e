/*
 * Builds AlertDialogs from values collected by Builder. Each setter only stores a field; create()
 * applies the stored values to a new dialog, then calls dialog.create() so its views exist. After
 * that it styles buttons whose text is empty and sets the message gravity. Setters that take a
 * resource id resolve the string at once through the context, and show() is create() followed by
 * show().
 */
package com.baidu.mapframework.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The app's alert dialog: a title, a message or custom view, and up to two buttons. Built with
 * Builder; its buttons exist right after create(), so callers can rebind them before showing.
 */
public class BMAlertDialog extends AlertDialog {

    protected BMAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * -1 means no gravity was set, and create() then leaves the message view as the theme lays
         * it out.
         */
        private int messageGravity = -1;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnKeyListener keyListener;
        private CharSequence[] items;
        private DialogInterface.OnClickListener itemsListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** A list of rows; tapping one calls the listener with its index. */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            // When a row is tapped, the listener's which argument is the row position.
            this.items = items;
            this.itemsListener = listener;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Gravity of the message text, e.g. Gravity.LEFT for long texts.
         */
        public Builder setMessageGravity(int gravity) {
            messageGravity = gravity;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * A positive button that only closes the dialog until a listener is set.
         */
        public Builder setPositiveButtonText(int textId) {
            // positiveListener is left as it was, so calling this after setPositiveButton keeps
            // that earlier listener and changes only the text.
            positiveText = context.getString(textId);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButtonText(int textId) {
            negativeText = context.getString(textId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            keyListener = listener;
            return this;
        }

        public BMAlertDialog create() {
            final BMAlertDialog dialog = new BMAlertDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            // When items are set, the list becomes the dialog's view and replaces any view from
            // setView, since setView is called again.
            if (items != null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, items));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                        // The listener is read when the row is tapped, and a tap does not dismiss
                        // the dialog; the listener must do that if needed.
                        if (itemsListener != null) {
                            itemsListener.onClick(dialog, position);
                        }
                    }
                });
                dialog.setView(list);
            }
            // A null text adds no button. An empty text still adds one, which showBlankButton then
            // styles.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnKeyListener(keyListener);
            // Building the content now is what makes getButton and findViewById below return
            // views; without it they return null and both styling steps do nothing.
            dialog.create();
            showBlankButton(dialog, BUTTON_POSITIVE, positiveText, Color.rgb(0x33, 0x85, 0xFF));
            showBlankButton(dialog, BUTTON_NEGATIVE, negativeText, Color.GRAY);
            if (messageGravity != -1) {
                // The null check covers a layout that has no message view.
                TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setGravity(messageGravity);
                }
            }
            return dialog;
        }

        /**
         * A button whose word the app hides ("") would be dropped by the dialog; it shows as a
         * plain block in its colour and can be tapped.
         */
        private static void showBlankButton(BMAlertDialog dialog, int which, CharSequence text, int color) {
            Button button = dialog.getButton(which);
            // Only a button that exists and has exactly empty text is changed. Example:
            // setPositiveButton("", l) gives a tappable coloured block, while "OK" is left as a
            // normal button.
            if (button == null || text == null || text.length() > 0) {
                return;
            }
            button.setBackgroundColor(color);
            button.setVisibility(View.VISIBLE);
            // Each ancestor up to the first parent that is not a View is made visible, because the
            // panel holding an empty-text button can be hidden along with the button.
            for (ViewParent parent = button.getParent(); parent instanceof View; parent = parent.getParent()) {
                ((View) parent).setVisibility(View.VISIBLE);
            }
        }

        public BMAlertDialog show() {
            BMAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
