/*
 * Binds a user page layout to a click handler and a user-info model through a bit set,
 * mDirtyFlags. The bits are 0x1 for the login field, 0x2 for the nickname field, 0x4 for the
 * handler, 0x8 for the model and 0x10 for everything. The constructor captures seven views and
 * calls invalidateAll to schedule a first full pass. setHandler, setModel and the observable-field
 * callbacks each OR their bit into mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits, then updates only the views whose inputs changed: two click listeners, the
 * visibility of two containers, and the name text. Every read or write of mDirtyFlags is
 * synchronized on the binding, so a setter running during a rebind cannot lose its bit.
 */
package com.baidu.BaiduMap.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.BaiduMap.R;

public class AutoUserPageBindingImpl extends AutoUserPageBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views looked up by id go into slots 5 and 6 of the bindings array. Slots 0 to 4 hold the
        // views kept in the mboundView fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_avatar, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private OnClickListenerImpl mHandlerOnBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnLoginClickAndroidViewViewOnClickListener;

    public AutoUserPageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 covers bindings indices 0 to 6, which match the casts made in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AutoUserPageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields. These are ids 0 (model.isLogin) and 1
        // (model.nickname), as used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.baidu.mapframework.widget.AsyncImageView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // invalidateAll replaces the all-ones initial value of mDirtyFlags with 0x10, so the first
        // executeBindings runs every branch.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings (0x14, 0x19, 0x1a, 0x1b), so it
                // forces a full rebind. Plain assignment is enough because 0x10 already covers all
                // finer bits.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means there are changes not yet applied. executeBindings resets the
            // field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the same ids that setHandler and setModel pass to notifyPropertyChanged.
        // Any other id returns false, meaning the variable does not belong to this layout.
        if (1 == variableId) {
            setHandler((com.baidu.baiduauto.ugc.AutoUserPage.UserHandler) variable);
        }
        else if (2 == variableId) {
            setModel((com.baidu.baiduauto.ugc.UserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.baidu.baiduauto.ugc.AutoUserPage.UserHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x4 selects the listener branch (mask 0x14) in executeBindings. The handler field is
            // written before the flag is set, so the rebind reads the new handler.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.baidu.baiduauto.ugc.UserInfoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x8 falls in both masks 0x19 and 0x1a, so a new model re-reads both observable
            // fields and re-registers on them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for model.isLogin, 1 for
        // model.nickname. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsLogin((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsLogin(android.databinding.ObservableField<java.lang.Boolean> ModelIsLogin, int fieldId) {
        // Only fieldId 0 sets the login bit 0x1. Returning true tells the base class that a rebind
        // is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(android.databinding.ObservableField<java.lang.String> ModelName, int fieldId) {
        // The nickname field follows the same rule and sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock. A change arriving during this pass sets
            // a fresh bit and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelNameGet = null;
        int modelIsLoginViewVISIBLEViewGONE = 0;
        com.baidu.baiduauto.ugc.AutoUserPage.UserHandler handler = mHandler;
        android.databinding.ObservableField<java.lang.String> modelName = null;
        com.baidu.baiduauto.ugc.UserInfoViewModel model = mModel;
        android.view.View.OnClickListener handlerOnBackClickAndroidViewViewOnClickListener = null;
        int modelIsLoginViewGONEViewVISIBLE = 0;
        android.databinding.ObservableField<java.lang.Boolean> modelIsLogin = null;
        android.view.View.OnClickListener handlerOnLoginClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean modelIsLoginGet = null;

        // 0x14 means a full invalidate or a handler change. With a null handler both locals stay
        // null, so the views below receive null listeners and clicks are cleared. Each listener
        // object is created once and reused, and only its handler is swapped.
        if ((dirtyFlags & 0x14L) != 0) {
                if (handler != null) {
        if (mHandlerOnBackClickAndroidViewViewOnClickListener == null) {
            mHandlerOnBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
        }
        handlerOnBackClickAndroidViewViewOnClickListener = mHandlerOnBackClickAndroidViewViewOnClickListener.setValue(handler);
        if (mHandlerOnLoginClickAndroidViewViewOnClickListener == null) {
            mHandlerOnLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
        }
        handlerOnLoginClickAndroidViewViewOnClickListener = mHandlerOnLoginClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        // 0x1b gathers every bit that affects model-derived values: invalidate, model, nickname
        // and login.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 means a full invalidate, a new model or a login field change.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (model != null) {
                        // read model.isLogin
                        modelIsLogin = model.isLogin;
                    }
                    // Registration runs even when modelIsLogin is null, so moving to a null model
                    // drops the listener on the old observable. Slot 0 changes arrive in
                    // onChangeModelIsLogin.
                    updateRegistration(0, modelIsLogin);


                    if (modelIsLogin != null) {
                        // read model.isLogin.get()
                        modelIsLoginGet = modelIsLogin.get();
                    }
                    // safeUnbox turns a null Boolean into false. A missing model or an unset field
                    // therefore gives mboundView2 VISIBLE and mboundView3 GONE.
                    boolean androidDatabindingViewDataBindingSafeUnboxModelIsLoginGet = android.databinding.ViewDataBinding.safeUnbox(modelIsLoginGet);
                    if ((dirtyFlags & 0x19L) != 0) {
                        if (androidDatabindingViewDataBindingSafeUnboxModelIsLoginGet) {
                            dirtyFlags = dirtyFlags | 0x40L | 0x100L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x20L | 0x80L;
                        }
                    }


                // read model.isLogin.get() ? View.VISIBLE : View.GONE
                modelIsLoginViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxModelIsLoginGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.isLogin.get() ? View.GONE : View.VISIBLE
                modelIsLoginViewGONEViewVISIBLE = ((androidDatabindingViewDataBindingSafeUnboxModelIsLoginGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x1a means a full invalidate, a new model or a nickname change. Registration on slot
            // 1 follows the same null rule as the login field.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (model != null) {
                        // read model.nickname
                        modelName = model.nickname;
                    }
                    updateRegistration(1, modelName);


                    if (modelName != null) {
                        // read model.nickname.get()
                        modelNameGet = modelName.get();
                    }
            }
        }
        // Views are written only after every value has been computed. Each group is gated by the
        // same mask that computed its values, so groups that did not change keep their state.
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView1.setOnClickListener(handlerOnBackClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlerOnLoginClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Exactly one container is visible. For example, isLogin true gives mboundView2 GONE
            // and mboundView3 VISIBLE, while false or null gives the reverse.
            this.mboundView2.setVisibility(modelIsLoginViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(modelIsLoginViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // modelNameGet stays null when the model or its nickname field is null, and that null
            // is passed to the adapter.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelNameGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.ugc.AutoUserPage.UserHandler value;
        /**
         * Returns null for a null handler, so the caller installs no listener rather than one
         * whose onClick would dereference null.
         */
        public OnClickListenerImpl setValue(com.baidu.baiduauto.ugc.AutoUserPage.UserHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards clicks on mboundView1 to the handler's onBackClick.
            this.value.onBackClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.ugc.AutoUserPage.UserHandler value;
        public OnClickListenerImpl1 setValue(com.baidu.baiduauto.ugc.AutoUserPage.UserHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards clicks on mboundView2 to onProfileClick. That view is only visible while
            // isLogin is false or null.
            this.value.onProfileClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
