/*
 * Keeps isLoggedIn in step with the account login state, re-reading it on each UserCenterInfoEvent
 * between register2 and unregister2.
 */
package com.baidu.baiduauto.ugc;

import android.databinding.ObservableField;

import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.account.UserCenterInfoEvent;

import de.greenrobot.event.EventBus;

public class UserCenterViewModel {

	public ObservableField<Boolean> isLoggedIn = new ObservableField<>();

	public void register2() {
		EventBus.getDefault().register(this);
	}

	public void unregister2() {
		EventBus.getDefault().unregister(this);
	}

	public void refresh() {
		isLoggedIn.set(CommonConfigManager.getInstance().isLogin());
	}

	/**
	 * EventBus calls this on the main thread, so the observable changes there.
	 */
	public void onEventMainThread(UserCenterInfoEvent userCenterInfoEvent) {
		refresh();
	}
}
