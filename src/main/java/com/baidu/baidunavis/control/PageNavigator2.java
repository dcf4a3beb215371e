/*
 * A lazily created singleton that shows navigation pages as fragments in a container view, keeping
 * its own back stack and page cache. navigateTo builds or reuses a page through getOrCreatePage,
 * replaces the container's content with it and pushes it on the stack. goBack and dispatchBack
 * remove the top fragment and re-show the one below. When the stack empties, they tell the
 * route-guide fragment that navigation is on top again and drop the cached fragment manager. That
 * manager is resolved from the current activity on first use and kept until the stack empties or
 * clearPages runs.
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
import com.baidu.navisdk.context.AppContextHolder;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideDisplayHelper;

import java.util.HashMap;
import java.util.Stack;

/**
 * <p>
 * Title: PageNavigator2
 * </p>
 * <p>
 * Description: 基于fragment的Page管理
 * </p>
 *
 */
public class PageNavigator2 implements Task {
    private final static String TAG = "NavPageNavigator";

    /**
     * volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    volatile private static PageNavigator2 instance = null;

    /**
     * The top of the stack is the page currently shown; pushing a page that is already present
     * moves it to the top instead of adding a second copy.
     */
    final DedupStack<BasePage> backStack = new DedupStack<BasePage>();
    /**
     * Filled by getOrCreatePage under the "class:tag" key and by startFragment under the bare
     * class name.
     */
    final HashMap<String, BasePage> pageCache = new HashMap<String, BasePage>();

    /**
     * Cached manager that holds the pages; null means it must be resolved again from the current
     * activity.
     */
    private FragmentManager fragmentManager = null;

    private PageNavigator2() {
    }

    public static PageNavigator2 getInstance() {
        if (instance == null) {
            synchronized (PageNavigator2.class) {
                if (instance == null) {
                    instance = new PageNavigator2();
                }
            }
        }
        return instance;
    }

    /**
     * 启动一个Fragment
     *
     * @param page 需要启动的Fragment
     * @return 启动是否成功
     */
    private boolean startFragment(BasePage page) {
        if (page == null) {
            LogUtil2.log(TAG, "startFragment, page is null.");
            return false;
        }

        FragmentManager fragmentManager = getFragmentManager();
        // Without a manager there is no transaction, so the method returns false and leaves the
        // stack and cache untouched.
        FragmentTransaction ft = fragmentManager == null ? null : fragmentManager.beginTransaction();
        if (ft != null) {
            ft.replace(getContainerId(), page);
            try {
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // activity has saved its state; any other failure is only printed, and the page is
                // still cached and pushed.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            pageCache.put(page.getClass().getName(), page);
            // 入栈
            backStack.push(page);

            return true;
        } else {
            NavLogUtil.log(TAG, "startFragment from is null");
        }
        return false;
    }

    private FragmentManager getFragmentManager() {
        if (fragmentManager != null) {
            return fragmentManager;
        }

        // If the activity's replace_container holds a BNRouteGuideFragment, pages are nested in
        // that fragment's child manager; otherwise the activity's own support manager is used. A
        // non-FragmentActivity leaves the field null, so startFragment returns false.
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity == null) {
            NavLogUtil.log(TAG, "startFragment fail activity is null");
            return null;
        }

        if (activity instanceof FragmentActivity) {
            FragmentManager tempManager = ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment f = tempManager.findFragmentById(R.id.replace_container);
            if (f != null && f instanceof BNRouteGuideFragment) {
                fragmentManager = f.getChildFragmentManager();
            } else {
                NavLogUtil.log(TAG, "startFragment fail activity is not instanceof fragmentActivity");
                fragmentManager = tempManager;
            }
        } else {
            NavLogUtil.log(TAG, "startFragment fail activity is not instanceof fragmentActivity");
        }
        return fragmentManager;
    }

