/*
 * Keeps the views of the auto_poi_page layout in step with a PoiModel and a click handler by way
 * of a bitmask of dirty flags. Setters and observable-field callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later copies and clears the bits, re-reads only the model
 * fields whose bits are set, and pushes the values into the views. Each of the model's five
 * observable fields is registered under a local id from 0 to 4, which onFieldChange maps back to
 * its bit. Five small listener classes forward clicks on views to matching ClickHandler methods.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.poi.AutoPoiPage;
import com.baidu.baiduauto.poi.PoiModel;

public class AutoPoiPageBindingImpl extends AutoPoiPageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids to slots in the array built by mapBindings: left_container goes to slot 12 and
   * kuang_line to slot 13; the constructor reads slots 0 to 11 as the bound views.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.left_container, 12);
    sViewsWithIds.put(R.id.kuang_line, 13);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView10;

  @NonNull
  private final android.widget.LinearLayout mboundView11;

  @NonNull
  private final android.widget.TextView mboundView3;

  @NonNull
  private final android.widget.RelativeLayout mboundView4;

  @NonNull
  private final android.widget.LinearLayout mboundView5;

  @NonNull
  private final android.widget.TextView mboundView6;

  @NonNull
  private final android.widget.TextView mboundView7;

  @NonNull
  private final android.widget.LinearLayout mboundView8;

  @NonNull
  private final android.widget.ImageView mboundView9;

  // listeners
  private OnClickListenerImpl mHandlerOnSearchClickAndroidViewViewOnClickListener;

  private OnClickListenerImpl1 mHandlerOnBackClickAndroidViewViewOnClickListener;

  private OnClickListenerImpl2 mHandlerOnFavClickAndroidViewViewOnClickListener;

  private OnClickListenerImpl3 mHandlerOnNavClickAndroidViewViewOnClickListener;

  private OnClickListenerImpl4 mHandlerOnRouteClickAndroidViewViewOnClickListener;

  /**
   * Bit layout: 0x1 favorite, 0x2 title, 0x4 subtitle, 0x8 name, 0x10 loading, 0x20 handler, 0x40
   * model, 0x80 full refresh. The initial -1 is replaced by 0x80 when the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public AutoPoiPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the size of the bindings array, one slot per index from 0 to 13, the highest being
    // kuang_line's 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private AutoPoiPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the local field count, one slot for each observable model field handled by
    // onFieldChange; slots 1, 2, 13, 12 and 0 become btnBack, btnSearch, kuangLine, leftContainer
    // and mapContainer.
    super(bindingComponent, root, 5
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.view.View) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.FrameLayout) bindings[0]
        );
    // Tags are cleared on the views slotted 0 to 11; kuangLine and leftContainer, located by id,
    // keep theirs.
    this.btnBack.setTag(null);
    this.btnSearch.setTag(null);
    this.mapContainer.setTag(null);
    this.mboundView10 = (android.widget.LinearLayout) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (android.widget.LinearLayout) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.LinearLayout) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (android.widget.ImageView) bindings[9];
    this.mboundView9.setTag(null);
    // Links the root view to this binding so DataBindingUtil can find the binding from that view
    // later.
    setRootTag(root);
    // Forces a first full pass: 0x80 falls inside every mask tested in executeBindings, so every
    // view gets its initial value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, since 0x80 alone already selects every update branch.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from a setter or field change until the next executeBindings clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 1 and 2 are the ids the setters pass to notifyPropertyChanged; any other id returns
    // false so the caller knows the variable was not applied. A value of the wrong type fails the
    // cast.
    if (1 == variableId) {
      setHandler((AutoPoiPage.ClickHandler) variable);
    }
    else if (2 == variableId) {
      setModel((PoiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable AutoPoiPage.ClickHandler Handler) {
    // The field is written before the bit is set, so a pass that sees 0x20 reads the new handler.
    // 0x20 matches only the 0xa0 mask, so a new handler rewires click listeners without touching
    // any text or image.
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setModel(@Nullable PoiModel Model) {
    // 0x40 lies in every model mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0) but not in 0xa0, so a new model
    // makes all five fields be re-read and re-registered while listeners stay unchanged.
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id given to updateRegistration in executeBindings: 0 favorite, 1 title,
    // 2 subtitle, 3 name, 4 loading. True tells the base class a rebind is needed; an unknown id
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeModelIsFav((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeModelTitle((android.databinding.ObservableField<android.text.Spanned>) object, fieldId);
      case 2 :
        return onChangeModelSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeModelIsLoading((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelIsFav(android.databinding.ObservableField<java.lang.Boolean> ModelIsFav, int fieldId) {
    // fieldId 0 is the whole-object change id that ObservableField.set reports; any other property
    // id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelTitle(android.databinding.ObservableField<android.text.Spanned> ModelTitle, int fieldId) {
    // Same rule with bit 0x2, which limits the next pass to the title TextView.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelSubtitle(android.databinding.ObservableField<java.lang.String> ModelSubtitle, int fieldId) {
    // Same rule with bit 0x4, limiting the pass to the subtitle TextView.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelName(android.databinding.ObservableField<java.lang.String> ModelName, int fieldId) {
    // Same rule with bit 0x8, limiting the pass to mboundView3's text.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsLoading(android.databinding.ObservableField<java.lang.Boolean> ModelIsLoading, int fieldId) {
    // Same rule with bit 0x10, limiting the pass to the two loading-driven visibilities.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setter or field change arriving during this
    // pass sets bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean androidxDatabindingViewDataBindingSafeUnboxModelIsFav = false;
    java.lang.Boolean modelIsFavGet = null;
    android.databinding.ObservableField<android.text.Spanned> modelTitle = null;
    android.databinding.ObservableField<java.lang.String> modelSubtitle = null;
    java.lang.Boolean modelIsLoadingGet = null;
    int modelIsLoadingIsLoadingViewVISIBLEViewGONE = 0;
    java.lang.String modelSubtitleGet = null;
    java.lang.String modelNameGet = null;
    // Both variables are read once into locals, so the whole pass works on one handler and one
    // model even if a setter runs meanwhile.
    com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler handler = mHandler;
    android.graphics.drawable.Drawable modelIsFavBaiduAutoPoiIconShoucangEm = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxModelIsLoading = false;
    com.baidu.baiduauto.poi.PoiModel model = mModel;
    int modelIsLoadingIsLoadingViewGONEViewVISIBLE = 0;
    android.databinding.ObservableField<java.lang.Boolean> modelIsFav = null;
    android.text.Spanned modelTitleGet = null;
    android.databinding.ObservableField<java.lang.Boolean> modelIsLoading = null;
    android.databinding.ObservableField<java.lang.String> modelName = null;

    android.view.View.OnClickListener handlerOnSearchClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener handlerOnBackClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener handlerOnFavClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener handlerOnNavClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener handlerOnRouteClickAndroidViewViewOnClickListener = null;

    // 0xa0 is the handler bit 0x20 or the full-refresh bit 0x80. With a null handler all five
    // listener locals stay null, so the views below get null listeners and their clicks are
    // cleared.
    if ((dirtyFlags & 0xa0L) != 0) {



            // Each listener object is created on first use and reused afterwards; setValue points
            // it at the current handler and returns it.
            if (handler != null) {
                // read handler::onSearchRouteClick
                handlerOnSearchClickAndroidViewViewOnClickListener = (((mHandlerOnSearchClickAndroidViewViewOnClickListener == null) ? (mHandlerOnSearchClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnSearchClickAndroidViewViewOnClickListener).setValue(handler));
                // read handler::onBackClick
                handlerOnBackClickAndroidViewViewOnClickListener = (((mHandlerOnBackClickAndroidViewViewOnClickListener == null) ? (mHandlerOnBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnBackClickAndroidViewViewOnClickListener).setValue(handler));
                // read handler::onFavoriteClick
                handlerOnFavClickAndroidViewViewOnClickListener = (((mHandlerOnFavClickAndroidViewViewOnClickListener == null) ? (mHandlerOnFavClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlerOnFavClickAndroidViewViewOnClickListener).setValue(handler));
                // read handler::onNavigateClick
                handlerOnNavClickAndroidViewViewOnClickListener = (((mHandlerOnNavClickAndroidViewViewOnClickListener == null) ? (mHandlerOnNavClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mHandlerOnNavClickAndroidViewViewOnClickListener).setValue(handler));
                // read handler::onRouteClick
                handlerOnRouteClickAndroidViewViewOnClickListener = (((mHandlerOnRouteClickAndroidViewViewOnClickListener == null) ? (mHandlerOnRouteClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mHandlerOnRouteClickAndroidViewViewOnClickListener).setValue(handler));
            }
    }
    // 0xdf covers every bit except the handler bit, so a handler-only change skips all model
    // reads.
    if ((dirtyFlags & 0xdfL) != 0) {


            // 0xc1 is a favorite change, a new model or a full refresh.
            if ((dirtyFlags & 0xc1L) != 0) {
                        // read model.favorite
                        modelIsFav = model != null ? model.favorite : null;
                        // Moves the listener for id 0 from the previous field to this one; with a
                        // null model the field is null and nothing stays observed in this slot.
                        updateRegistration(0, modelIsFav);


                        // A null field or null value unboxes to false, so a missing model shows
                        // the non-favorite drawable.
                        if (modelIsFav != null) {
                            // read model.favorite.get()
                            modelIsFavGet = modelIsFav.get();
                        }


                        // read android.databinding.ViewDataBinding.safeUnbox(model.favorite.get())
                        androidxDatabindingViewDataBindingSafeUnboxModelIsFav = ViewDataBinding.safeUnbox(modelIsFavGet);
            if((dirtyFlags & 0xc1L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxModelIsFav) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // true selects auto_poi_btn_yishoucang, false auto_poi_btn_shoucang; either drawable
            // is loaded through mboundView9.
            if(androidxDatabindingViewDataBindingSafeUnboxModelIsFav) {
                    // read model.favorite ? @drawable/auto_poi_btn_yishoucang : @drawable/auto_poi_btn_shoucang
                    modelIsFavBaiduAutoPoiIconShoucangEm = androidxDatabindingViewDataBindingSafeUnboxModelIsFav ? getDrawableFromResource(mboundView9, R.drawable.auto_poi_btn_yishoucang) : getDrawableFromResource(mboundView9, R.drawable.auto_poi_btn_shoucang);
            }
            else {
                    // read model.favorite ? @drawable/auto_poi_btn_yishoucang : @drawable/auto_poi_btn_shoucang
                    modelIsFavBaiduAutoPoiIconShoucangEm = androidxDatabindingViewDataBindingSafeUnboxModelIsFav ? getDrawableFromResource(mboundView9, R.drawable.auto_poi_btn_yishoucang) : getDrawableFromResource(mboundView9, R.drawable.auto_poi_btn_shoucang);
            }
            }
            // The title is read as Spanned rather than String, so any spans it carries reach
            // mboundView6.
            if ((dirtyFlags & 0xc2L) != 0) {

                        // read model.title
                        modelTitle = model != null ? model.title : null;
                        // Local id 1 routes later changes of this field to onChangeModelTitle.
                        updateRegistration(1, modelTitle);


                        if (modelTitle != null) {
                            // read model.title.get()
                            modelTitleGet = modelTitle.get();
                        }
                    }
                    if ((dirtyFlags & 0xc4L) != 0) {

                        // read model.subtitle
                        modelSubtitle = model != null ? model.subtitle : null;
                        // Local id 2 routes later changes of this field to onChangeModelSubtitle.
                        updateRegistration(2, modelSubtitle);


                        if (modelSubtitle != null) {
                            // read model.subtitle.get()
                            modelSubtitleGet = modelSubtitle.get();
                        }
                    }
                    if ((dirtyFlags & 0xc8L) != 0) {

                        // read model.name
                        modelName = model != null ? model.name : null;
                        // Local id 3 routes later changes of this field to onChangeModelName.
                        updateRegistration(3, modelName);


                        if (modelName != null) {
                            // read model.name.get()
                            modelNameGet = modelName.get();
                        }
                    }
                    // Loading drives two views in opposite ways: true gives mboundView4 VISIBLE
                    // and mboundView5 GONE, while false or null gives mboundView4 GONE and
                    // mboundView5 VISIBLE.
                    if ((dirtyFlags & 0xd0L) != 0) {

                        // read model.loading
                        modelIsLoading = model != null ? model.loading : null;
                        // Local id 4 routes later changes of this field to onChangeModelIsLoading.
                        updateRegistration(4, modelIsLoading);


                        if (modelIsLoading != null) {
                            // read model.loading.get()
                            modelIsLoadingGet = modelIsLoading.get();
                        }


                        // read android.databinding.ViewDataBinding.safeUnbox(model.loading.get())
                        androidxDatabindingViewDataBindingSafeUnboxModelIsLoading = ViewDataBinding.safeUnbox(modelIsLoadingGet);
            if((dirtyFlags & 0xd0L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxModelIsLoading) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }
            if(androidxDatabindingViewDataBindingSafeUnboxModelIsLoading) {
                    // read android.databinding.ViewDataBinding.safeUnbox(model.loading.get()) ? View.VISIBLE : View.GONE
                    modelIsLoadingIsLoadingViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxModelIsLoading ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                    // read android.databinding.ViewDataBinding.safeUnbox(model.loading.get()) ? View.VISIBLE : View.GONE
                    modelIsLoadingIsLoadingViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxModelIsLoading ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if(androidxDatabindingViewDataBindingSafeUnboxModelIsLoading) {
                    // read android.databinding.ViewDataBinding.safeUnbox(model.loading.get()) ? View.GONE : View.VISIBLE
                    modelIsLoadingIsLoadingViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxModelIsLoading ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            else {
                    // read android.databinding.ViewDataBinding.safeUnbox(model.loading.get()) ? View.GONE : View.VISIBLE
                    modelIsLoadingIsLoadingViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxModelIsLoading ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            }
    }
    // Listeners are applied under the same 0xa0 test under which they were computed above, so
    // views never get locals left unset.
    if ((dirtyFlags & 0xa0L) != 0) {

                this.btnBack.setOnClickListener(handlerOnBackClickAndroidViewViewOnClickListener);
                this.btnSearch.setOnClickListener(handlerOnSearchClickAndroidViewViewOnClickListener);
                this.mboundView10.setOnClickListener(handlerOnRouteClickAndroidViewViewOnClickListener);
                this.mboundView11.setOnClickListener(handlerOnNavClickAndroidViewViewOnClickListener);
                this.mboundView8.setOnClickListener(handlerOnFavClickAndroidViewViewOnClickListener);
    }
    // Example: a name change sets 0x8; 0x8 & 0xc8 is nonzero while 0x8 & 0xc2, 0xc4, 0xd0 and 0xc1
    // are all zero, so only mboundView3 is updated.
    if ((dirtyFlags & 0xc8L) != 0) {

                TextViewBindingAdapter.setText(this.mboundView3, modelNameGet);
    }
    if ((dirtyFlags & 0xd0L) != 0) {

                // mboundView4 and mboundView5 are always set together, so exactly one of them is
                // visible after the pass.
                this.mboundView4.setVisibility(modelIsLoadingIsLoadingViewVISIBLEViewGONE);
                this.mboundView5.setVisibility(modelIsLoadingIsLoadingViewGONEViewVISIBLE);
    }
    // Receives modelTitleGet, which stays null when the model or its title field is null.
    if ((dirtyFlags & 0xc2L) != 0) {

                TextViewBindingAdapter.setText(this.mboundView6, modelTitleGet);
    }
    if ((dirtyFlags & 0xc4L) != 0) {

                TextViewBindingAdapter.setText(this.mboundView7, modelSubtitleGet);
    }
    // Applies the drawable chosen from favorite only when the favorite, model or full-refresh bit
    // was set.
    if ((dirtyFlags & 0xc1L) != 0) {

                ImageViewBindingAdapter.setImageDrawable(this.mboundView9, modelIsFavBaiduAutoPoiIconShoucangEm);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      /**
       * Handler whose method onClick calls; set by executeBindings each time the handler bits
       * match.
       */
      private AutoPoiPage.ClickHandler value;
        public OnClickListenerImpl setValue(AutoPoiPage.ClickHandler value) {
            this.value = value;
            // Returns null for a null handler so the result can go straight to setOnClickListener
            // and clear the click.
            return value == null ? null : this;
        }
      @Override
      public void onClick(android.view.View arg0) {
        // Attached to btnSearch; forwards its clicks to onSearchRouteClick.
        this.value.onSearchRouteClick(arg0); 

        }
    }
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
      private AutoPoiPage.ClickHandler value;
        public OnClickListenerImpl1 setValue(AutoPoiPage.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
      @Override
      public void onClick(android.view.View arg0) {
        // Attached to btnBack; forwards its clicks to onBackClick.
        this.value.onBackClick(arg0); 

        }
    }
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
      private AutoPoiPage.ClickHandler value;
        public OnClickListenerImpl2 setValue(AutoPoiPage.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
      @Override
      public void onClick(android.view.View arg0) {
        // Attached to mboundView8; forwards its clicks to onFavoriteClick.
        this.value.onFavoriteClick(arg0); 

        }
    }
  public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
      private AutoPoiPage.ClickHandler value;
        public OnClickListenerImpl3 setValue(AutoPoiPage.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
      @Override
      public void onClick(android.view.View arg0) {
        // Attached to mboundView11; forwards its clicks to onNavigateClick.
        this.value.onNavigateClick(arg0); 

        }
    }
  public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
      private AutoPoiPage.ClickHandler value;
        public OnClickListenerImpl4 setValue(AutoPoiPage.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
      @Override
      public void onClick(android.view.View arg0) {
        // Attached to mboundView10; forwards its clicks to onRouteClick.
        this.value.onRouteClick(arg0); 

        }
    }
}
