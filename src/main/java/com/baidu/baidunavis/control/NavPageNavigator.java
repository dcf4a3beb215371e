/*
 * Singleton Task that keeps a stack of pages shown on top of route guidance. navigateTo reuses or
 * creates a page from pageCache, replaces the container with it in one fragment transaction, and
 * pushes it on pageStack. goBack and dispatchBack pop the top page, remove it, and show the page
 * beneath. Once the stack is empty, they instead tell the BNRouteGuideFragment it is on top again.
 * The FragmentManager is resolved lazily from the current activity and kept until the stack
 * empties or clearPages runs. The deprecated Task methods and the three-argument navigateTo do
 * nothing or return null or false.
 */
package com.baidu.baidunavis.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.BaiduMap.R;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.ComBasePage;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.Task;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.navisdk.NavActivityProvider;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideSettings;
import com.baidu.navisdk.util.common.LogUtils;

import java.util.HashMap;
import java.util.Stack;

public class NavPageNavigator implements Task  {
    private static final String TAG = "NavPageNavigator";
    private static volatile NavPageNavigator instance = null;

    private NavPageNavigator() {

    }

    /**
     * Double-checked locking: the volatile field means a thread that skips the lock still sees a
     * fully built instance.
     */
    public static NavPageNavigator getInstance() {
        if (instance == null) {
            synchronized (NavPageNavigator.class) {
                if (instance == null) {
                    instance = new NavPageNavigator();
                }
            }
        }
        return instance;
    }

    /**
     * Top of the stack is the visible page; FragmentStack moves a page already present to the top
     * instead of adding it twice.
     */
    final FragmentStack<BasePage> pageStack = new FragmentStack<BasePage>();
    /**
     * Keyed by buildCacheKey ("className:tag"), so navigateTo with the same class and tag reuses
     * one instance until removeFragment drops it.
     */
    final HashMap<String, BasePage> pageCache = new HashMap<String, BasePage>();

    /**
     * Cached by getFragmentManager and reset to null when the last page is popped or clearPages
     * runs, so the next lookup starts again from the current activity.
     */
    private FragmentManager fragmentManager = null;

