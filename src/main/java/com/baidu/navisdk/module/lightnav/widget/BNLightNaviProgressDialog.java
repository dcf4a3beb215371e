/*
 * A progress dialog that, on a back press, first runs its parent's back handling and then tells an
 * optional listener, so the caller can react.
 */
package com.baidu.navisdk.module.lightnav.widget;

import android.app.Activity;

import com.baidu.navisdk.ui.widget.BNCommonProgressDialog;

public class BNLightNaviProgressDialog extends BNCommonProgressDialog {

	private OnBackPressedListener onBackPressedListener;

	public BNLightNaviProgressDialog(Activity activiy) {
		super(activiy);
	}

	/**
	 * Set back event listener
	 * @param mOnBackPressedListener
	 */
	public void setOnBackPressedListener(OnBackPressedListener mOnBackPressedListener){
		this.onBackPressedListener = mOnBackPressedListener;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The listener is optional; with none set, back presses get only the parent's handling.
		if(onBackPressedListener != null){
			onBackPressedListener.onBackPressed2();
		}
	}

	/**
	 * Back event listener
	 */
	public interface OnBackPressedListener{
		
		void onBackPressed2();
	}
}
