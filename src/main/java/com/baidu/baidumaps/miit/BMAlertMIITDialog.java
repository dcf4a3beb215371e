/*
 * Builds and shows an alert dialog whose body is a message, a string list (plain or with
 * checkboxes), a caller adapter or a custom view, with an optional icon and title and up to two
 * buttons. Callers fill a Builder through its setters, then call create() or show2(). The dialog
 * constructor inflates a layout chosen by API level and looks up its child views, and create()
 * then fills or hides those views from the builder's fields. The dialog keeps its builder and
 * reads the button listeners from it on each click. show() displays the dialog only when the
 * layout inflated and its Activity is not finishing.
 */
package com.baidu.baidumaps.miit;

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

public class BMAlertMIITDialog extends Dialog implements
		DialogInterface, View.OnClickListener {

	private static final int UNIT_FLAG = 1;

	/**
	 * Icecream sandwich API level.
	 */
	private static final int ICE_CREAM_SANDWICH_API_LEVEL = 14;

	/**
	 * Kept so show() can check the context and onClick can read the button listeners when a click
	 * happens.
	 */
	private Builder builder;

	/**
	 * Null when both inflation attempts fail; the view lookups run only when this is set, so every
	 * view field below is then null as well.
	 */
	private LinearLayout rootView;

	private ImageView iconView;

	private TextView titleView;

	private TextView messageView;

	private LinearLayout contentPanel;

	private RelativeLayout customPanel;

	private LinearLayout buttonPanel;

	private Button positiveButton;

	private Button negativeButton;

	private LinearLayout topPanel;

	private BMAlertMIITDialog(Context context) {
		super(context);
	}

	/**
	 * API level 14 and up gets bm_alert_miit_dialog, older levels get bm_alert_dialog; both
	 * layouts must hold views with all of the ids looked up here.
	 */
	public BMAlertMIITDialog(Builder builder, int theme) {
		super(builder.getContext(), theme);

		this.builder = builder;

		if (Builder.isIceCreamOrLater()) {
			rootView = (LinearLayout)inflateLayout(builder, R.layout.bm_alert_miit_dialog);
		} else {
			rootView = (LinearLayout)inflateLayout(builder, R.layout.bm_alert_dialog);
		}

		if (null != rootView) {
		    // Makes the content at least as wide as the screen width reported by SysOSAPIv2.
		    rootView.setMinimumWidth(SysOSAPIv2.getInstance().getScreenWidth());
			iconView = (ImageView)rootView.findViewById(R.id.alertIcon);
			titleView = (TextView)rootView.findViewById(
					com.baidu.fsg.api.R.id.alertTitle);
			contentPanel = (LinearLayout)rootView.findViewById(
					com.baidu.fsg.api.R.id.contentPanel);
			messageView = (TextView)rootView.findViewById(R.id.message);
			customPanel = (RelativeLayout)rootView.findViewById(
					com.baidu.fsg.api.R.id.customPanel);
			buttonPanel = (LinearLayout)rootView.findViewById(
					com.baidu.fsg.api.R.id.buttonPanel);
			positiveButton = (Button)rootView.findViewById(R.id.positiveButton);
			negativeButton = (Button)rootView.findViewById(R.id.negativeButton);
			topPanel = (LinearLayout)rootView.findViewById(
					com.baidu.fsg.api.R.id.topPanel);
		}
	}

	/**
	 * If the first inflation throws, the same inflation is tried once more; if that also throws,
	 * the exception is dropped and null is returned. With a null parent the root's own layout
	 * params are not applied, so show() supplies MATCH_PARENT by WRAP_CONTENT.
	 */
	private View inflateLayout(Builder builder,int layoutId){
		View layout = null;
		try {
			layout = LayoutInflater.from(
					builder.getContext()).inflate(layoutId, null);
		} catch (Exception e) {
			try {
				layout = LayoutInflater.from(
						builder.getContext()).inflate(layoutId, null);
			} catch (Exception e2) {
			}
		}

		return layout;
	}

	@Override
	public void show() {
		// Does nothing when the layout is missing or the Activity is finishing, so a late call
		// shows nothing instead of reaching super.show(). The content view is set here on every
		// call, not in the constructor.
		if (null != rootView && isActivityAlive(builder.getContext())) {
			setContentView(rootView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			super.show();
		}
	}

	/**
	 * A null msg is ignored instead of clearing the text. If create() hid the content panel
	 * because no message was set, the new text stays hidden.
	 */
	public void updateMessage(CharSequence msg) {
		if (null != messageView && null != msg) {
			messageView.setText(msg);
		}
	}

	/**
	 * Casts the context to Activity, so show() expects the builder to have been given an Activity.
	 */
	private boolean isActivityAlive(Context activity) {
		return activity != null && !((Activity) activity).isFinishing();
	}

	/**
	 * Only buttons that had text at create() get this handler. The listener runs before dismiss(),
	 * so it still sees the dialog showing; either button dismisses even with no listener, and any
	 * other view id is ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.positiveButton) {
			if (builder.positiveListener != null) {
				builder.positiveListener.onClick(this, BUTTON_POSITIVE);
			}
			dismiss();
		} else if (v.getId() == R.id.negativeButton) {
			if (builder.negativeListener != null) {
				builder.negativeListener.onClick(this, BUTTON_NEGATIVE);
			}
			dismiss();
		}
	}

	/**
	 * Returns the view even while it is hidden; any other constant, such as BUTTON_NEUTRAL, gives
	 * null.
	 */
	public View getButton(int button) {
		switch (button) {
			case BUTTON_POSITIVE:
				return positiveButton;
			case BUTTON_NEGATIVE:
				return negativeButton;
			default:
				return null;
		}
	}

	/**
	 * Setters only store values and return this, so they can be chained in any order; nothing
	 * reaches the views until create().
	 */
	public static class Builder {

		private Context context;

		private int iconResId;
		private CharSequence title;
		private CharSequence message;
		private int messageGravity;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private ListAdapter adapter;
		/**
		 * Starts as true in the constructor and is applied at the very end of create().
		 */
		private boolean cancelable;

		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private DialogInterface.OnCancelListener cancelListener;
		private DialogInterface.OnDismissListener dismissListener;
		private DialogInterface.OnKeyListener keyListener;
		private DialogInterface.OnClickListener itemListener;

		private boolean positiveHighlight = false;
		private boolean negativeHighlight = false;

		private View customView;

		private String[] items;
		private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
		private boolean[] checkedItems;
		private boolean multiChoice = false;

		private boolean textCentered = false;

		/**
		 * Applied as the text color of a button whose highlight flag is set, replacing the color
		 * from the layout.
		 */
		public static final int HIGHLIGHT_COLOR = 0xff1282ff;

		public Builder(Context context) {
			cancelable = true;
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		/**
		 * Only values above zero show the icon; the default 0 hides it.
		 */
		public Builder setIcon(int resid) {
			iconResId = resid;
			return this;
		}

		/**
		 * The text is resolved right away, so context must be non-null when this is called.
		 */
		public Builder setTitle(int resid) {
			title = context.getText(resid);
			return this;
		}

		public Builder setTitle(CharSequence text) {
			title = text;
			return this;
		}

		public Builder setTextCentered(boolean centered) {
			textCentered = centered;
			return this;
		}

		public Builder setMessage(int resid) {
			message = context.getText(resid);
			return this;
		}

		public Builder setMessage(CharSequence text) {
			message = text;
			return this;
		}

		/**
		 * Used only when greater than zero and only when a message is set; the default 0 keeps the
		 * layout's gravity.
		 */
		public Builder setMessageGravity(int gravity){
			messageGravity = gravity;
			return this;
		}

		/**
		 * A null listener still shows the button, which then only dismisses the dialog.
		 */
		public Builder setPositiveButton(int textId,
				DialogInterface.OnClickListener listener) {
			positiveText = context.getText(textId);
			positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId,
				DialogInterface.OnClickListener listener) {
			negativeText = context.getText(textId);
			negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(
				DialogInterface.OnCancelListener onCancelListener) {
			cancelListener = onCancelListener;
			return this;
		}

		public Builder setOnDismissListener(
				DialogInterface.OnDismissListener onDismissListener) {
			dismissListener = onDismissListener;
			return this;
		}

		public Builder setOnKeyListener(
				DialogInterface.OnKeyListener onKeyListener) {
			keyListener = onKeyListener;
			return this;
		}

		/**
		 * A null view is ignored and keeps any earlier one; the view shows only when no message,
		 * items or adapter were set.
		 */
		public Builder setCustomView(View view) {
			if (null != view) {
				customView = view;
			}
			return this;
		}

		/**
		 * The array is copied, so later edits to the caller's array do not reach the list. Null
		 * keeps any earlier items but still replaces the listener.
		 */
		public Builder setItems(final String[] items,
				final DialogInterface.OnClickListener listener) {
			if (null != items) {
				this.items = items.clone();
			}
			itemListener= listener;
			return this;
		}

		/**
		 * Shown only when no message and no non-empty items were set. It shares itemListener with
		 * setItems, so the later call's listener wins.
		 */
		public Builder setAdapter(ListAdapter adapter,
				final DialogInterface.OnClickListener listener) {
			this.adapter = adapter;
			itemListener = listener;
			return this;
		}

		/**
		 * Both arrays are copied, so clicks update the builder's checkedItems and not the
		 * caller's; callers learn the new state through the listener. Null items or checkedItems
		 * throws here.
		 */
		public Builder setMultiChoiceItems(final String[] items,
				final boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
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
		 * Returns the dialog even when show() declined to display it.
		 */
		public BMAlertMIITDialog show2() {
			BMAlertMIITDialog dialog = create();
			dialog.show();
			return dialog;
		}

		/**
		 * The body is chosen by precedence: message, then non-empty items, then adapter, then
		 * custom view, else none. For example, with both a message and items set, only the message
		 * shows and no list is inflated.
		 */
		public BMAlertMIITDialog create() {

			final BMAlertMIITDialog dialog =
					new BMAlertMIITDialog(this, R.style.BMDialog);

			// The title also decides the top panel, so an icon set without a title is hidden along
			// with it.
			if (title != null) {
				dialog.titleView.setText(title);
				dialog.titleView.setVisibility(View.VISIBLE);
				dialog.topPanel.setVisibility(View.VISIBLE);
			} else {
				dialog.titleView.setVisibility(View.GONE);
				dialog.topPanel.setVisibility(View.GONE);
			}

			if (iconResId > 0) {
				dialog.iconView.setImageResource(iconResId);
				dialog.iconView.setVisibility(View.VISIBLE);
			} else {
				dialog.iconView.setVisibility(View.GONE);
			}

			if (message != null) {
				dialog.messageView.setText(message);
				if(messageGravity > 0){
					dialog.messageView.setGravity(messageGravity);
				}
				dialog.contentPanel.setVisibility(View.VISIBLE);
				dialog.customPanel.setVisibility(View.GONE);
			} else if (items != null && items.length > 0) {
				// Reached only when items has at least one entry; an empty array falls through to
				// the adapter and custom view checks.
				ListView listview = (ListView)View.inflate(
						context, R.layout.alertdialog_listview, null);

				/* multi-choice item list */
				if (multiChoice) {
					// Reads items and checkedItems from the builder, so rows reflect
					// setMultiChoiceItems.
					ListAdapter adapter = new CheckBoxAdapter();

					listview.setAdapter(adapter);
					// Without a multiChoiceListener no click handler is set, so rows do not
					// toggle.
					if (null != multiChoiceListener) {
						listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The checkbox state is kept in the image view's tag, written by
								// CheckBoxAdapter.getView. For example, a row drawn checked has
								// tag true, so newCheck becomes false, checkedItems[position] is
								// set to false, the normal drawable replaces the selected one, and
								// the listener gets false. The dialog stays open.
								ImageView iv = (ImageView)view.findViewById(R.id.checkbox_image);
								boolean newCheck = false;
								Boolean isChecked = (Boolean)iv.getTag();
								if (!isChecked) {
									newCheck = true;
								}
								Builder.this.checkedItems[position] = newCheck;
								if (newCheck) {
									iv.setImageResource(R.drawable.gps_wifi_hint_checkbox_selected);
									iv.setTag(true);
								} else {
									iv.setImageResource(R.drawable.gps_wifi_hint_checkbox_normal);
									iv.setTag(false);
								}
								Builder.this.multiChoiceListener.onClick(dialog, position, newCheck);
							}
						});
					}
				} else {
					/* single-choice item list */

					int textviewId = R.layout.alertdialog_textview;
					// Both row layouts feed ArrayAdapter, which needs each row to be a TextView.
					if (textCentered) {
						textviewId = R.layout.alertdialog_textview_center;
					}
					ListAdapter adapter = new ArrayAdapter<String>
							(context, textviewId, items);
					listview.setAdapter(adapter);
					// Without an itemListener, tapping a row does nothing; with one, the callback
					// runs before dismiss().
					if (itemListener != null) {
						listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Builder.this.itemListener.onClick(dialog, position);
								dialog.dismiss();
							}
						});
					}
				}
				// Clears the panel first so it holds only the list.
				dialog.customPanel.removeAllViews();
				dialog.customPanel.addView(listview, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.customPanel.setVisibility(View.VISIBLE);
				dialog.contentPanel.setVisibility(View.GONE);
			} else if (adapter != null) {
				// Uses the caller's adapter as given; row clicks behave as in the plain string
				// list.
				ListView listview = (ListView)View.inflate(
						context, R.layout.alertdialog_listview, null);

				listview.setAdapter(adapter);
				if (itemListener != null) {
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Builder.this.itemListener.onClick(dialog, position);
							dialog.dismiss();
						}
					});
				}
				dialog.customPanel.removeAllViews();
				dialog.customPanel.addView(listview, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.customPanel.setVisibility(View.VISIBLE);
				dialog.contentPanel.setVisibility(View.GONE);
			} else if (customView != null) {
				// addView throws if the view already has a parent, so one custom view cannot sit
				// in two dialogs at once.
				dialog.customPanel.removeAllViews();
				dialog.customPanel.addView(customView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.customPanel.setVisibility(View.VISIBLE);
				dialog.contentPanel.setVisibility(View.GONE);
			} else {
				// No body: both panels are hidden, leaving only the title and buttons.
				dialog.contentPanel.setVisibility(View.GONE);
				dialog.customPanel.setVisibility(View.GONE);
			}
			// Always applied, so a null listener clears any earlier one; the key listener is set
			// only when present.
			dialog.setOnCancelListener(cancelListener);
			dialog.setOnDismissListener(dismissListener);
			if (keyListener != null) {
				dialog.setOnKeyListener(keyListener);
			}

			if (positiveText != null) {
				dialog.positiveButton.setText(positiveText);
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

			// Two visible buttons get side-specific backgrounds, swapped between the two API-level
			// layouts; one button gets the middle background; with none, the panel is hidden and
			// the body panels get alert_dialog_message_bg2.
			if (dialog.positiveButton.getVisibility() == View.VISIBLE &&
					dialog.negativeButton.getVisibility() == View.VISIBLE) {
				dialog.buttonPanel.setVisibility(View.VISIBLE);
				if(isIceCreamOrLater()){
					setButtonBackground(dialog.positiveButton, R.drawable.alert_dialog_rightbutton2);
					setButtonBackground(dialog.negativeButton, R.drawable.alert_dialog_leftbutton2);
				}else{
					setButtonBackground(dialog.positiveButton, R.drawable.alert_dialog_leftbutton2);
					setButtonBackground(dialog.negativeButton, R.drawable.alert_dialog_rightbutton2);
				}
			} else if (dialog.positiveButton.getVisibility() == View.VISIBLE ||
					dialog.negativeButton.getVisibility() == View.VISIBLE) {
				dialog.buttonPanel.setVisibility(View.VISIBLE);
				// Sets the background on both buttons, including the hidden one.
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
		 * Accepts any view, not only buttons; null is skipped.
		 */
		private void setButtonBackground(View button, int resid){
			if (null != button) {
				try {
					button.setBackgroundResource(resid);
				} catch (Exception e) {
					// fall back to no background
					button.setBackgroundResource(0);
				}
			}
		}

		/**
		 * Also used by the dialog constructor, so the layout and the button backgrounds follow the
		 * same API-level branch.
		 */
		private static boolean isIceCreamOrLater(){
			return Build.VERSION.SDK_INT >= ICE_CREAM_SANDWICH_API_LEVEL;
		}

		/* Adapter for the multi-choice item list. */
		private class CheckBoxAdapter extends BaseAdapter {

			/**
			 * The row count follows items; null items gives an empty list.
			 */
			@Override
			public int getCount() {
				if(null != items){
					return items.length;
				}
				return 0;
			}

			/**
			 * Returns null for a position past the end of items.
			 */
			@Override
			public Object getItem(int position) {
				if(null != items && items.length > position){
					return items[position];
				}
				return null;
			}

			@Override
			public long getItemId(int position) {
				// The id is the position, matching the position the click handler indexes
				// checkedItems with.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled: a reused convertView gets its text and checkbox reset from
				// items and checkedItems for the new position.
				if (null == convertView) {
					convertView = View.inflate(context, R.layout.alertdialog_checkbox, null);
				}
				TextView tv = (TextView)convertView.findViewById(R.id.checkbox_content);
				ImageView iv = (ImageView)convertView.findViewById(R.id.checkbox_image);

				if(null != items && items.length > position) {
					tv.setText(items[position]);
				}

				// The Boolean tag written here is what the click handler reads to decide the new
				// state.
				if(null != checkedItems && checkedItems.length > position) {
					if(checkedItems[position]) {
						iv.setImageResource(R.drawable.gps_wifi_hint_checkbox_selected);
						iv.setTag(true);
					} else {
						iv.setImageResource(R.drawable.gps_wifi_hint_checkbox_normal);
						iv.setTag(false);
					}
				}
				return convertView;
			}
		}
	}

}
