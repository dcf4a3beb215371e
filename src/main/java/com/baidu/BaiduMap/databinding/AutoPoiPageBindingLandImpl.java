/*
 * Binds a point-of-interest page layout to a PoiModel and a click handler, keeping a bit mask of
 * which inputs changed so that executeBindings updates only the views those inputs feed.
 * setHandler and setModel, or setVariable which dispatches to them, set a bit and request a
 * rebind. Observable fields on the model are registered during binding, so a later change reaches
 * onFieldChange, which sets that field's own bit. Every write to the mask happens under the
 * instance lock, and executeBindings takes and clears it in one locked step. Five small listener
 * objects forward clicks to whichever handler is current.
 */
package com.baidu.BaiduMap.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.BaiduMap.R;

public class AutoPoiPageBindingLandImpl extends AutoPoiPageBinding  {

    /**
     * No other layouts are included, so mapBindings receives a null include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have no binding expression but are still exposed by id; they fill slots 12 and
     * 13 of the 14-slot bindings array, after slots 0 to 11 that the constructor casts into
     * fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_container, 12);
        sViewsWithIds.put(R.id.kuang_line, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout routeButton;
    @NonNull
    private final android.widget.LinearLayout navigateButton;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.RelativeLayout loadingLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.TextView fullNameText;
    @NonNull
    private final android.widget.TextView descriptionText;
    @NonNull
    private final android.widget.LinearLayout favoriteLayout;
    @NonNull
    private final android.widget.ImageView favoriteIcon;
    // listeners
    private OnClickListenerImpl1 backClickListener;
    /**
     * Each listener object is created on the first bind that has a handler and is reused
     * afterwards; a new handler is swapped in through setValue instead of allocating another
     * listener.
     */
    private OnClickListenerImpl searchRouteClickListener;
    private OnClickListenerImpl2 favoriteClickListener;
    private OnClickListenerImpl3 navigateClickListener;
    private OnClickListenerImpl4 routeClickListener;
    /**
     * Bits: 0x1 favorite, 0x2 title, 0x4 subtitle, 0x8 name, 0x10 loading, 0x20 handler, 0x40
     * model, 0x80 full invalidation. Starting at -1 makes hasPendingBindings true even before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AutoPoiPageBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root's views into a 14-slot array that the private constructor
        // then casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AutoPoiPageBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots this binding can register, matching local ids 0
        // to 4 used by onFieldChange and executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Each bound view has its tag cleared once it has been looked up.
        this.btnBack.setTag(null);
        this.btnSearch.setTag(null);
        this.mapContainer.setTag(null);
        this.routeButton = (android.widget.LinearLayout) bindings[10];
        this.routeButton.setTag(null);
        this.navigateButton = (android.widget.LinearLayout) bindings[11];
        this.navigateButton.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.loadingLayout = (android.widget.RelativeLayout) bindings[4];
        this.loadingLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[5];
        this.contentLayout.setTag(null);
        this.fullNameText = (android.widget.TextView) bindings[6];
        this.fullNameText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[7];
        this.descriptionText.setTag(null);
        this.favoriteLayout = (android.widget.LinearLayout) bindings[8];
        this.favoriteLayout.setTag(null);
        this.favoriteIcon = (android.widget.ImageView) bindings[9];
        this.favoriteIcon.setTag(null);
        // invalidateAll must come after every field is assigned, since it schedules the first full
        // bind, which reads those fields.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings, so the next pass refreshes
                // every view from the handler and model as they stand then.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ids 1 and 2 belong to this layout; any other id returns false and is not
        // stored.
        if (1 == variableId) {
            setHandler((com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler) variable);
        }
        else if (2 == variableId) {
            setModel((com.baidu.baiduauto.poi.PoiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler Handler) {
        // Bit 0x20 selects only the listener block, so a handler change leaves all text,
        // visibility and icon views alone. notifyPropertyChanged(1) tells observers of this
        // binding that variable 1 changed.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.baidu.baiduauto.poi.PoiModel Model) {
        // Every model-dependent mask contains 0x40, so a new model re-reads and re-registers all
        // five fields. For example, a pass with only 0x40 set skips the listeners (0x40 & 0xa0 is
        // 0) but passes 0xdf, 0xc1, 0xc2, 0xc4, 0xc8 and 0xd0.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 favorite, 1
        // title, 2 subtitle, 3 name, 4 loading. Returning true reports that a bit was set and a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsFav((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelFullName((android.databinding.ObservableField<android.text.Spanned>) object, fieldId);
            case 2 :
                return onChangeModelDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelIsLoading((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsFav(android.databinding.ObservableField<java.lang.Boolean> ModelIsFav, int fieldId) {
        // Only fieldId 0 sets the bit; any other field id reports no change. The same rule holds
        // in the four handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFullName(android.databinding.ObservableField<android.text.Spanned> ModelFullName, int fieldId) {
        // 0x2 reaches only the title block and the fullNameText update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDescription(android.databinding.ObservableField<java.lang.String> ModelDescription, int fieldId) {
        // 0x4 reaches only the subtitle block and the descriptionText update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(android.databinding.ObservableField<java.lang.String> ModelName, int fieldId) {
        // 0x8 reaches only the name block and the nameText update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoading(android.databinding.ObservableField<java.lang.Boolean> ModelIsLoading, int fieldId) {
        // 0x10 reaches only the loading block and the two visibility updates.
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
        // Works on a local snapshot so the rest of the pass runs without the lock.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock means a change arriving mid-pass sets fresh bits and
            // leads to another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelIsFavGet = null;
        android.databinding.ObservableField<java.lang.Boolean> modelIsFav = null;
        android.view.View.OnClickListener searchRouteListener = null;
        int loadingLayoutVisibility = 0;
        java.lang.String modelDescriptionGet = null;
        android.databinding.ObservableField<java.lang.String> modelDescription = null;
        com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler handler = mHandler;
        android.graphics.drawable.Drawable favoriteDrawable = null;
        com.baidu.baiduauto.poi.PoiModel model = mModel;
        int contentLayoutVisibility = 0;
        android.view.View.OnClickListener backListener = null;
        android.view.View.OnClickListener favoriteListener = null;
        android.text.Spanned modelFullNameGet = null;
        java.lang.String modelNameGet = null;
        android.view.View.OnClickListener navigateListener = null;
        android.databinding.ObservableField<android.text.Spanned> modelFullName = null;
        android.databinding.ObservableField<java.lang.String> modelName = null;
        android.databinding.ObservableField<java.lang.Boolean> modelIsLoading = null;
        java.lang.Boolean modelIsLoadingGet = null;
        android.view.View.OnClickListener routeListener = null;

        // 0xa0 is the handler bit plus full invalidation; a model-only change skips this block.
        if ((dirtyFlags & 0xa0L) != 0) {
            // With no handler all five listeners stay null, so the views below are left with no
            // click listener.
            if (handler != null) {
                // read handler::searchRouteClick
                searchRouteListener = (((searchRouteClickListener == null) ? (searchRouteClickListener = new OnClickListenerImpl()) : searchRouteClickListener).setValue(handler));
                // read handler::backClick
                backListener = (((backClickListener == null) ? (backClickListener = new OnClickListenerImpl1()) : backClickListener).setValue(handler));
                // read handler::favoriteClick
                favoriteListener = (((favoriteClickListener == null) ? (favoriteClickListener = new OnClickListenerImpl2()) : favoriteClickListener).setValue(handler));
                // read handler::navigateClick
                navigateListener = (((navigateClickListener == null) ? (navigateClickListener = new OnClickListenerImpl3()) : navigateClickListener).setValue(handler));
                // read handler::routeClick
                routeListener = (((routeClickListener == null) ? (routeClickListener = new OnClickListenerImpl4()) : routeClickListener).setValue(handler));
            }
        }
        // 0xdf covers every bit except the handler bit 0x20, so a handler-only pass skips all
        // model reads.
        if ((dirtyFlags & 0xdfL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                if (model != null) {
                    // read model.favorite
                    modelIsFav = model.favorite;
                }
                // Registering before reading means a later set() on this field calls onFieldChange
                // with slot 0; a null field drops the previous registration for that slot.
                updateRegistration(0, modelIsFav);
                if (modelIsFav != null) {
                    // read model.favorite.get()
                    modelIsFavGet = modelIsFav.get();
                }
                // read safeUnbox(model.favorite.get())
                boolean modelIsFavGetModelIsFav = android.databinding.ViewDataBinding.safeUnbox(modelIsFavGet);
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (modelIsFavGetModelIsFav) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // read safeUnbox(model.favorite.get()) ? @drawable/auto_poi_btn_yishoucang : @drawable/auto_poi_btn_shoucang
                if (modelIsFavGetModelIsFav) {
                    favoriteDrawable = getDrawableFromResource(favoriteIcon, R.drawable.auto_poi_btn_yishoucang);
                }
                else {
                    favoriteDrawable = getDrawableFromResource(favoriteIcon, R.drawable.auto_poi_btn_shoucang);
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (model != null) {
                    // read model.title
                    modelFullName = model.title;
                }
                // Slot 1 ties the title field to bit 0x2 through onFieldChange.
                updateRegistration(1, modelFullName);
                if (modelFullName != null) {
                    // read model.title.get()
                    modelFullNameGet = modelFullName.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (model != null) {
                    // read model.subtitle
                    modelDescription = model.subtitle;
                }
                // Slot 2 ties the subtitle field to bit 0x4.
                updateRegistration(2, modelDescription);
                if (modelDescription != null) {
                    // read model.subtitle.get()
                    modelDescriptionGet = modelDescription.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (model != null) {
                    // read model.name
                    modelName = model.name;
                }
                // Slot 3 ties the name field to bit 0x8.
                updateRegistration(3, modelName);
                if (modelName != null) {
                    // read model.name.get()
                    modelNameGet = modelName.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (model != null) {
                    // read model.loading
                    modelIsLoading = model.loading;
                }
                // Slot 4 ties the loading field to bit 0x10.
                updateRegistration(4, modelIsLoading);
                if (modelIsLoading != null) {
                    // read model.loading.get()
                    modelIsLoadingGet = modelIsLoading.get();
                }
                // read safeUnbox(model.loading.get())
                boolean modelIsLoadingGetModelIsLoading = android.databinding.ViewDataBinding.safeUnbox(modelIsLoadingGet);
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (modelIsLoadingGetModelIsLoading) {
                        dirtyFlags = dirtyFlags | 0x200L | 0x2000L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x100L | 0x1000L;
                    }
                }
                // the loading layout is shown while loading, the content layout otherwise
                if (modelIsLoadingGetModelIsLoading) {
                    loadingLayoutVisibility = android.view.View.VISIBLE;
                    contentLayoutVisibility = android.view.View.GONE;
                }
                else {
                    loadingLayoutVisibility = android.view.View.GONE;
                    contentLayoutVisibility = android.view.View.VISIBLE;
                }
            }
        }
        // Applied together so all five click targets always point at the same handler, or all lose
        // their listener when it is null.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.btnBack.setOnClickListener(backListener);
            this.btnSearch.setOnClickListener(searchRouteListener);
            this.routeButton.setOnClickListener(routeListener);
            this.navigateButton.setOnClickListener(navigateListener);
            this.favoriteLayout.setOnClickListener(favoriteListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // A null name clears the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, modelNameGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Exactly one of the two layouts is visible at a time; the other is GONE and takes no
            // space.
            this.loadingLayout.setVisibility(loadingLayoutVisibility);
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // fullNameText receives a Spanned, so any styling in the title is kept.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fullNameText, modelFullNameGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, modelDescriptionGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Runs when the favorite flag, the model or a full invalidation changed; the drawable
            // was chosen above from the unboxed flag.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favoriteIcon, favoriteDrawable);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler value;
        /**
         * Returns itself, or null when given null, so the result can be passed straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl4 setValue(com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on setValue having stored a non-null handler, which executeBindings
            // guarantees by only calling it inside its null check.
            this.value.onRouteClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler value;
        /**
         * Same contract as the route listener: null in, null out.
         */
        public OnClickListenerImpl3 setValue(com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the navigate button's click with the clicked view.
            this.value.onNavigateClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler value;
        /**
         * Same contract: a null handler yields a null listener.
         */
        public OnClickListenerImpl2 setValue(com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards clicks on the whole favorite layout, not only the icon.
            this.value.onFavoriteClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler value;
        /**
         * Same contract: a null handler yields a null listener.
         */
        public OnClickListenerImpl1 setValue(com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the back button's click to the current handler.
            this.value.onBackClick(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler value;
        /**
         * Same contract: a null handler yields a null listener.
         */
        public OnClickListenerImpl setValue(com.baidu.baiduauto.poi.AutoPoiPage.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the search button's click to the route-search callback.
            this.value.onSearchRouteClick(arg0); 
        }
    }
}
