/*
 * Holds the icon resource id and title of one tile on the user page, with plain getters and
 * setters.
 */
package com.baidu.baiduauto.ugc;

/**
 * 我的页面 items bean
 */
public class AutoUserItemBean {

	private int iconResId;
	private String title;

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
