/*
 * Defines the binding for the auto_poi_page layout: typed references to five of its views, a
 * click-handler variable, a model variable, and static factories that inflate or bind the layout
 * through DataBindingUtil. The getters only return the protected fields. The abstract setters are
 * left to a subclass, which stores the value and schedules a rebind. Each factory without a
 * component argument passes DataBindingUtil.getDefaultComponent() to the overload that takes one,
 * so both forms end in the same DataBindingUtil or ViewDataBinding call.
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
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.poi.AutoPoiPage;
import com.baidu.baiduauto.poi.PoiModel;

public abstract class AutoPoiPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final FrameLayout btnSearch;

  @NonNull
  public final View kuangLine;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * Read by getHandler and written by the subclass's setHandler; while it is null the subclass
   * attaches no click listeners.
   */
  protected AutoPoiPage.ClickHandler mHandler;

  /**
   * Read by getModel and written by the subclass's setModel; a null model leaves the bound views
   * with null text and false flags.
   */
  protected PoiModel mModel;

  /**
   * localFieldCount sizes the base class's table of observed fields; the view arguments are stored
   * as given in the final fields.
   */
  protected AutoPoiPageBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root,
      int localFieldCount, FrameLayout btnBack, FrameLayout btnSearch, View kuangLine,
      LinearLayout leftContainer, FrameLayout mapContainer) {
    super(bindingComponent, root, localFieldCount);
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.kuangLine = kuangLine;
    this.leftContainer = leftContainer;
    this.mapContainer = mapContainer;
  }

  public abstract void setHandler(@Nullable AutoPoiPage.ClickHandler handler);

  @Nullable
  public AutoPoiPage.ClickHandler getHandler() {
    return mHandler;
  }

  public abstract void setModel(@Nullable PoiModel model);

  @Nullable
  public PoiModel getModel() {
    return mModel;
  }

  @NonNull
  public static AutoPoiPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AutoPoiPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AutoPoiPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AutoPoiPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<AutoPoiPageBinding>inflate(inflater, R.layout.auto_poi_page, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AutoPoiPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the root is not attached and gets no
    // parent layout params; the caller must add it to a container.
    return DataBindingUtil.<AutoPoiPageBinding>inflate(inflater, R.layout.auto_poi_page, null, false, bindingComponent);
  }

  @NonNull
  public static AutoPoiPageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an auto_poi_page layout; the result of the base bind call is
    // cast to this type.
    return (AutoPoiPageBinding)bind(bindingComponent, view, R.layout.auto_poi_page);
  }
}
