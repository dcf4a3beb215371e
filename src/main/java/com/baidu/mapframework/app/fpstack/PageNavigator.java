package com.baidu.mapframework.app.fpstack;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Keeps the page fragments of one task. Persistent pages (e.g. the home map page) live in the
 * persist container and are only hidden when other pages cover them; the other pages go to the
 * replace container, are detached (their view dropped) while covered and are removed once their
 * history record is gone.
 */
public class PageNavigator {

    private static final Set<String> PERSIST_PAGE_TYPES = new HashSet<String>();

    private final Stack<Page> pageStack = new Stack<Page>();
    private int persistContainerId;
    private int replaceContainerId;
    private FragmentActivity containerActivity;
    private ViewGroup pageContainer;

    public static void registerPersistPageTypes(Class<?>... pageTypes) {
        for (Class<?> type : pageTypes) {
            PERSIST_PAGE_TYPES.add(type.getName());
        }
    }

    public static boolean isPersistPage(String pageName) {
        return PERSIST_PAGE_TYPES.contains(pageName);
    }

    public void setContainerIds(int persistContainerId, int replaceContainerId) {
        this.persistContainerId = persistContainerId;
        this.replaceContainerId = replaceContainerId;
    }

    public void setContainerActivity(FragmentActivity activity) {
        containerActivity = activity;
    }

    public void setPageContainer(ViewGroup container) {
        pageContainer = container;
    }

    public Stack<Page> getPageStack() {
        return pageStack;
    }

    public BasePage getTopPage() {
        return pageStack.isEmpty() ? null : (BasePage) pageStack.peek();
    }

    /**
     * Brings the page (class name + tag) to the top, creating it if this task has none, and hides
     * the page it covers. back tells whether it is reached by going back, in which case args are
     * its backward arguments; otherwise they are its page arguments (relaunch arguments when the
     * page already existed). Returns null when the page class cannot be created.
     */
    public BasePage showPage(String pageName, String pageTag, Bundle args, boolean back) {
        BasePage page = findPage(pageName, pageTag);
        BasePage previous = getTopPage();
        if (page != null) {
            pageStack.remove(page);
            if (back) {
                page.setBackwardArguments(args);
            } else {
                page.setRelaunchedArgs(args);
                if (args != null) {
                    page.setPageArguments(args);
                }
            }
        } else {
            page = createPage(pageName);
            if (page == null) {
                return null;
            }
            page.setPageTag(pageTag);
            if (back) {
                page.setBackwardArguments(args);
            } else {
                page.setPageArguments(args);
            }
        }
        page.setNavigateBack(back);
        pageStack.push(page);

        FragmentManager fm = containerActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (page.shouldOverrideCustomAnimations()) {
            int[] anims = page.getCustomAnimations();
            if (anims != null && anims.length == 4) {
                transaction.setCustomAnimations(anims[0], anims[1], anims[2], anims[3]);
            }
        }
        if (previous != null && previous != page) {
            // A covered page other than a persistent one loses its view; going back builds it again
            // (onCreateView, onViewCreated, onResume), where pages read their backward arguments.
            if (isPersistPage(previous.getClass().getName())) {
                transaction.hide(previous);
            } else {
                transaction.detach(previous);
            }
        }
        if (page.isAdded() || page.isDetached() || fm.getFragments().contains(page)) {
            if (!isPersistPage(pageName)) {
                transaction.attach(page);
            }
            transaction.show(page);
        } else {
            transaction.add(containerIdFor(pageName), page, pageName);
        }
        transaction.commitAllowingStateLoss();
        return page;
    }

    /**
     * Removes every page that is not persistent and has no record of this task in records.
     */
    public void trim(List<HistoryRecord> records, String taskName) {
        List<Page> stale = new ArrayList<Page>();
        for (Page page : pageStack) {
            String name = page.getClass().getName();
            if (isPersistPage(name)) {
                continue;
            }
            HistoryRecord pageRecord = new HistoryRecord(taskName, name, page.getPageTag());
            boolean found = false;
            for (HistoryRecord record : records) {
                if (pageRecord.matches(record)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                stale.add(page);
            }
        }
        if (stale.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = containerActivity.getSupportFragmentManager().beginTransaction();
        for (Page page : stale) {
            pageStack.remove(page);
            transaction.remove((Fragment) page);
        }
        BasePage top = getTopPage();
        if (top != null) {
            transaction.show(top);
        }
        transaction.commitAllowingStateLoss();
    }

    private BasePage findPage(String pageName, String pageTag) {
        for (int i = pageStack.size() - 1; i >= 0; i--) {
            Page page = pageStack.get(i);
            if (page.getClass().getName().equals(pageName)
                    && (pageTag == null || page.getPageTag() == null
                    || TextUtils.equals(pageTag, page.getPageTag()))) {
                return (BasePage) page;
            }
        }
        return null;
    }

    private BasePage createPage(String pageName) {
        try {
            return (BasePage) Class.forName(pageName).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private int containerIdFor(String pageName) {
        int id = isPersistPage(pageName) ? persistContainerId : replaceContainerId;
        if (id == 0) {
            id = persistContainerId != 0 ? persistContainerId : replaceContainerId;
        }
        if (id == 0 && pageContainer != null) {
            id = pageContainer.getId();
        }
        return id != 0 ? id : android.R.id.content;
    }
}
