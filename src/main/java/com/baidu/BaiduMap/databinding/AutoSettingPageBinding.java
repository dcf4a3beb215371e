/*
 * Connects the auto_setting_page layout to a settings handler and a user-center model. Seven views
 * get click listeners that forward to handler callbacks, and one row is shown or hidden from the
 * model's isLoggedIn observable. Setters and observable changes only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes those bits, clears them, and updates only the
 * views whose inputs changed. Instances come from the static inflate and bind methods, which
 * require the root view to carry this layout's tag; the constructor resolves every view once by
 * slot index and then marks everything dirty.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoSettingPage;
import com.baidu.baiduauto.ugc.UserCenterViewModel;

public class AutoSettingPageBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with these ids land at slots 8 to 13 of the array that mapBindings returns. The
        // constructor reads slots 0 to 7 as the views it then untags with setTag(null).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rela_zhonguyan, 8);
        sViewsWithIds.put(R.id.text_zhongyuan_add, 9);
        sViewsWithIds.put(R.id.terms_webview_container, 10);
        sViewsWithIds.put(R.id.title_btn_left, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(R.id.terms_webview, 13);
    }
    // views
    @NonNull
    public final FrameLayout btnBack;
    @NonNull
    public final ImageView imgPrivacyZhongyaunSwitch;
    /**
     * Bound views that have no public id-based field. mboundView2, 5, 6 and 7 receive click
     * listeners, and mboundView7 also has its visibility driven by the model.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    private final RelativeLayout mboundView5;
    @NonNull
    private final RelativeLayout mboundView6;
    @NonNull
    private final RelativeLayout mboundView7;
    @NonNull
    public final RelativeLayout relaZhonguyan;
    @NonNull
    public final WebView termsWebview;
    @NonNull
    public final LinearLayout termsWebviewContainer;
    @NonNull
    public final TextView textPrivacyZhongyaun;
    @NonNull
    public final TextView textZhongyuanAdd;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView titleBtnLeft;
    // variables
    @Nullable
    private AutoSettingPage.SettingHandler mHandler;
    @Nullable
    private UserCenterViewModel mModel;
    /**
     * One listener holder per callback. Each is created on the first bind that has a handler,
     * reused on later passes, and pointed at the current handler through setValue.
     */
    private OnClickListenerImpl mHandlerGotoPRISettingAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnNavSettingAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerOnBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mHandlerOnAboutAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mHandlerOnLogoutAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mHandlerOnPrivacyZhongyaunAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mHandlerOnZhongyaunSwitchAndroidViewViewOnClickListener;

    public AutoSettingPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 reserves a single observable slot; executeBindings uses slot 0 for
        // model.isLoggedIn.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnBack = (FrameLayout) bindings[1];
        // Clearing the tag applies only to the views at slots 0 to 7; the id-found views at slots
        // 8 to 13 keep their tags untouched.
        this.btnBack.setTag(null);
        this.imgPrivacyZhongyaunSwitch = (ImageView) bindings[4];
        this.imgPrivacyZhongyaunSwitch.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.relaZhonguyan = (RelativeLayout) bindings[8];
        this.termsWebview = (WebView) bindings[13];
        this.termsWebviewContainer = (LinearLayout) bindings[10];
        this.textPrivacyZhongyaun = (TextView) bindings[3];
        this.textPrivacyZhongyaun.setTag(null);
        this.textZhongyuanAdd = (TextView) bindings[9];
        this.title = (TextView) bindings[12];
        this.titleBtnLeft = (ImageView) bindings[11];
        setRootTag(root);
        // Runs last so that the first executeBindings pass sees bit 0x8 and fills in both
        // listeners and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setHandler((AutoSettingPage.SettingHandler) variable);
            }
            else if (2 == variableId) {
                setModel((UserCenterViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setHandler(@Nullable AutoSettingPage.SettingHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 marks the handler; executeBindings rebuilds the seven listeners only when
            // 0x2 or 0x8 is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public AutoSettingPage.SettingHandler getHandler() {
        return mHandler;
    }
    public void setModel(@Nullable UserCenterViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 marks the model. The next pass re-reads isLoggedIn from the new model and
            // registers that observable in slot 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public UserCenterViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the isLoggedIn observable registered in executeBindings; changes reported for
        // any other slot cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsLogin((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsLogin(ObservableField<Boolean> ModelIsLogin, int fieldId) {
        // Only fieldId 0 sets bit 0x1, which falls inside mask 0xd and so re-evaluates the row's
        // visibility. Returning true tells the base class that this change needs a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxModelIsLoginGet = false;
        android.view.View.OnClickListener handlerGotoPRISettingAndroidViewViewOnClickListener = null;
        AutoSettingPage.SettingHandler handler = mHandler;
        java.lang.Boolean modelIsLoginGet = null;
        android.view.View.OnClickListener handlerOnNavSettingAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnBackClickAndroidViewViewOnClickListener = null;
        UserCenterViewModel model = mModel;
        android.view.View.OnClickListener handlerOnAboutAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnLogoutAndroidViewViewOnClickListener = null;
        int modelIsLoginViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener handlerOnPrivacyZhongyaunAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnZhongyaunSwitchAndroidViewViewOnClickListener = null;
        ObservableField<java.lang.Boolean> modelIsLogin = null;

        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // ORs fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: setHandler(h) leaves the flags at 0x2, and 0x2 & 0xa is nonzero, so the
        // listeners are refreshed. If the handler is null, this block is skipped, the listener
        // locals stay null, and the block at the later 0xa check removes every click listener.
        if ((dirtyFlags & 0xaL) != 0 && handler != null) {
                OnClickListenerImpl impl = null;
                android.view.View.OnClickListener androidViewViewOnClickListener = null;
                OnClickListenerImpl1 impl1 = null;
                android.view.View.OnClickListener androidViewViewOnClickListener1 = null;
                OnClickListenerImpl2 impl2 = null;
                android.view.View.OnClickListener androidViewViewOnClickListener2 = null;
                OnClickListenerImpl3 impl3 = null;
                android.view.View.OnClickListener androidViewViewOnClickListener3 = null;
                OnClickListenerImpl4 impl4 = null;
                android.view.View.OnClickListener androidViewViewOnClickListener4 = null;
                OnClickListenerImpl5 impl5 = null;
                android.view.View.OnClickListener androidViewViewOnClickListener5 = null;
                OnClickListenerImpl6 impl6 = null;
                android.view.View.OnClickListener androidViewViewOnClickListener6 = null;


                                // Reusing the stored holder avoids allocating a new listener on
                                // every pass; only its handler reference changes.
                                if (mHandlerGotoPRISettingAndroidViewViewOnClickListener == null) {
                                    impl = new OnClickListenerImpl();
                                    mHandlerGotoPRISettingAndroidViewViewOnClickListener = impl;
                                }
                                else {
                                    impl = mHandlerGotoPRISettingAndroidViewViewOnClickListener;
                                }

                // Because handler is non-null here, setValue returns the holder itself rather than
                // null.
                impl = impl.setValue(handler);
                androidViewViewOnClickListener = impl;
                                if (mHandlerOnNavSettingAndroidViewViewOnClickListener == null) {
                                    impl1 = new OnClickListenerImpl1();
                                    mHandlerOnNavSettingAndroidViewViewOnClickListener = impl1;
                                }
                                else {
                                    impl1 = mHandlerOnNavSettingAndroidViewViewOnClickListener;
                                }

                impl1 = impl1.setValue(handler);
                androidViewViewOnClickListener1 = impl1;
                                if (mHandlerOnBackClickAndroidViewViewOnClickListener == null) {
                                    impl2 = new OnClickListenerImpl2();
                                    mHandlerOnBackClickAndroidViewViewOnClickListener = impl2;
                                }
                                else {
                                    impl2 = mHandlerOnBackClickAndroidViewViewOnClickListener;
                                }

                impl2 = impl2.setValue(handler);
                androidViewViewOnClickListener2 = impl2;
                                if (mHandlerOnAboutAndroidViewViewOnClickListener == null) {
                                    impl3 = new OnClickListenerImpl3();
                                    mHandlerOnAboutAndroidViewViewOnClickListener = impl3;
                                }
                                else {
                                    impl3 = mHandlerOnAboutAndroidViewViewOnClickListener;
                                }

                impl3 = impl3.setValue(handler);
                androidViewViewOnClickListener3 = impl3;
                                if (mHandlerOnLogoutAndroidViewViewOnClickListener == null) {
                                    impl4 = new OnClickListenerImpl4();
                                    mHandlerOnLogoutAndroidViewViewOnClickListener = impl4;
                                }
                                else {
                                    impl4 = mHandlerOnLogoutAndroidViewViewOnClickListener;
                                }

                impl4 = impl4.setValue(handler);
                androidViewViewOnClickListener4 = impl4;
                                if (mHandlerOnPrivacyZhongyaunAndroidViewViewOnClickListener == null) {
                                    impl5 = new OnClickListenerImpl5();
                                    mHandlerOnPrivacyZhongyaunAndroidViewViewOnClickListener = impl5;
                                }
                                else {
                                    impl5 = mHandlerOnPrivacyZhongyaunAndroidViewViewOnClickListener;
                                }

                impl5 = impl5.setValue(handler);
                androidViewViewOnClickListener5 = impl5;
                                if (mHandlerOnZhongyaunSwitchAndroidViewViewOnClickListener == null) {
                                    impl6 = new OnClickListenerImpl6();
                                    mHandlerOnZhongyaunSwitchAndroidViewViewOnClickListener = impl6;
                                }
                                else {
                                    impl6 = mHandlerOnZhongyaunSwitchAndroidViewViewOnClickListener;
                                }

                impl6 = impl6.setValue(handler);
                androidViewViewOnClickListener6 = impl6;
                handlerGotoPRISettingAndroidViewViewOnClickListener = androidViewViewOnClickListener;
                handlerOnNavSettingAndroidViewViewOnClickListener = androidViewViewOnClickListener1;
                handlerOnBackClickAndroidViewViewOnClickListener = androidViewViewOnClickListener2;
                handlerOnAboutAndroidViewViewOnClickListener = androidViewViewOnClickListener3;
                handlerOnLogoutAndroidViewViewOnClickListener = androidViewViewOnClickListener4;
                handlerOnPrivacyZhongyaunAndroidViewViewOnClickListener = androidViewViewOnClickListener5;
                handlerOnZhongyaunSwitchAndroidViewViewOnClickListener = androidViewViewOnClickListener6;
        }
        // 0xd combines 0x1 (isLoggedIn changed), 0x4 (model replaced) and 0x8 (full invalidate);
        // any of them recomputes visibility.
        if ((dirtyFlags & 0xdL) != 0) {

                if (model != null) {
                    // read model.isLoggedIn
                    modelIsLogin = model.isLoggedIn;
                }
                // Registering on every pass, even with null, keeps slot 0 pointed at the current
                // model's observable so its changes reach onFieldChange.
                updateRegistration(0, modelIsLogin);


                // A null model, a null field or a field holding null all leave modelIsLoginGet
                // null, and safeUnbox turns that into false, so the row becomes GONE. Example:
                // isLoggedIn holding TRUE makes the value VISIBLE.
                if (modelIsLogin != null) {
                    // read model.isLoggedIn.get()
                    modelIsLoginGet = modelIsLogin.get();
                }
            // read ViewDataBinding.safeUnbox(model.isLoggedIn.get())
            androidDatabindingViewDataBindingSafeUnboxModelIsLoginGet = ViewDataBinding.safeUnbox(modelIsLoginGet);
            if((dirtyFlags & 0xdL) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxModelIsLoginGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read ViewDataBinding.safeUnbox(model.isLoggedIn.get()) ? View.VISIBLE : View.GONE
                modelIsLoginViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxModelIsLoginGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listener wiring: btnBack calls onBackClick, the switch image calls onSixthOptionClick,
        // mboundView2 calls onSecondOptionClick, mboundView5 calls onThirdOptionClick, mboundView6
        // calls onFourthOptionClick, mboundView7 calls onFirstOptionClick, and
        // textPrivacyZhongyaun calls onFifthOptionClick.
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnBack.setOnClickListener(handlerOnBackClickAndroidViewViewOnClickListener);
            this.imgPrivacyZhongyaunSwitch.setOnClickListener(handlerOnZhongyaunSwitchAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlerOnNavSettingAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(handlerGotoPRISettingAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(handlerOnAboutAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(handlerOnLogoutAndroidViewViewOnClickListener);
            this.textPrivacyZhongyaun.setOnClickListener(handlerOnPrivacyZhongyaunAndroidViewViewOnClickListener);
        }
        // mboundView7 is the only view whose state depends on the model.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView7.setVisibility(modelIsLoginViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static AutoSettingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoSettingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates R.layout.auto_setting_page through DataBindingUtil, which creates this binding
        // for the inflated root.
        return (AutoSettingPageBinding)DataBindingUtil.<AutoSettingPageBinding>inflate(inflater, R.layout.auto_setting_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AutoSettingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoSettingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the root's layout
        // tag is checked.
        return bind(inflater.inflate(R.layout.auto_setting_page, null, false), bindingComponent);
    }
    @NonNull
    public static AutoSettingPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoSettingPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/auto_setting_page_0". A view from another layout, or
        // one with no tag, fails with a RuntimeException that names the tag actually found.
        if (!"layout/auto_setting_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AutoSettingPageBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AutoSettingPage.SettingHandler value;
        /**
         * Returns null for a null handler, so the caller attaches no listener at all. onClick
         * calls the handler without a null check, so only a holder that holds a handler is handed
         * out.
         */
        public OnClickListenerImpl setValue(AutoSettingPage.SettingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to mboundView5.
            this.value.onThirdOptionClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private AutoSettingPage.SettingHandler value;
        public OnClickListenerImpl1 setValue(AutoSettingPage.SettingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to mboundView2.
            this.value.onSecondOptionClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private AutoSettingPage.SettingHandler value;
        public OnClickListenerImpl2 setValue(AutoSettingPage.SettingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to btnBack.
            this.value.onBackClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private AutoSettingPage.SettingHandler value;
        public OnClickListenerImpl3 setValue(AutoSettingPage.SettingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to mboundView6.
            this.value.onFourthOptionClick(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private AutoSettingPage.SettingHandler value;
        public OnClickListenerImpl4 setValue(AutoSettingPage.SettingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to mboundView7, the row whose visibility follows isLoggedIn.
            this.value.onFirstOptionClick(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private AutoSettingPage.SettingHandler value;
        public OnClickListenerImpl5 setValue(AutoSettingPage.SettingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to textPrivacyZhongyaun.
            this.value.onFifthOptionClick(arg0); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private AutoSettingPage.SettingHandler value;
        public OnClickListenerImpl6 setValue(AutoSettingPage.SettingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to imgPrivacyZhongyaunSwitch.
            this.value.onSixthOptionClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
