/*
 * Saves the favorites/history cache each time the app goes to the background and tears down search
 * history on exit, for the favorite module.
 */
package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.favorite.FavoriteHistory;

public class FavoriteLifecycle extends AppLifecycleCallback.Adapter {

    @Override
    public Module getModule() {
        return Module.FAVORITE_MODULE;
    }

    @Override
    public void onBackground() {
        FavoriteHistory.saveFavHisCache();
    }


    @Override
    public void onExit() {
        FavoriteHistory.destroySearchHistory();
    }
}
