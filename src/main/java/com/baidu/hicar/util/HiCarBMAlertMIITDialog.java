/*
 * Builds and shows a dialog with an optional title, icon, one kind of content and up to two
 * buttons. Builder setters only store values; create() constructs the dialog, whose constructor
 * inflates the layout and finds its views, then fills them from the stored values and wires the
 * listeners. Content is chosen in a fixed order: message, then string items (a checkbox list when
 * multi-choice), then adapter, then custom view. show() attaches the layout only while the
 * context's Activity is not finishing, and both buttons route through the dialog's onClick, which
 * calls the builder's listener and then dismisses.
 */
package com.baidu.hicar.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.platform.comapi.util.SysOSAPIv2;

/**
 * 车机提示弹窗
 */
public class HiCarBMAlertMIITDialog extends Dialog implements DialogInterface, View.OnClickListener {
    /**
     * Source of the button listeners read in onClick and of the context checked in show.
     */
    private Builder builder;

    /**
     * Views found in the inflated layout; all stay null when inflation fails.
     */
    private LinearLayout rootLayout;
    private TextView messageView;
    private ImageView alertIcon;
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;
    private LinearLayout buttonPanel;
    private LinearLayout contentPanel;
    private RelativeLayout customPanel;
    private LinearLayout topPanel;

    private static final int ICS_SDK_LEVEL = 14;
    private static final int DEFAULT_STYLE_FLAG = 1;

    private HiCarBMAlertMIITDialog(Context context) {
        super(context);
    }

    /**
     * Only builds the views, and create fills them. If the layout cannot be inflated, rootLayout
     * stays null and show does nothing.
     */
    public HiCarBMAlertMIITDialog(Builder builder, int theme) {
        super(builder.getContext(), theme);

        this.builder = builder;
        rootLayout = (LinearLayout) inflateView(builder, R.layout.hicar_bm_alert_miit_dialog);
        if (null != rootLayout) {
            // Makes the dialog content at least as wide as the screen width reported by
            // SysOSAPIv2.
            rootLayout.setMinimumWidth(SysOSAPIv2.getInstance().getScreenWidth());

            alertIcon = (ImageView) rootLayout.findViewById(R.id.alertIcon);
            // Ids come from two resource classes, so the inflated layout must define both the
            // app's ids and the com.baidu.fsg.api ones for these lookups to succeed.
            titleView = (TextView) rootLayout.findViewById(com.baidu.fsg.api.R.id.alertTitle);
            contentPanel = (LinearLayout) rootLayout.findViewById(com.baidu.fsg.api.R.id.contentPanel);
            messageView = (TextView) rootLayout.findViewById(R.id.message);
            customPanel = (RelativeLayout) rootLayout.findViewById(com.baidu.fsg.api.R.id.customPanel);
            buttonPanel = (LinearLayout) rootLayout.findViewById(com.baidu.fsg.api.R.id.buttonPanel);

            positiveButton = (Button) rootLayout.findViewById(R.id.positiveButton);
            negativeButton = (Button) rootLayout.findViewById(R.id.negativeButton);
            topPanel = (LinearLayout) rootLayout.findViewById(com.baidu.fsg.api.R.id.topPanel);
        }
    }

    /**
     * Inflates without a parent, so the root's layout attributes are not applied and show supplies
     * match-parent params instead. A failed inflation is retried once, and null is returned if the
     * retry also throws.
     */
    private View inflateView(Builder builder, int resourceId) {
        View rootView = null;
        try {
            rootView = LayoutInflater.from(builder.getContext()).inflate(resourceId, null);
        } catch (Exception e) {
            try {
                rootView = LayoutInflater.from(builder.getContext()).inflate(resourceId, null);
            } catch (Exception e1) {
                rootView = null;
            }
        }
        return rootView;
    }

    @Override
    public void show() {
        // Showing is skipped without notice when the layout is missing or the Activity is
        // finishing; callers get no error.
        if (null != rootLayout && isActivityAlive(builder.getContext())) {
            setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            super.show();
        }
    }
    public void updateMessage(CharSequence msg) {
        // A null message is ignored and the current text kept.
        if (messageView != null && msg != null) {
            messageView.setText(msg);
        }
    }

