/*
 * Declares the typed binding for the auto_home_status_panel layout under Android data binding. It
 * holds final references to the panel's status icons, text views and container, plus the
 * HomeStatusViewModel it shows. The static inflate and bind overloads pass either the caller's
 * DataBindingComponent or the default component to DataBindingUtil or ViewDataBinding.bind. They
 * then cast the result to this type. A subclass must supply setStatusPanelModel, which is where
 * the model is applied to the views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.HomeStatusViewModel;

public abstract class AutoHomeStatusPanelBinding extends ViewDataBinding {

    @NonNull
    public final ImageView asyncImage;
    @NonNull
    public final TextView autoHomeStatusBounced;
    @NonNull
    public final ImageView autoHomeStatusGps;
    @NonNull
    public final ImageView autoHomeStatusLianjie;
    @NonNull
    public final ImageView autoHomeStatusMobile;
    @NonNull
    public final TextView autoHomeStatusNoSignal;
    @NonNull
    public final ImageView autoHomeStatusRadio1;
    @NonNull
    public final ImageView autoHomeStatusVol;
    @NonNull
    public final ImageView autoHomeStatusWifi;
    @NonNull
    public final LinearLayout layoutPannel;
    protected HomeStatusViewModel mStatusPanelModel;

    protected AutoHomeStatusPanelBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , ImageView asyncImage
        , TextView autoHomeStatusBounced
        , ImageView autoHomeStatusGps
        , ImageView autoHomeStatusLianjie
        , ImageView autoHomeStatusMobile
        , TextView autoHomeStatusNoSignal
        , ImageView autoHomeStatusRadio1
        , ImageView autoHomeStatusVol
        , ImageView autoHomeStatusWifi
        , LinearLayout layoutPannel
    ) {
        // localFieldCount is the number of observable fields the concrete subclass tracks. It is
        // passed through unchanged.
        super(bindingComponent, root, localFieldCount);
        this.asyncImage = asyncImage;
        this.autoHomeStatusBounced = autoHomeStatusBounced;
        this.autoHomeStatusGps = autoHomeStatusGps;
        this.autoHomeStatusLianjie = autoHomeStatusLianjie;
        this.autoHomeStatusMobile = autoHomeStatusMobile;
        this.autoHomeStatusNoSignal = autoHomeStatusNoSignal;
        this.autoHomeStatusRadio1 = autoHomeStatusRadio1;
        this.autoHomeStatusVol = autoHomeStatusVol;
        this.autoHomeStatusWifi = autoHomeStatusWifi;
        this.layoutPannel = layoutPannel;
    }
    /**
     * Abstract so that each layout variant can schedule its own rebind when the model changes.
     */
    public abstract void setStatusPanelModel(@Nullable HomeStatusViewModel StatusPanelModel);
    @Nullable
    public HomeStatusViewModel getStatusPanelModel() {
        return mStatusPanelModel;
    }
    @NonNull
    public static AutoHomeStatusPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil when the caller has none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomeStatusPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomeStatusPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomeStatusPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil returning the binding class registered for
        // auto_home_status_panel. With attachToRoot true the inflated view is added to root.
        return (AutoHomeStatusPanelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.auto_home_status_panel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AutoHomeStatusPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing a null parent with attachToRoot false yields a detached view whose layout params
        // are not resolved against any parent.
        return (AutoHomeStatusPanelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.auto_home_status_panel, null, false, bindingComponent);
    }
    @NonNull
    public static AutoHomeStatusPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that was already inflated from auto_home_status_panel. The cast holds only
        // if that view's layout maps to a subclass of this type.
        return (AutoHomeStatusPanelBinding)bind(bindingComponent, view, R.layout.auto_home_status_panel);
    }
}
