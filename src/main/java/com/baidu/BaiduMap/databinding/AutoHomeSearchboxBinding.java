/*
 * Holds the views of the search box layout and the presenter whose actions they trigger, leaving
 * the presenter setter to a concrete subclass. Every inflate and bind overload resolves to
 * DataBindingUtil with the auto_home_searchbox layout, using the default component when none is
 * given.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.baiduauto.home.HomeActions;
import com.baidu.mapframework.widget.AsyncImageView;

public abstract class AutoHomeSearchboxBinding extends android.databinding.ViewDataBinding {

    /**
     * Stays null until setPresenter is called; with a null presenter the subclass leaves the
     * clickable views without listeners.
     */
    @Nullable
    protected HomeActions mPresenter;
    @NonNull
    public final TextView tvSearchboxHomeText;
    @NonNull
    public final FrameLayout userHeadPortrait;
    @NonNull
    public final AsyncImageView userHeadPortraitIcon;
    @NonNull
    public final View vwSearchbox;
    /**
     * Keeps the text, the portrait frame, the portrait icon and the search box view after the base
     * class records the component, the root and the observable count.
     */
    @SuppressWarnings("unchecked")
    protected AutoHomeSearchboxBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , TextView tvSearchboxHomeText
        , FrameLayout userHeadPortrait
        , AsyncImageView userHeadPortraitIcon
        , View vwSearchbox
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvSearchboxHomeText = tvSearchboxHomeText;
        this.userHeadPortrait = userHeadPortrait;
        this.userHeadPortraitIcon = userHeadPortraitIcon;
        this.vwSearchbox = vwSearchbox;
    }
    /**
     * The landscape home page binding calls this with its presenter when that presenter is set or
     * everything is invalidated.
     */
    public abstract void setPresenter(@Nullable HomeActions Presenter);
    @Nullable
    public HomeActions getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static AutoHomeSearchboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomeSearchboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomeSearchboxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomeSearchboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates auto_home_searchbox; with attachToRoot false, root only supplies layout
        // parameters.
        return (AutoHomeSearchboxBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_home_searchbox, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AutoHomeSearchboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the view is returned unattached.
        return (AutoHomeSearchboxBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_home_searchbox, null, false, bindingComponent);
    }
    @NonNull
    public static AutoHomeSearchboxBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an existing view of this layout through the given component.
        return (AutoHomeSearchboxBinding)bind(bindingComponent, view, com.baidu.BaiduMap.R.layout.auto_home_searchbox);
    }
}
