/*
 * Binds the search box layout to a HomeActions presenter under Android data binding, so that
 * clicks on the search text open search and clicks on the head portrait open the user center.
 * Setting the presenter or calling invalidateAll marks bits in mDirtyFlags and requests a rebind.
 * executeBindings then reads and clears those bits and attaches or removes the two click
 * listeners. The listener objects are kept in fields and reused across passes, with only their
 * presenter reference swapped.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;

public class AutoHomeSearchboxBindingLandImpl extends AutoHomeSearchboxBinding  {

    /**
     * No included layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids that have no binding expression to their slots in the bindings array: the
        // search box view goes to slot 3 and the portrait icon to slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vw_searchbox, 3);
        sViewsWithIds.put(R.id.user_head_portrait_icon, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mPresenterOnSearchboxClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPresenterOnHeadPortraitClickAndroidViewViewOnClickListener;

    public AutoHomeSearchboxBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots, indexes 0 to 4, which the private constructor reads by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AutoHomeSearchboxBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (com.baidu.mapframework.widget.AsyncImageView) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags on the views that mapBindings located by tag keeps those tags from
        // being seen again; setRootTag then tags the root with this binding.
        this.mboundView0.setTag(null);
        this.tvSearchboxHomeText.setTag(null);
        this.userHeadPortrait.setTag(null);
        setRootTag(root);
        // Forces the first pass to attach the listeners for whatever presenter is present at that
        // time.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "rebind everything". Bit 0x1 marks a presenter change.
                // executeBindings tests the mask 0x3 so that either one redoes the listener work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one this binding accepts. Any other id returns false so the
        // caller knows it was not applied.
        if (3 == variableId) {
            setPresenter((com.baidu.baiduauto.home.HomeActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.baidu.baiduauto.home.HomeActions Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Setting bit 0x1 under the lock keeps it from racing with executeBindings, which
            // reads and clears the flags under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset together, so a presenter set while this pass runs
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener presenterOnSearchboxClickAndroidViewViewOnClickListener = null;
        com.baidu.baiduauto.home.HomeActions presenter = mPresenter;
        android.view.View.OnClickListener presenterOnHeadPortraitClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read presenter != null
            boolean presenterJavaLangObjectNull = (presenter) != (null);



            // With a null presenter both listener locals stay null, and the setOnClickListener
            // calls below remove any listener left from an earlier pass.
            if (presenterJavaLangObjectNull) {


                if (mPresenterOnSearchboxClickAndroidViewViewOnClickListener == null) {
                    mPresenterOnSearchboxClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the same instance with its presenter replaced, so switching
                // presenters reuses the objects rather than allocating new ones.
                presenterOnSearchboxClickAndroidViewViewOnClickListener = mPresenterOnSearchboxClickAndroidViewViewOnClickListener.setValue(presenter);


                if (mPresenterOnHeadPortraitClickAndroidViewViewOnClickListener == null) {
                    mPresenterOnHeadPortraitClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                presenterOnHeadPortraitClickAndroidViewViewOnClickListener = mPresenterOnHeadPortraitClickAndroidViewViewOnClickListener.setValue(presenter);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvSearchboxHomeText.setOnClickListener(presenterOnSearchboxClickAndroidViewViewOnClickListener);
            this.userHeadPortrait.setOnClickListener(presenterOnHeadPortraitClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.home.HomeActions value;
        /**
         * Returns null for a null value, so a caller passing it to setOnClickListener clears the
         * listener rather than installing one that would dereference null in onClick.
         */
        public OnClickListenerImpl setValue(com.baidu.baiduauto.home.HomeActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter's openSearch.
            this.value.openSearch(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.home.HomeActions value;
        public OnClickListenerImpl1 setValue(com.baidu.baiduauto.home.HomeActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter's openUserCenter.
            this.value.openUserCenter(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
