/*
 * Declares the typed view holder for the auto_offline_page layout: it exposes the four views page
 * code needs directly, plus two bound variables, a click handler and a storage-path presenter. The
 * static factories inflate or attach through DataBindingUtil and cast the result to this abstract
 * type, so the object returned is always a concrete subclass. That subclass implements setHandler
 * and setModel, storing into mHandler and mModel, which the getters here read back.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoOfflinePage;
import com.baidu.baiduauto.ugc.OfflineStoragePathPresenter;

public abstract class AutoOfflinePageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final Button btnChangePath;
    @NonNull
    public final RelativeLayout rlSavePath;
    @NonNull
    public final TextView tvStoragePath;
    /**
     * Assigned only by the subclasses' setters; until a setter runs, getHandler and getModel
     * return null.
     */
    protected AutoOfflinePage.ClickHandler mHandler;
    protected OfflineStoragePathPresenter mModel;

    /**
     * localFieldCount tells the base class how many observable fields the subclass may watch; the
     * four views are taken from the subclass's mapped bindings array.
     */
    protected AutoOfflinePageBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount, ImageView btnBack, Button btnChangePath, RelativeLayout rlSavePath, TextView tvStoragePath) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.btnChangePath = btnChangePath;
        this.rlSavePath = rlSavePath;
        this.tvStoragePath = tvStoragePath;
    }

    public abstract void setHandler(@Nullable AutoOfflinePage.ClickHandler clickHandler);

    @Nullable
    public AutoOfflinePage.ClickHandler getHandler() {
        return this.mHandler;
    }

    public abstract void setModel(@Nullable OfflineStoragePathPresenter offlineStoragePathPresenter);

    @Nullable
    public OfflineStoragePathPresenter getModel() {
        return this.mModel;
    }

    @NonNull
    public static AutoOfflinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the returned root is detached; the caller must add getRoot() to a
     * container itself.
     */
    @NonNull
    public static AutoOfflinePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AutoOfflinePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AutoOfflinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding class registered for
        // auto_offline_page.
        return (AutoOfflinePageBinding) DataBindingUtil.inflate(inflater, R.layout.auto_offline_page, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AutoOfflinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (AutoOfflinePageBinding) DataBindingUtil.inflate(inflater, R.layout.auto_offline_page, null, false, bindingComponent);
    }

    @NonNull
    public static AutoOfflinePageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Uses ViewDataBinding's static bind helper; the cast only succeeds for a view whose
        // layout is auto_offline_page.
        return (AutoOfflinePageBinding) bind(bindingComponent, view, R.layout.auto_offline_page);
    }
}
