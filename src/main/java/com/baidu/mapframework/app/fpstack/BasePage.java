package com.baidu.mapframework.app.fpstack;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.mapframework.common.mapview.MapViewFactory;

/**
 * A page of the page stack: a fragment shown by a BaseTask. It gets the bundle it was opened with
 * (page arguments) and, when the page above it goes back, the bundle passed to goBack (backward
 * arguments).
 */
public class BasePage extends Fragment implements Page {

    private String pageTag;
    private Bundle pageArguments;
    private Bundle backwardArguments;
    private Bundle relaunchedArgs;
    private LayerSwitcher appliedLayers;
    /**
     * True while the page is shown again by a goBack from the page above.
     */
    protected boolean mIsBack;

    @Override
    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * The bundle this page was opened with, or null.
     */
    public Bundle getPageArguments() {
        return pageArguments;
    }

    public void setPageArguments(Bundle args) {
        pageArguments = args;
        if (!isStateSaved()) {
            setArguments(args);
        }
    }

    /**
     * The bundle the page above passed to goBack, or null.
     */
    public Bundle getBackwardArguments() {
        return backwardArguments;
    }

    public void setBackwardArguments(Bundle args) {
        backwardArguments = args;
    }

    /**
     * True while the page is shown again by a goBack from the page above.
     */
    public boolean isNavigateBack() {
        return mIsBack;
    }

    public void setNavigateBack(boolean navigateBack) {
        mIsBack = navigateBack;
    }

    /**
     * The bundle of a navigateTo that reached this page while it already existed.
     */
    public Bundle getRelaunchedArgs() {
        return relaunchedArgs;
    }

    public void setRelaunchedArgs(Bundle args) {
        relaunchedArgs = args;
    }

    /**
     * The task showing this page, or null once the page is detached.
     */
    public BaseTask getTask() {
        Activity activity = getActivity();
        return activity instanceof BaseTask ? (BaseTask) activity : null;
    }

    public void goBack() {
        goBack(null);
    }

    /**
     * Leaves this page; the previous page gets args as its backward arguments.
     */
    public void goBack(Bundle args) {
        BaseTask task = getTask();
        if (task != null) {
            task.goBack(args);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * A page covered by another page of the stack is paused, and resumed when it is on top again,
     * as long as the activity itself is resumed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            if (hidden) {
                onPause();
            } else {
                onResume();
            }
        }
    }

    /** The map takes the layers this page asks for while it is on top. */
    @Override
    public void onResume() {
        super.onResume();
        appliedLayers = layerSwitcher();
        if (appliedLayers != null) {
            appliedLayers.apply(MapViewFactory.getInstance().getMapView().getController());
        }
    }

    @Override
    public void onPause() {
        if (appliedLayers != null) {
            appliedLayers.restore(MapViewFactory.getInstance().getMapView().getController());
            appliedLayers = null;
        }
        super.onPause();
    }

    @Override
    public void onBackFromOtherPage(Bundle args) {
    }

    public String getPageLogTag() {
        return getClass().getSimpleName();
    }

    public boolean supportFullScreen() {
        return false;
    }

    /**
     * When true, the page stack uses getCustomAnimations() (enter, exit, pop enter, pop exit) for
     * this page.
     */
    public boolean shouldOverrideCustomAnimations() {
        return false;
    }

    public int[] getCustomAnimations() {
        return null;
    }

    /**
     * The map layers this page wants; null keeps the current ones.
     */
    public LayerSwitcher layerSwitcher() {
        return null;
    }

    /**
     * Extra page information attached to uploaded logs; null when there is none.
     */
    public String infoToUpload() {
        return null;
    }
}
