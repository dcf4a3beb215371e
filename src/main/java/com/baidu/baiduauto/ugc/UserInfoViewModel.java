/*
 * Exposes the login state and nickname for the user center header and loads the avatar into a
 * bound image view. bindAvatar stores the view and registers for UserCenterInfoEvent, and each
 * such event reruns refresh; unregister stops the events.
 */
package com.baidu.baiduauto.ugc;

import android.databinding.ObservableField;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.usercenter.UserCenterModel;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.account.UserCenterInfoEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.widget.AsyncImageView;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 个人中心的 头像+昵称
 */
public class UserInfoViewModel implements BMEventBus.OnEvent {

	private AsyncImageView avatarView;
	public ObservableField<Boolean> isLogin = new ObservableField<>();
	public ObservableField<String> nickname = new ObservableField<>();

	public void bindAvatar(AsyncImageView avatarView) {
		this.avatarView = avatarView;
		// 用户中心信息的事件通过 BMEventBus 传递，所以这里要注册事件
		BMEventBus.getInstance().regist(this, Module.FAVORITE_MODULE, UserCenterInfoEvent.class);
	}

	public void unregister() {
		BMEventBus.getInstance().unregist(this);
	}

	/**
	 * When logged in, bindAvatar must have run first, because loadAvatar writes to the stored
	 * view. The nickname defaults to an empty string.
	 */
	public void refresh() {
		CommonConfigManager cfg = CommonConfigManager.getInstance();
		isLogin.set(cfg.isLogin());
		nickname.set(cfg.getNickname(""));
		if (cfg.isLogin()) {
			loadAvatar();
		}
	}

	private void loadAvatar() {
		String avatarUrl = GlobalConfig.getInstance().getPortraitUrl(CommonConfigManager.getInstance().getAccountId());
		if (!TextUtils.isEmpty(avatarUrl)) {
			avatarView.setImageUrl(avatarUrl);
		} else {
			// With no stored avatar URL it asks for user info instead, and the view is left
			// unchanged here.
			UserCenterModel.getInstance().requestUserInfo();
		}
	}

	@Override
	public void onEvent(Object event) {
		if (event instanceof UserCenterInfoEvent) {
			refresh();
		}
	}
}
