/*
 * Holds the views of the pull panel layout and the status model they show, leaving the model
 * setter to a concrete subclass. Every static inflate and bind method resolves to DataBindingUtil
 * with the auto_home_pull_panel layout. The overloads without a component fill in
 * DataBindingUtil's default component. The landscape home page binding gives this binding its
 * status model through setStatusPanelModel during its own binding pass.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.baiduauto.home.HomeStatusViewModel;
import com.baidu.baiduauto.widget.Status24Clock;

public abstract class AutoHomePullPanelBinding extends android.databinding.ViewDataBinding {

    /**
     * Written by the subclass setter; it stays null until a model is set, so getStatusPanelModel
     * can return null.
     */
    @Nullable
    protected HomeStatusViewModel mStatusPanelModel;
    @NonNull
    public final TextView airIndex;
    @NonNull
    public final TextView autoHomeStatuesDate;
    @NonNull
    public final Status24Clock autoHomeStatuesTimes;
    @NonNull
    public final TextView autoHomeStatuesWeek;
    @NonNull
    public final SeekBar autoHomeVolumeBar;
    @NonNull
    public final ImageView autoImgHomeWifi;
    @NonNull
    public final ImageView autoImgVolumJing;
    @NonNull
    public final ImageView autoImgVolumeIncrease;
    @NonNull
    public final ImageView autoImgVolumeReduce;
    @NonNull
    public final TextView isTheConnection;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textWashCar;
    @NonNull
    public final ImageView weatherIcon;
    /**
     * Stores the 13 view references after the base class records the component, the root and the
     * local observable count. The fields are final, so they never change after construction.
     */
    @SuppressWarnings("unchecked")
    protected AutoHomePullPanelBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , TextView airIndex
        , TextView autoHomeStatuesDate
        , Status24Clock autoHomeStatuesTimes
        , TextView autoHomeStatuesWeek
        , SeekBar autoHomeVolumeBar
        , ImageView autoImgHomeWifi
        , ImageView autoImgVolumJing
        , ImageView autoImgVolumeIncrease
        , ImageView autoImgVolumeReduce
        , TextView isTheConnection
        , TextView textView3
        , TextView textWashCar
        , ImageView weatherIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.airIndex = airIndex;
        this.autoHomeStatuesDate = autoHomeStatuesDate;
        this.autoHomeStatuesTimes = autoHomeStatuesTimes;
        this.autoHomeStatuesWeek = autoHomeStatuesWeek;
        this.autoHomeVolumeBar = autoHomeVolumeBar;
        this.autoImgHomeWifi = autoImgHomeWifi;
        this.autoImgVolumJing = autoImgVolumJing;
        this.autoImgVolumeIncrease = autoImgVolumeIncrease;
        this.autoImgVolumeReduce = autoImgVolumeReduce;
        this.isTheConnection = isTheConnection;
        this.textView3 = textView3;
        this.textWashCar = textWashCar;
        this.weatherIcon = weatherIcon;
    }
    /**
     * The landscape home page binding calls this with its status model, which may be null,
     * whenever the model is set or everything is invalidated.
     */
    public abstract void setStatusPanelModel(@Nullable com.baidu.baiduauto.home.HomeStatusViewModel StatusPanelModel);
    @Nullable
    public HomeStatusViewModel getStatusPanelModel() {
        return mStatusPanelModel;
    }

    @NonNull
    public static AutoHomePullPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Shortcut that supplies the default component; attachToRoot decides whether the inflated
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomePullPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    @NonNull
    public static AutoHomePullPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomePullPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates auto_home_pull_panel and casts the binding that DataBindingUtil returns for
        // that layout.
        return (AutoHomePullPanelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_home_pull_panel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AutoHomePullPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the returned root is not attached to any view group.
        return (AutoHomePullPanelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_home_pull_panel, null, false, bindingComponent);
    }
    @NonNull
    public static AutoHomePullPanelBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (AutoHomePullPanelBinding)bind(bindingComponent, view, com.baidu.BaiduMap.R.layout.auto_home_pull_panel);
    }
}
