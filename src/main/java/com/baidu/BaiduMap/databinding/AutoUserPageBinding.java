/*
 * Declares the binding API for the auto_user_page layout. It exposes the avatar image and the list
 * view, and keeps handler and model variables in protected fields. Its static inflate and bind
 * methods obtain a concrete instance through the data binding library, and that concrete class
 * must implement both abstract setters. The getters simply return whatever those setters stored.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoUserPage;
import com.baidu.baiduauto.ugc.UserInfoViewModel;
import com.baidu.mapframework.widget.AsyncImageView;

public abstract class AutoUserPageBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final AsyncImageView imgAvatar;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    protected AutoUserPage.UserHandler mHandler;
    protected UserInfoViewModel mModel;
    /**
     * Only stores the two views passed in; the root and the local observable count go to
     * ViewDataBinding.
     */
    protected AutoUserPageBinding(@Nullable DataBindingComponent _bindingComponent, @Nullable View _root, int _localFieldCount
        , AsyncImageView imgAvatar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAvatar = imgAvatar;
        this.recyclerView = recyclerView;
    }
    /**
     * Implementations are expected to store the handler in mHandler, since getHandler reads only
     * that field.
     */
    public abstract void setHandler(@Nullable AutoUserPage.UserHandler Handler);
    @Nullable
    public AutoUserPage.UserHandler getHandler() {
        return mHandler;
    }
    /**
     * As with setHandler, getModel returns only what an implementation writes into mModel.
     */
    public abstract void setModel(@Nullable UserInfoViewModel Model);
    @Nullable
    public UserInfoViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static AutoUserPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoUserPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoUserPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoUserPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AutoUserPageBinding)DataBindingUtil.<AutoUserPageBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_user_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AutoUserPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, using the given component.
        return (AutoUserPageBinding)DataBindingUtil.<AutoUserPageBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_user_page, null, false, bindingComponent);
    }
    @NonNull
    public static AutoUserPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Hands the view and the layout id to ViewDataBinding.bind and casts the result. Unlike
        // AutoSettingPageBinding.bind, no tag check happens in this method.
        return (AutoUserPageBinding)bind(bindingComponent, view, com.baidu.BaiduMap.R.layout.auto_user_page);
    }
}
