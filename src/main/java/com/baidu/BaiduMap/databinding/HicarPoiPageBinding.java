/*
 * Binds the hicar_poi_page layout to a PoiPageModel and a PoiClickHandler. It pushes the model's
 * observable name, full name, description and loading flag into text views and visibility
 * settings, and sends clicks on the back, search and one further view to the handler. Setters and
 * observable-field callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and updates only the views whose bits are set.
 * Instances come from the static inflate and bind factories, which check the root view's tag
 * before building the binding.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baidu.BaiduMap.R;
import com.baidu.hicar.poi.HiCarPoiPage;
import com.baidu.hicar.poi.PoiPageModel;

public class HicarPoiPageBinding extends ViewDataBinding {
    /**
     * No included sub-layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id rather than by binding tag, mapped to array slots 9 and 10 of
     * the bindings array built in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_container, 9);
        sViewsWithIds.put(R.id.full_name, 10);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout btnBack;
    @NonNull
    public final android.widget.FrameLayout btnSearch;
    @NonNull
    public final android.widget.LinearLayout contentContainer;
    @NonNull
    public final android.widget.TextView discription;
    @NonNull
    public final android.widget.LinearLayout fullName;
    @NonNull
    public final android.widget.FrameLayout mapContainer;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    // variables
    @Nullable
    private HiCarPoiPage.PoiClickHandler mHandler;
    /**
     * Each observable field of the model is registered separately in executeBindings, so replacing
     * this reference alone does not refresh the views; setModel also sets a dirty bit.
     */
    @Nullable
    private PoiPageModel mModel;
    // listeners
    private OnClickListenerImpl mHandlerOnSearchClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerOnRouteClickAndroidViewViewOnClickListener;

    public HicarPoiPageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 4 reserves four observation slots, numbered 0 to 3, used by updateRegistration and
        // decoded in onFieldChange.
        super(bindingComponent, root, 4);
        // mapBindings walks the view tree and fills an 11-entry array: tagged views land at the
        // index in their tag, and the two ids from sViewsWithIds land at 9 and 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnBack = (android.widget.FrameLayout) bindings[1];
        // Once a tagged view has been captured, its binding tag is cleared. contentContainer and
        // fullName, found by id, are left as they are.
        this.btnBack.setTag(null);
        this.btnSearch = (android.widget.FrameLayout) bindings[2];
        this.btnSearch.setTag(null);
        this.contentContainer = (android.widget.LinearLayout) bindings[9];
        this.discription = (android.widget.TextView) bindings[6];
        this.discription.setTag(null);
        this.fullName = (android.widget.LinearLayout) bindings[10];
        this.mapContainer = (android.widget.FrameLayout) bindings[0];
        this.mapContainer.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root view so later lookups of the root return this instance.
        setRootTag(root);
        // Schedules the first full bind; until it runs, no view shows model data or has a click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is the all-bit. Every group mask in executeBindings (0x50, 0x61, 0x62, 0x64,
            // 0x68) includes it, so a full rebind refreshes every view. Plain assignment is enough
            // here because 0x40 already covers every other bit.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set only by a field callback, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 routes to setHandler and id 2 to setModel. Any other id leaves the binding
        // untouched and returns false so the caller knows the variable is not held here.
        if (1 == variableId) {
            setHandler((HiCarPoiPage.PoiClickHandler) variable);
        }
        else if (2 == variableId) {
            setModel((PoiPageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable HiCarPoiPage.PoiClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x10 is read only through the 0x50 mask, so a new handler rebuilds the three click
            // listeners and leaves the text and visibility views untouched.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public HiCarPoiPage.PoiClickHandler getHandler() {
        return mHandler;
    }
    public void setModel(@Nullable PoiPageModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x20 appears in all four model masks (0x61, 0x62, 0x64, 0x68), because a new model
            // brings new field objects that must be re-registered and read.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public PoiPageModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration: 0 fullName, 1 description,
        // 2 name, 3 isLoading. An unknown slot marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModelFullName((android.databinding.ObservableField<android.text.Spanned>) object, fieldId);
            case 1 :
                return onChangeModelDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelIsLoading((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelFullName(android.databinding.ObservableField<android.text.Spanned> ModelFullName, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField reports on set, marks the bit.
        // Returning true lets the base class schedule a rebind, while false ignores the event.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDescription(android.databinding.ObservableField<java.lang.String> ModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(android.databinding.ObservableField<java.lang.String> ModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoading(android.databinding.ObservableField<java.lang.Boolean> ModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock. A field change arriving while views are
        // being updated then sets fresh bits and triggers another pass instead of being wiped by
        // this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelDescriptionGet = null;
        android.databinding.ObservableField<android.text.Spanned> modelFullName = null;
        android.text.Spanned modelFullNameGet = null;
        com.baidu.hicar.poi.HiCarPoiPage.PoiClickHandler handler = mHandler;
        android.databinding.ObservableField<java.lang.String> modelDescription = null;
        int modelIsLoadingViewVISIBLEViewGONE = 0;
        com.baidu.hicar.poi.PoiPageModel model = mModel;
        android.databinding.ObservableField<java.lang.String> modelName = null;
        android.view.View.OnClickListener handlerOnSearchClickAndroidViewViewOnClickListener = null;
        int modelIsLoadingViewGONEViewVISIBLE = 0;
        android.databinding.ObservableField<java.lang.Boolean> modelIsLoading = null;
        android.view.View.OnClickListener handlerOnBackClickAndroidViewViewOnClickListener = null;
        java.lang.String modelNameGet = null;
        android.view.View.OnClickListener handlerOnRouteClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean modelIsLoadingGet = null;

        // Runs for a new handler or a full rebind. With a null handler the three listener locals
        // stay null, so the later setOnClickListener calls remove any earlier listeners.
        if ((dirtyFlags & 0x50L) != 0) {
                // read handler != null
                if (handler != null) {
                    // read handler::onSearchClick
                    if (this.mHandlerOnSearchClickAndroidViewViewOnClickListener == null) {
                        // Created once per binding; setValue then points the existing object at
                        // the current handler.
                        this.mHandlerOnSearchClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    this.mHandlerOnSearchClickAndroidViewViewOnClickListener.setValue(handler);
                    handlerOnSearchClickAndroidViewViewOnClickListener = this.mHandlerOnSearchClickAndroidViewViewOnClickListener;
                    // read handler::onBackClick
                    if (this.mHandlerOnBackClickAndroidViewViewOnClickListener == null) {
                        this.mHandlerOnBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    this.mHandlerOnBackClickAndroidViewViewOnClickListener.setValue(handler);
                    handlerOnBackClickAndroidViewViewOnClickListener = this.mHandlerOnBackClickAndroidViewViewOnClickListener;
                    // read handler::onRouteClick
                    if (this.mHandlerOnRouteClickAndroidViewViewOnClickListener == null) {
                        this.mHandlerOnRouteClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    this.mHandlerOnRouteClickAndroidViewViewOnClickListener.setValue(handler);
                    handlerOnRouteClickAndroidViewViewOnClickListener = this.mHandlerOnRouteClickAndroidViewViewOnClickListener;
                }
        }
        // 0x6f is the union of the four field bits, the model bit and the all-bit, so this block
        // is skipped when only the handler changed.
        if ((dirtyFlags & 0x6fL) != 0) {


                if ((dirtyFlags & 0x61L) != 0) {

                        // read model != null
                        if (model != null) {
                            // read model.fullName
                            modelFullName = model.fullName;
                        }
                        // Moves slot 0 to the current model's field, so changes on a replaced
                        // model's field no longer mark bits here. Passing null clears the slot
                        // when the model is null.
                        updateRegistration(0, modelFullName);


                        if (modelFullName != null) {
                            // read model.fullName.get()
                            modelFullNameGet = modelFullName.get();
                        }
                }
                // Same pattern as the fullName block, using slot 1 and bit 0x2 for the description
                // field.
                if ((dirtyFlags & 0x62L) != 0) {

                        // read model != null
                        if (model != null) {
                            // read model.description
                            modelDescription = model.description;
                        }
                        updateRegistration(1, modelDescription);


                        if (modelDescription != null) {
                            // read model.description.get()
                            modelDescriptionGet = modelDescription.get();
                        }
                }
                // Same pattern again, using slot 2 and bit 0x4 for the name field.
                if ((dirtyFlags & 0x64L) != 0) {

                        // read model != null
                        if (model != null) {
                            // read model.name
                            modelName = model.name;
                        }
                        updateRegistration(2, modelName);


                        if (modelName != null) {
                            // read model.name.get()
                            modelNameGet = modelName.get();
                        }
                }
                // Same pattern for isLoading in slot 3 with bit 0x8, but the value ends up as two
                // opposite visibility settings instead of text.
                if ((dirtyFlags & 0x68L) != 0) {

                        // read model != null
                        if (model != null) {
                            // read model.isLoading
                            modelIsLoading = model.isLoading;
                        }
                        updateRegistration(3, modelIsLoading);


                        // If the model or its isLoading field is null, modelIsLoadingGet stays
                        // null, and safeUnbox below turns that null into false.
                        if (modelIsLoading != null) {
                            // read model.isLoading.get()
                            modelIsLoadingGet = modelIsLoading.get();
                        }


                        // read ViewDataBinding.safeUnbox(model.isLoading.get())
                        boolean androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet = ViewDataBinding.safeUnbox(modelIsLoadingGet);
                    if((dirtyFlags & 0x68L) != 0) {
                        if(androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read ViewDataBinding.safeUnbox(model.isLoading.get()) ? View.VISIBLE : View.GONE
                        modelIsLoadingViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read ViewDataBinding.safeUnbox(model.isLoading.get()) ? View.GONE : View.VISIBLE
                        modelIsLoadingViewGONEViewVISIBLE = ((androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Back, search and mboundView7 each get the listener for their own handler method:
            // onBackClick, onSearchClick and onRouteClick.
            this.btnBack.setOnClickListener(handlerOnBackClickAndroidViewViewOnClickListener);
            this.btnSearch.setOnClickListener(handlerOnSearchClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(handlerOnRouteClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // A null description, from a null model or null field value, is passed straight to the
            // adapter.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discription, modelDescriptionGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelNameGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // mboundView4 is shown while not loading and mboundView8 while loading. With isLoading
            // true, mboundView4 is GONE and mboundView8 is VISIBLE.
            this.mboundView4.setVisibility(modelIsLoadingViewGONEViewVISIBLE);
            this.mboundView8.setVisibility(modelIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The Spanned full name goes to the adapter as a CharSequence, so any styling spans
            // reach the TextView.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelFullNameGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler whose onSearchClick this listener forwards to, replaced on each rebind that
         * has a non-null handler.
         */
        private HiCarPoiPage.PoiClickHandler value;
        public OnClickListenerImpl setValue(HiCarPoiPage.PoiClickHandler value) {
            this.value = value;
            // Returns null instead of itself when given a null handler, so a chained caller would
            // end up with no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // No null check: within this class setValue is only called inside the handler != null
            // branch of executeBindings.
            this.value.onSearchClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Same holder as in OnClickListenerImpl, here forwarding to onBackClick.
         */
        private HiCarPoiPage.PoiClickHandler value;
        public OnClickListenerImpl1 setValue(HiCarPoiPage.PoiClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * Same holder again, forwarding to onRouteClick for the click on mboundView7.
         */
        private HiCarPoiPage.PoiClickHandler value;
        public OnClickListenerImpl2 setValue(HiCarPoiPage.PoiClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRouteClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static HicarPoiPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HicarPoiPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns the binding
        // created for its root.
        return android.databinding.DataBindingUtil.<HicarPoiPageBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.hicar_poi_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HicarPoiPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HicarPoiPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the resulting root through the tag
        // check in bind.
        return bind(inflater.inflate(com.baidu.BaiduMap.R.layout.hicar_poi_page, null, false), bindingComponent);
    }
    @NonNull
    public static HicarPoiPageBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HicarPoiPageBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact string. A null or different tag, for example from a
        // view inflated from another layout, throws a RuntimeException that shows the tag actually
        // found.
        if (!"layout-land/hicar_poi_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HicarPoiPageBinding(bindingComponent, view);
    }
}
