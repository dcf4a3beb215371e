/*
 * Shows the signed-in user's portrait in a home-screen image view, or a fixed no-login picture
 * otherwise. loadAvatar queues two tasks, one after the other, on one discrete data queue that
 * every instance shares. The first task asks the account manager for the user's own info when
 * logged in, and otherwise shows the default image. The second task reads the portrait URL for the
 * current uid and loads it, falling back to the default when the URL is empty. When logged out,
 * the second task does nothing, because the first has already set the default.
 */
package com.baidu.baiduauto.home;

import android.text.TextUtils;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.ugc.account.AccountInfoManager;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.looper.DiscreteLooperTask;
import com.baidu.mapframework.nirvana.looper.DiscreteQueueToken;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.AsyncImageView;

public class HomeAvatar {
    /**
     * Static, so every HomeAvatar queues its tasks on the same queue of the map frame module.
     */
    private static DiscreteQueueToken discreteQueueToken = LooperManager.createDiscreteQueue(Module.MAP_FRAME_MODULE);
    private final AsyncImageView avatarImage;

    public HomeAvatar(View avatarView) {
        // The view must be an AsyncImageView or this cast throws; a null view leaves avatarImage
        // null.
        avatarImage = (AsyncImageView) avatarView;
    }

    public void loadAvatar() {
        DiscreteLooperTask accountInfoTask = new DiscreteLooperTask() {
            @Override
            public void run() {
                if (CommonConfigManager.getInstance().isLogin())
                    AccountInfoManager.getInstance().getOwnInfo();
                else showDefaultAvatar();
            }
        };
        accountInfoTask.appendDescription("account_info");
        LooperManager.executeTaskDiscreted(Module.MAP_FRAME_MODULE, discreteQueueToken, accountInfoTask, ScheduleConfig.forData());

        DiscreteLooperTask avatarTask = new DiscreteLooperTask() {
            @Override
            public void run() {
                if (CommonConfigManager.getInstance().isLogin()) {
                    String avatarUrl = GlobalConfig.getInstance().getPortraitUrl(CommonConfigManager.getInstance().getUid());
                    // An empty or null URL counts as having no portrait, so the default picture is
                    // shown instead.
                    if (TextUtils.isEmpty(avatarUrl))
                        showDefaultAvatar();
                    else avatarImage.setImageUrl(avatarUrl);
                }
            }
        };
        avatarTask.appendDescription("portrait");
        LooperManager.executeTaskDiscreted(Module.MAP_FRAME_MODULE, discreteQueueToken, avatarTask, ScheduleConfig.forData());
    }

    private void showDefaultAvatar() {
        // Guards the case where the constructor was given a null view.
        if (avatarImage != null)
            avatarImage.setImage(R.drawable.auto_home_head_nologin);
    }
}