    private boolean startFragment(BasePage basePage) {
        if (basePage == null) {
            LogUtils.w(TAG, "startFragment, page is null.");
            return false;
        }
        FragmentManager manager = getFragmentManager();
        FragmentTransaction ft = manager != null ? manager.beginTransaction() : null;
        if (ft != null) {
            int containerId = getReplaceContainerId();
            ft.replace(containerId, basePage);
            try {
                // commitAllowingStateLoss avoids the exception a normal commit throws after the
                // activity saved its state. Any other failure is only printed, and the page is
                // still cached and pushed below.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pageCache.put(buildCacheKey("", basePage.getClass().getName(), basePage.getPageTag()), basePage);
            // popFragment also comes through here to re-show the page already on top. For example,
            // with [A, B] pushing B removes it and pushes it again, so the stack stays [A, B].
            pageStack.push(basePage);
            return true;
        } else {
            NavLog.log(TAG, "startFragment from is null");
        }
        return false;
    }

    private FragmentManager getFragmentManager() {
        if (fragmentManager != null) {
            return fragmentManager;
        } else {
            Activity activity = NavActivityProvider.getCurrentActivity();
            if (activity == null) {
                NavLog.log(TAG, "startFragment fail activity is null");
            } else if (activity instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
                // If replace_container holds a BNRouteGuideFragment, its child manager is used so
                // pages live inside guidance; otherwise the activity's own manager is cached.
                Fragment routeGuide = manager.findFragmentById(R.id.replace_container);
                if (routeGuide != null && routeGuide instanceof BNRouteGuideFragment) {
                    fragmentManager = routeGuide.getChildFragmentManager();
                    return fragmentManager;
                } else {
                    NavLog.log(TAG, "startFragment fail activity is not instanceof fragmentActivity");
                    fragmentManager = manager;
                    return manager;
                }
            } else {
                NavLog.log(TAG, "startFragment fail activity is not instanceof fragmentActivity");
            }
        }
        return null;
    }

    /**
     * The top page gets the first chance to handle back; only if it declines is it popped. False
     * on an empty stack leaves back handling to the caller.
     */
    public boolean dispatchBack() {
        if (pageStack.isEmpty()) {
            return false;
        }
        BasePage curFragment = pageStack.peek();
        if (curFragment.onBackPressed()) {
            return true;
        }
        return  popFragment(null);
    }

    public boolean isStackEmpty() {return  pageStack.isEmpty();}

    private boolean popFragment(Bundle bundle) {
        if (pageStack.isEmpty()) {
            return false;
        }
        BasePage curFragment = pageStack.peek();
        // The top is removed before the next page is peeked, so the page below becomes the one
        // shown, with the given bundle as its arguments.
        pageStack.pop();
        if (curFragment != null) {
            removeFragment(curFragment);
        }

        if (!pageStack.isEmpty()) {
            BasePage historyFragment = pageStack.peek();
            historyFragment.setArguments(bundle);
            if (historyFragment != null) {
                startFragment(historyFragment);
            }
        } else {
            // The last page has left, so the guidance fragment is notified with the bundle and the
            // cached manager is dropped.
            Activity activity = NavActivityProvider.getCurrentActivity();
            Fragment routeGuide = activity instanceof FragmentActivity
                    ? ((FragmentActivity)activity).getSupportFragmentManager().findFragmentById(R.id.replace_container) : null;
            if (routeGuide != null && routeGuide instanceof BNRouteGuideFragment) {
                ((BNRouteGuideFragment) routeGuide).onNavPageToTop(bundle);
            }
            fragmentManager = null;
        }
        return  true;
    }

    private void notifyPageToBackground() {
        // navigateTo calls this only after startFragment succeeds, so a size of 1 means the page
        // just pushed is the first one; re-shows from popFragment do not pass through here.
        if (pageStack.size() == 1 ) {  // 第一个页面入栈时，诱导页退到后台
            Activity activity = NavActivityProvider.getCurrentActivity();
            Fragment routeGuide = activity instanceof FragmentActivity
                    ? ((FragmentActivity)activity).getSupportFragmentManager().findFragmentById(R.id.replace_container) : null;
            if (routeGuide != null && routeGuide instanceof BNRouteGuideFragment) {
                ((BNRouteGuideFragment) routeGuide).onNavPageToBackgroud();
            }
        }
    }

    private void removeFragment(BasePage fragment) {
        // The cache entry goes first, so a later navigateTo with the same class and tag builds a
        // fresh page.
        removeFromCache(fragment);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (ft != null) {
            ft.remove(fragment);
            try {
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NavLog.log(TAG, "removeFragment fail ft is null");
        }
    }

    private void removeFromCache(BasePage page) {
        String pageTag = page.getPageTag();
        String pageClsName = page.getClass().getName();
        String componentId = "";
        String cacheKey = buildCacheKey(componentId, pageClsName, pageTag);

        pageCache.remove(cacheKey);
    }

    /**
     * Does nothing on an empty stack. Unlike popFragment, it does not notify the guidance
     * fragment.
     */
    public void clearPages(){
        if (!pageStack.isEmpty()) {
            for(BasePage bp:pageStack){
                removeFragment(bp);
            }
            pageStack.clear();
            pageCache.clear();
            fragmentManager = null;
        }
    }

    public int getReplaceContainerId() {
        // The replace target comes from RouteGuideSettings, whereas the guidance fragment is
        // looked up under R.id.replace_container.
        return RouteGuideSettings.getInstance().getReplaceContainerId();
    }

    @Override
    public void navigateTo(String componentId, String pageClsName, String pageTagString, Bundle bundle) {
        BasePage page = createPage(componentId, pageClsName, pageTagString, bundle);

        // createPage returns null when the class cannot be loaded, instantiated, or cast to
        // BasePage.
        if (page == null) {
            LogUtils.w(TAG, "navigateTo() page is null. componentId="+componentId +", pageClsName="+pageClsName);
            return;
        }
        boolean ret = startFragment(page);
        if (ret) {
            notifyPageToBackground();
        }
    }

    @Override
    public void navigateTo(String pageClsName, String pageTagString, Bundle bundle) {
    }

    @Deprecated
    @Override
    public boolean goBackToScene(String s, Bundle bundle) {
        return false;
    }


    @Deprecated
    @Override
    public void finish() {
    }

    @Deprecated
    @Override
    public TaskManager getTaskManager() {
        return null;
    }

    @Deprecated
    @Override
    public void setTaskTag(String taskTag) {

    }

    @Deprecated
    @Override
    public String getTaskTag() {
        return null;
    }

    @Deprecated
    @Override
    public Stack<Page> getPageStack() {
        return null;
    }

    @Deprecated
    @Override
    public boolean handleBack(final Bundle bundle) {
        return false;
    }


    @Override
    public boolean goBack(Bundle bundle) {
        return popFragment(bundle);
    }

    @Override
    public boolean goBack() {
        return popFragment(null);
    }

    @Deprecated
    @Override
    public void onShowDefaultContent(final Intent taskIntent) {
    }

    public String buildCacheKey(String componentId, String pageClsName, String pageTagString) {
        // componentId plays no part in the key: class "a.B" with tag "t" gives "a.B:t", and a null
        // tag gives "a.B:null".
        return pageClsName +":"+pageTagString;
    }

    public BasePage getOrCreatePage(String componentId, String pageClsName, String pageTagString) {

        String cacheKey = buildCacheKey(componentId, pageClsName, pageTagString);
        BasePage basePage = pageCache.get(cacheKey);

        if (basePage == null) {
            try {
                ClassLoader classLoader = getComponentClassLoader(componentId);
                // Reflective creation needs an accessible no-argument constructor. Any failure is
                // printed and leaves basePage null.
                Class<?> clz = classLoader.loadClass(pageClsName);
                basePage = (BasePage) clz.newInstance();
                basePage.setPageTag(pageTagString);
                pageCache.put(cacheKey, basePage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return basePage;
    }

    private BasePage createPage(String componentId, String pageClsName, String pageTagString, Bundle bundle) {
        BasePage fragment = getOrCreatePage(componentId, pageClsName, pageTagString);
        if (fragment == null) {
            return null;
        }
        // Arguments are replaced on every navigation, including for a cached instance, and the
        // page's task is this singleton.
        fragment.setArguments(bundle);
        fragment.setTask(NavPageNavigator.getInstance());

        if (fragment instanceof ComBasePage) {
            ((ComBasePage) fragment).setComId(componentId);
        }
        return fragment;
    }

    private ClassLoader getComponentClassLoader(String componentId) {

        // componentId is ignored; every page class loads through this class's own loader.
        return  this.getClass().getClassLoader();
    }

    /**
     * push on a value already present moves it to the top rather than storing it twice.
     */
    static class FragmentStack<T> extends Stack<T> {
        @Override
        public T push(T object) {
            if (!contains(object)) {
                return super.push(object);
            } else {
                int cnt = this.size();
                int i = cnt-1;
                T currentPage = null;
                // Scans from the top down and removes the highest occurrence; i is left at the
                // removed index.
                for (; i >=0 ; i--) {
                    currentPage = this.get(i);
                    if (object.equals(currentPage)) {
                        this.remove(i);
                        break;
                    }
                }
                cnt = this.size();
                // After removal, equal neighbours at i-1 and i collapse into one. For example,
                // with [A, B, C, B], pushing C removes index 2 to give [A, B, B], then drops the
                // second B, and the final push gives [A, B, C].
                if (i>=1&&i<cnt&&this.get(i-1).equals(this.get(i))) {
                    this.remove(i);
                }

                return super.push(object);
            }
        }
    }

}