    /**
     * The shown page gets the first chance to handle back; only if it declines is it popped. On an
     * empty stack this returns false, so the caller can handle back itself.
     */
    public boolean dispatchBack() {
        boolean isConsume = false;
        if (!backStack.isEmpty()) {
            BasePage curFragment = backStack.peek();
            isConsume = curFragment.onBackPressed();
            if (!isConsume) {
                isConsume = popPage(null);
            }
        }
        return isConsume;
    }


    public boolean isStackEmpty() {
        return backStack.isEmpty();
    }

    /**
     * 返回上一个Fragment
     *
     * @return 返回是否成功
     */
    private boolean popPage(Bundle bundle) {

        // Returning false here is what lets goBack report that there was nothing to go back to.
        if (backStack.isEmpty()) {
            return false;
        }

        BasePage curFragment = backStack.peek();
        backStack.pop();
        if (curFragment != null) {
            removeFragment(curFragment);
        }

        // Re-showing the previous page goes through startFragment, which pushes it again;
        // DedupStack drops the existing entry, so the stack does not grow. Example: with [A,B],
        // popping B leaves [A], and pushing A again yields [A].
        if (!backStack.isEmpty()) {
            BasePage historyFragment = backStack.peek();
            historyFragment.setArguments(bundle);
            if (historyFragment != null) {
                startFragment(historyFragment);
            }
        } else {
            // The stack is now empty: the route-guide fragment receives the bundle through
            // onNavPageToTop, and the manager is cleared so the next navigateTo resolves it
            // afresh.
            Activity activity = AppContextHolder.getInstance().getActivity();
            FragmentManager supportManager = ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment f = supportManager.findFragmentById(R.id.replace_container);
            if (f != null && f instanceof BNRouteGuideFragment) {
                ((BNRouteGuideFragment) f).onNavPageToTop(bundle);
            }
            fragmentManager = null;
        }

        return true;
    }

    /**
     * 通知前台，Fragment切换到后台了
     */
    private void notifyBackground() {
        // Only the first page pushed sends the route-guide fragment to the background; deeper
        // pages do not notify again.
        if (backStack.size() == 1) {
            Activity activity = AppContextHolder.getInstance().getActivity();
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment f = fragmentManager.findFragmentById(R.id.replace_container);
            if (f != null && f instanceof BNRouteGuideFragment) {
                ((BNRouteGuideFragment) f).onNavPageToBackgroud();
            }
        }
    }

