/*
 * Declares the typed binding for the home page content layout. Its final fields hold the root
 * content view, the status frame, the left and right panels, the map controls, a placeholder view,
 * a work panel and three nested bindings for the search box, the status panel and the pull panel.
 * The constructor stores these and registers the nested bindings as contained. Callers get an
 * instance through inflate or bind, which resolve the layout resource with the default or a given
 * DataBindingComponent, then assign the presenter and the status model through the abstract
 * setters.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.baiduauto.home.AutoHomePageContent;
import com.baidu.baiduauto.home.HomeActions;
import com.baidu.baiduauto.home.HomeStatusViewModel;
import com.baidu.baiduauto.map.AutoMapControls;

/**
 * Binding for {@link com.baidu.baiduauto.home.AutoHomePageContent}
 */
@SuppressWarnings({"unchecked","deprecation"})
public abstract class AutoHomePageContentBinding extends ViewDataBinding {
    @NonNull
    public final AutoHomePageContent autoHomePageContent;
    @NonNull
    public final FrameLayout autoHomeStatusLayout;
    @Nullable
    public final AutoHomePullPanelBinding autoHomePullStatus;
    @Nullable
    public final AutoHomeStatusPanelBinding autoHomeStatus;
    @NonNull
    public final View autoPlaceholdeView;
    @Nullable
    public final AutoHomeSearchboxBinding commonSearchBoxHome;
    @NonNull
    public final RelativeLayout homeLeftPanel;
    @NonNull
    public final RelativeLayout homeRightPanel;
    @NonNull
    public final RelativeLayout homeRightPullPanel;
    @Nullable
    public final View homeWorkPanel;
    @NonNull
    public final AutoMapControls mapControls;
    // Bound variables stay null until set: the presenter goes to the search box, and the status
    // model goes to the status and pull panels and decides the pull panel's visibility.
    protected HomeActions mPresenter;
    protected HomeStatusViewModel mStatusModel;
    protected AutoHomePageContentBinding(@Nullable DataBindingComponent _bindingComponent, @Nullable View _root, int _localFieldCount,
                    AutoHomePageContent autoHomePageContent, AutoHomePullPanelBinding autoHomePullStatus, AutoHomeStatusPanelBinding autoHomeStatus,
                    FrameLayout autoHomeStatusLayout,
                    View autoPlaceholdeView, AutoHomeSearchboxBinding commonSearchBoxHome,
                    RelativeLayout homeLeftPanel, RelativeLayout homeRightPanel,
                    RelativeLayout homeRightPullPanel, View homeWorkPanel,
                    AutoMapControls mapControls) {
        // _localFieldCount sizes the table of observed objects the base class keeps; the
        // implementation's onFieldChange handles local ids from 0 up to this count minus one.
        super(_bindingComponent, _root, _localFieldCount);
        this.autoHomePageContent = autoHomePageContent;
        this.autoHomePullStatus = autoHomePullStatus;
        // Marking a nested binding as contained ties it to this binding as its parent, so it is
        // rebound as part of this binding's pass.
        setContainedBinding(this.autoHomePullStatus);
        this.autoHomeStatus = autoHomeStatus;
        setContainedBinding(this.autoHomeStatus);
        this.autoHomeStatusLayout = autoHomeStatusLayout;
        this.autoPlaceholdeView = autoPlaceholdeView;
        this.commonSearchBoxHome = commonSearchBoxHome;
        setContainedBinding(this.commonSearchBoxHome);
        this.homeLeftPanel = homeLeftPanel;
        this.homeRightPanel = homeRightPanel;
        this.homeRightPullPanel = homeRightPullPanel;
        this.homeWorkPanel = homeWorkPanel;
        this.mapControls = mapControls;
    }
    // The implementation stores the value, sets its dirty bit and requests a rebind; the getter
    // only returns the stored field.
    public abstract void setPresenter(@Nullable HomeActions Presenter);
    @Nullable
    public HomeActions getPresenter() {
        return mPresenter;
    }
    public abstract void setStatusModel(@Nullable HomeStatusViewModel StatusModel);
    @Nullable
    public HomeStatusViewModel getStatusModel() {
        return mStatusModel;
    }
    @NonNull
    public static AutoHomePageContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // These overloads fall back to the app-wide default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomePageContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomePageContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomePageContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil picks the concrete binding class from the layout
        // resource, which here is auto_home_page_content.
        return (AutoHomePageContentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_home_page_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AutoHomePageContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root view is not attached to any container.
        return (AutoHomePageContentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_home_page_content, null, false, bindingComponent);
    }
    @NonNull
    public static AutoHomePageContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this same layout; a view from another layout would
        // not map to this binding type.
        return (AutoHomePageContentBinding)bind(bindingComponent, view, com.baidu.BaiduMap.R.layout.auto_home_page_content);
    }
}