    private boolean isActivityAlive(Context context) {
        // The builder's context must be an Activity: any other non-null context makes this cast
        // throw.
        if (null == context || ((Activity) context).isFinishing()) {
            return false;
        }
        return true;
    }
    @Override
    public void onClick(View view) {
        // The builder's listener runs before dismiss, and the dialog is dismissed even when no
        // listener was set.
        if (view.getId() == R.id.positiveButton) {
            if (builder.positiveListener != null) {
                builder.positiveListener.onClick(this, BUTTON_POSITIVE);
            }

            dismiss();

        } else if (view.getId() == R.id.negativeButton) {
            if (builder.negativeListener != null) {
                builder.negativeListener.onClick(this, BUTTON_NEGATIVE);
            }
            
            dismiss();
        }
    }

    /**
     * Returns null for any value other than BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public View getButton(int whichButton) {
        View resultButton = null;
        switch (whichButton) {
            case BUTTON_POSITIVE:
                resultButton = positiveButton;
                break;
            case BUTTON_NEGATIVE:
                resultButton = negativeButton;
                break;
            default:
                break;
        }
        return resultButton;
    }

    /**
     * Stores every option until create. Setters return this so calls can be chained, and one
     * builder can create several dialogs from its current values.
     */
    public static class Builder {

        /**
         * Text color given to a button whose highlight flag is set.
         */
        public static final int HIGHLIGHT_COLOR = 0xFF1282FF;

        private Context context;
        private int iconResId;
        private CharSequence title;
        private CharSequence message;
        private int gravity;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private String[] items;
        private ListAdapter adapter;

        /**
         * Read by the dialog's onClick at click time, not copied into the dialog.
         */
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;
        private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        private DialogInterface.OnClickListener itemListener;

        private View customView;

