/*
 * Binds the user page layout whose root is a NestedScrollView to a click handler and a user-info
 * model. Changes are tracked in the bit set mDirtyFlags: 0x1 login field, 0x2 nickname field, 0x4
 * handler, 0x8 model, 0x10 everything. The constructor captures seven views and calls
 * invalidateAll to queue a full pass. Setters and observable-field callbacks OR in their bit and
 * request a rebind. executeBindings atomically takes and clears the bits, then refreshes only the
 * affected listeners, container visibilities and the name text. Every access to mDirtyFlags is
 * synchronized on the binding so concurrent updates keep their bits.
 */
package com.baidu.BaiduMap.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.BaiduMap.R;

public class AutoUserPageBindingLandImpl extends AutoUserPageBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id occupy slots 5 and 6 of the bindings array. Slots 0 to 4 become the
        // mboundView fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_avatar, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }
    // views
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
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

    public AutoUserPageBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 means bindings indices 0 to 6, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AutoUserPageBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: id 0 for model.isLogin and id 1 for
        // model.nickname, the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.baidu.mapframework.widget.AsyncImageView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            );
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // invalidateAll overwrites the all-ones initial flags with 0x10, and that value runs every
        // branch on the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask tested in executeBindings (0x14, 0x19, 0x1a, 0x1b).
                // Assigning it therefore schedules a complete rebind, and finer bits are not
                // needed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is still waiting. executeBindings clears the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 match the notifyPropertyChanged ids used by setHandler and setModel. An
        // unknown id returns false so the caller can tell the variable is not bound here.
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
            // Bit 0x4 drives the listener branch (mask 0x14). mHandler is assigned before the bit
            // is set, so the next pass sees the new handler.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.baidu.baiduauto.ugc.UserInfoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1a, so replacing the model re-reads and re-registers
            // both of its observable fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the slots passed to updateRegistration, for model.isLogin and
        // model.nickname. Anything else yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsLogin((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsLogin(android.databinding.ObservableField<java.lang.Boolean> ModelIsLogin, int fieldId) {
        // Only fieldId 0 marks bit 0x1. The true result tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(android.databinding.ObservableField<java.lang.String> ModelName, int fieldId) {
        // Nickname changes with fieldId 0 mark bit 0x2 in the same way.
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
            // Taking and zeroing the flags in one locked step means a change made during the pass
            // sets a new bit and is applied by a later rebind.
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

        // Mask 0x14 is a full invalidate or a handler change. When the handler is null the local
        // listeners remain null and both views lose their click listeners. The listener objects
        // are allocated once and then only rebound to the current handler.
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
        // 0x1b is the union of every bit that can change a model-derived value.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 means a full invalidate, a model change or a login field change.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (model != null) {
                        // read model.isLogin
                        modelIsLogin = model.isLogin;
                    }
                    // Called with null as well, so moving to a null model removes the listener
                    // from the previous observable. Events on slot 0 reach onChangeModelIsLogin.
                    updateRegistration(0, modelIsLogin);


                    if (modelIsLogin != null) {
                        // read model.isLogin.get()
                        modelIsLoginGet = modelIsLogin.get();
                    }
                    // safeUnbox maps a null Boolean to false, so an absent model or value counts
                    // as not logged in and leaves mboundView2 showing.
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
            // 0x1a means a full invalidate, a model change or a nickname change. Slot 1
            // registration follows the same null handling as the login field.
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
        // Each view group is written only when its mask is dirty, using values computed above
        // under that same mask.
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView1.setOnClickListener(handlerOnBackClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlerOnLoginClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The two containers mirror each other. For example, isLogin true makes mboundView2
            // GONE and mboundView3 VISIBLE, while false or null swaps them.
            this.mboundView2.setVisibility(modelIsLoginViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(modelIsLoginViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A null model or nickname field leaves modelNameGet null, and that null value is
            // handed to the adapter.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelNameGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.ugc.AutoUserPage.UserHandler value;
        /**
         * A null handler makes this return null, so no listener is installed whose onClick would
         * dereference a null value.
         */
        public OnClickListenerImpl setValue(com.baidu.baiduauto.ugc.AutoUserPage.UserHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes clicks on mboundView1 to the handler's onBackClick.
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
            // Passes clicks on mboundView2 to onProfileClick. That view is shown only while
            // isLogin is false or null.
            this.value.onProfileClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