    /**
     * 移除Fragment
     *
     * @param page 要移除的Fragment
     */
    private void removeFragment(BasePage page) {
        // 清理缓存
        removeFromCache(page);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (ft != null) {
            ft.remove(page);
            try {
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NavLogUtil.log(TAG, "removeFragment fail ft is null");
        }
    }

    /**
     * The key matches the one getOrCreatePage builds, because buildCacheKey ignores the empty
     * component id passed here.
     */
    private void removeFromCache(BasePage page) {
        String pageTag = page.getPageTag();
        String pageClsName = page.getClass().getName();
        String key = buildCacheKey("", pageClsName, pageTag);
        pageCache.remove(key);
    }

    /**
     * Fragments are removed from the bottom of the stack to the top; then the stack, the cache and
     * the cached manager are reset. Does nothing when the stack is already empty.
     */
    public void clearPages() {
        if (!backStack.isEmpty()) {
            // 移除页面
            for (BasePage fragment : backStack) {
                removeFragment(fragment);
            }
            // 清理栈、缓存
            backStack.clear();
            pageCache.clear();
            fragmentManager = null;
        }
    }

    /**
     * 获取Fragment显示的容器id
     */
    public int getContainerId() {
        return RouteGuideDisplayHelper.getInstance().getContainerViewId();
    }

    @Override
    public void navigateTo(String pageClsName, String pageTag, Bundle args) {
    }

    @Override
    public void navigateTo(String componentId, String pageClsName, String pageTag, Bundle args) {
        BasePage page = createPage(componentId, pageClsName, pageTag, args);
        if (page == null) {
            LogUtil2.log(TAG, "navigateTo() page is null. componentId=" + componentId + ", pageClsName=" + pageClsName);
            return;
        }

        // notifyBackground runs only after a successful start, so a failed page leaves the
        // route-guide fragment in the foreground.
        boolean ret = startFragment(page);
        if (ret) {
            notifyBackground();
        }
    }

    @Override
    @Deprecated
    public void onShowDefaultContent(Intent intent) {

    }

    @Override
    @Deprecated
    public boolean goBackToScene(String sceneId, Bundle args) {
        return false;
    }

    @Override
    public boolean goBack(Bundle args) {
        return popPage(args);
    }

    @Override
    public boolean goBack() {
        return popPage(null);
    }

    @Override
    @Deprecated
    public boolean handleBack(Bundle args) {
        return false;
    }

    @Override
    @Deprecated
    public void finish() {

    }

    @Override
    @Deprecated
    public TaskManager getTaskManager() {
        return null;
    }

    @Override
    @Deprecated
    public void setTaskTag(String taskTag) {

    }

    @Override
    @Deprecated
    public String getTaskTag() {
        return null;
    }

    @Override
    @Deprecated
    public Stack<Page> getPageStack() {
        return null;
    }

    /**
     * The component id plays no part in the key. Example: ("x", "a.B", "t") gives "a.B:t", and a
     * null tag gives "a.B:null".
     */
    public String buildCacheKey(String comId, String pageClsName, String pageTag) {
        // 页面缓存与组件无关
        return pageClsName + ":" + pageTag;
    }

    /**
     * On a cache miss the page class is created by reflection, so it needs an accessible
     * no-argument constructor. Any failure is printed and yields null. A new page is tagged and
     * cached, so a later request with the same class and tag reuses the same instance.
     */
    public BasePage getOrCreatePage(String comId, String pageClsName, String pageTag) {
        String key = buildCacheKey(comId, pageClsName, pageTag);
        BasePage page = pageCache.get(key);
        if (page == null) {
            try {
                ClassLoader classLoader = getComponentClassLoader(comId);
                Class<?> clz = classLoader.loadClass(pageClsName);
                page = (BasePage) clz.newInstance();
                page.setPageTag(pageTag);
                pageCache.put(key, page);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return page;
    }

    private BasePage createPage(String componentId, String pageClsName, String pageTag, Bundle args) {
        BasePage page = getOrCreatePage(componentId, pageClsName, pageTag);
        if (page == null) {
            return null;
        }
        page.setArguments(args);
        // Making the singleton the page's Task routes the page's own goBack calls to popPage here.
        page.setTask(getInstance());

        if (page instanceof ComBasePage) {
            ((ComBasePage) page).setComId(componentId);
        }
        return page;
    }

    /**
     * The component id is ignored; every page class is loaded with this class's own loader.
     */
    private ClassLoader getComponentClassLoader(String comId) {
        return getClass().getClassLoader();
    }

    /**
     * A Stack whose push moves an already present element to the top instead of storing it twice.
     */
    static class DedupStack<T> extends Stack<T> {
        @Override
        public T push(T object) {
            if (contains(object)) {
                int cnt = size();
                int i;
                // The scan starts at the top, so the topmost equal entry is the one removed.
                for (i = cnt - 1; i >= 0; --i) {
                    T obj = get(i);
                    if (object.equals(obj)) {
                        remove(i);
                        break;
                    }
                }

                // After the removal, index i holds the element that was above the removed one; if
                // it now equals the element below it, that adjacent pair is collapsed. Example:
                // [A,B,A,C] with push(B) removes B to get [A,A,C], collapses it to [A,C], then
                // pushes to give [A,C,B].
                cnt = size();
                if (i < cnt && i >= 1) {
                    if (get(i - 1).equals(get(i))) {
                        remove(i);
                    }
                }

                return super.push(object);
            }
            return super.push(object);
        }
    }
}