        /**
         * Set only by setMultiChoiceItems, and no setter turns it back off, so later setItems
         * calls still render checkboxes.
         */
        private boolean multiChoice = false;
        private boolean[] checkedItems;
        /**
         * Dialogs can be cancelled unless setCancelable(false) is called before create.
         */
        private boolean cancelable = true;
        private boolean positiveHighlight = false;
        private boolean negativeHighlight = false;
        private boolean centerItems = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @return Context set via the {@link #Builder(android.content.Context)}.
         */
        public Context getContext() {
            return context;
        }

        public Builder setIcon(int resourceId) {
            this.iconResId = resourceId;
            return this;
        }

        public Builder setTitle(int resourceId) {
            // Resolves the text at once through context, so the builder needs a non-null context
            // before any resource-id setter.
            this.title = context.getText(resourceId);
            return this;
        }

        public Builder setTitle(CharSequence text) {
            this.title = text;
            return this;
        }

        /***
         * 对话框的条目居中
         * @param flag 标记是否居中
         */
        public Builder setCenterItems(boolean flag){
            this.centerItems = flag;
            return this;
        }

        public Builder setMessage(int resourceId) {
            this.message = context.getText(resourceId);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            this.message = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.cancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.dismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.keyListener = onKeyListener;
            return this;
        }

        public Builder setCustomView(View customView) {
            // A null view is ignored and the previously set view kept.
            if (customView != null) {
                this.customView = customView;
            }

            return this;
        }

        public Builder setItems(String[] items, final DialogInterface.OnClickListener listener) {
            if (items != null) {
                // A copy is kept so later changes to the caller's array do not reach the list; a
                // null array keeps earlier items but still replaces the listener.
                this.items = items.clone();
            }
            this.itemListener = listener;
            return this;
        }

        public Builder setAdapter(ListAdapter adapter, final DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            this.itemListener = listener;
            return this;
        }

        public Builder setMultiChoiceItems(String[] items, boolean[] checkedItems,
                DialogInterface.OnMultiChoiceClickListener listener) {
            // Both arrays must be non-null. Taps update the copy of checkedItems, not the caller's
            // array, so the new states reach the caller only through the listener.
            this.items = items.clone();
            this.checkedItems = checkedItems.clone(); 
            this.multiChoiceListener = listener;
            this.multiChoice = true;
            return this;
        }

        public Builder setPositiveHighlight(boolean highlight) {
            positiveHighlight = highlight;
            return this;
        }

        public Builder setNegativeHighlight(boolean highlight) {
            negativeHighlight = highlight;
            return this;
        }

        /**
         * Creates a fresh dialog from the current values and shows it; show may still do nothing,
         * as described there.
         */
        public HiCarBMAlertMIITDialog show3() {
            HiCarBMAlertMIITDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public HiCarBMAlertMIITDialog create() {
            final HiCarBMAlertMIITDialog dialog = new HiCarBMAlertMIITDialog(this, R.style.BMDialog);

            // A null title hides the whole top panel, not just the title text.
            if (title != null) {
                dialog.titleView.setText(title);
                dialog.titleView.setVisibility(View.VISIBLE);
                dialog.topPanel.setVisibility(View.VISIBLE);
            } else {
                dialog.titleView.setVisibility(View.GONE);
                dialog.topPanel.setVisibility(View.GONE);
            }

            // The default of zero hides the icon; only positive ids are shown.
            if (iconResId > 0) {
                dialog.alertIcon.setImageResource(iconResId);
                dialog.alertIcon.setVisibility(View.VISIBLE);
            } else {
                dialog.alertIcon.setVisibility(View.GONE);
            }

            // A message takes precedence: items, adapter and custom view are ignored while one is
            // set. Gravity is applied only when positive, so the default zero keeps the layout's
            // gravity.
            if (message != null) {
                dialog.messageView.setText(message);
                if (gravity > 0) {
                    dialog.messageView.setGravity(gravity);
                }
                dialog.contentPanel.setVisibility(View.VISIBLE);
                dialog.customPanel.setVisibility(View.GONE);
            } else if (items != null && items.length > 0) {
                ListView lview = (ListView) View.inflate(context, R.layout.alertdialog_listview, null);
                if (multiChoice) {
                    ListAdapter madapter = new CheckboxAdapter();
                    lview.setAdapter(madapter);
                    // Without a multi-choice listener no item click handler is set, so tapping
                    // rows leaves the checkboxes unchanged.
                    if (multiChoiceListener != null) {
                        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The row's tag holds its checked state, set by
                                // CheckboxAdapter.getView. For example, tapping row 2 with tag
                                // false gives flag true, stores true in checkedItems[2], swaps in
                                // the selected image and tag, then tells the listener. The dialog
                                // stays open for further choices.
                                ImageView imageView = (ImageView) view.findViewById(R.id.checkbox_image);
                                boolean flag = !((Boolean) imageView.getTag());
                                checkedItems[position] = flag;
                                if (flag) {
                                    imageView.setImageResource(R.drawable.gps_wifi_hint_checkbox_selected);
                                    imageView.setTag(true);
                                } else {
                                    imageView.setImageResource(R.drawable.gps_wifi_hint_checkbox_normal);
                                    imageView.setTag(false);
                                }
                                 multiChoiceListener.onClick(dialog, position, flag);
                            }

                        });
                    }
                } else {
                    int textById=0;
                    // Picks the row layout; an ArrayAdapter given only a resource id needs that
                    // layout's root to be a TextView.
                    if (centerItems){
                        textById = R.layout.alertdialog_textview_center;
                    }else{
                        textById = R.layout.alertdialog_textview;
                    }

                    ListAdapter madapter =new ArrayAdapter<String>(context, textById, items);
                    lview.setAdapter(madapter);
                    if (itemListener != null) {
                        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A single choice ends the dialog: the listener runs first, then
                                // dismiss.
                                itemListener.onClick(dialog, position);
                                dialog.dismiss();
                            }

                        });
                    }
                }
                // Removing old children leaves the list as the only view in the panel.
                dialog.customPanel.removeAllViews();
                dialog.customPanel.addView(lview, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.customPanel.setVisibility(View.VISIBLE);
                dialog.contentPanel.setVisibility(View.GONE);
            } else if (adapter != null) {
                ListView lview = (ListView) View.inflate(context, R.layout.alertdialog_listview, null);

                lview.setAdapter(adapter);
                // As with the items list, picking an adapter row calls the listener and dismisses;
                // without a listener, taps do nothing.
                if (itemListener != null) {
                    lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            itemListener.onClick(dialog, position);
                            dialog.dismiss();
                        }

                    });
                }

                dialog.customPanel.removeAllViews();
                dialog.customPanel.addView(lview, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.customPanel.setVisibility(View.VISIBLE);
                dialog.contentPanel.setVisibility(View.GONE);
            } else if (customView != null) {
                dialog.customPanel.removeAllViews();
                // The custom view fills the panel in both directions, unlike the lists, which wrap
                // their height.
                dialog.customPanel.addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.customPanel.setVisibility(View.VISIBLE);
                dialog.contentPanel.setVisibility(View.GONE);
            } else {
                // With no content set, both panels are hidden and the dialog shows only title and
                // buttons.
                dialog.contentPanel.setVisibility(View.GONE);
                dialog.customPanel.setVisibility(View.GONE);
            }

            // Cancel and dismiss listeners are set even when null, while the key listener is set
            // only when given.
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }

            if (positiveText != null) {
                dialog.positiveButton.setText(positiveText);
                // The dialog itself handles the click, so the stored listener is called through
                // onClick and the dialog then dismisses.
                dialog.positiveButton.setOnClickListener(dialog);
                dialog.positiveButton.setVisibility(View.VISIBLE);
                if (positiveHighlight) {
                    dialog.positiveButton.setTextColor(HIGHLIGHT_COLOR);
                }
            } else {
                dialog.positiveButton.setVisibility(View.GONE);
            }

            if (negativeText != null) {
                dialog.negativeButton.setText(negativeText);
                dialog.negativeButton.setOnClickListener(dialog);
                dialog.negativeButton.setVisibility(View.VISIBLE);
                if (negativeHighlight) {
                    dialog.negativeButton.setTextColor(HIGHLIGHT_COLOR);
                }
            } else {
                dialog.negativeButton.setVisibility(View.GONE);
            }

            // Backgrounds depend on how many buttons are visible: two get left and right
            // drawables, one gets the middle drawable (set on both, the hidden one too), and none
            // hides the button panel and gives both content panels the message background.
            if (dialog.positiveButton.getVisibility() == View.VISIBLE
                    && dialog.negativeButton.getVisibility() == View.VISIBLE) {
                dialog.buttonPanel.setVisibility(View.VISIBLE);
                setButtonBackground(dialog.positiveButton, R.drawable.hicar_alert_dialog_rightbutton2);
                setButtonBackground(dialog.negativeButton, R.drawable.hicar_alert_dialog_leftbutton2);
            } else if (dialog.positiveButton.getVisibility() == View.VISIBLE
                    || dialog.negativeButton.getVisibility() == View.VISIBLE) {
                dialog.buttonPanel.setVisibility(View.VISIBLE);
                setButtonBackground(dialog.positiveButton, R.drawable.alert_dialog_midbutton);
                setButtonBackground(dialog.negativeButton, R.drawable.alert_dialog_midbutton);
            } else {
                dialog.buttonPanel.setVisibility(View.GONE);
                setButtonBackground(dialog.contentPanel, R.drawable.alert_dialog_message_bg2);
                setButtonBackground(dialog.customPanel, R.drawable.alert_dialog_message_bg2);
            }

            dialog.setCancelable(cancelable);

            return dialog;
        }

        /**
         * Used for panels as well as buttons. If setting the drawable throws, the fallback id zero
         * removes the background.
         */
        private void setButtonBackground(View buttonView, int resId) {
            if (null != buttonView) {
                try {
                    buttonView.setBackgroundResource(resId);
                } catch (Exception e) {
                    buttonView.setBackgroundResource(0);
                }
            }
        }

        private static boolean isIceCreamOrLater() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        }

        /**
         * Reads the builder's items and checkedItems directly, so row states reflect the array
         * that item clicks update.
         */
        private class CheckboxAdapter extends BaseAdapter {

            public CheckboxAdapter() {
                super();
            }

            @Override
            public int getCount() {
                // A null items array gives an empty list.
                return items != null ? items.length : 0;
            }

            @Override
            public Object getItem(int position) {
                return items != null && items.length > position ? items[position] : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when given. The text, image and tag below are reset from
                // the arrays, so a reused row does not keep another row's state.
                if (null == convertView) {
                    convertView = View.inflate(context, R.layout.alertdialog_checkbox, null);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.checkbox_content);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.checkbox_image);

                if (null != items && items.length > position) {
                    textView.setText(items[position]);
                }

                // The tag mirrors the checked state so the item click handler can read and flip it
                // from the row view alone.
                if (null != checkedItems && checkedItems.length > position) {
                    if (checkedItems[position]) {
                        imageView.setImageResource(R.drawable.gps_wifi_hint_checkbox_selected);
                        imageView.setTag(true);
                    } else {
                        imageView.setImageResource(R.drawable.gps_wifi_hint_checkbox_normal);
                        imageView.setTag(false);
                    }
                }
                return convertView;
            }

        }

    }
}
