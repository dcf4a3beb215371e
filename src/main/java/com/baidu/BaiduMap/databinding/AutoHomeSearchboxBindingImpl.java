/*
 * Connects the search box layout's click handling to a presenter. setPresenter and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings then reuses two listener objects,
 * points them at the current presenter and installs them on the search text and the portrait
 * frame, or clears both listeners when the presenter is null. Taps then call openSearch or
 * openUserCenter on the presenter the listener holds.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.HomeActions;

public class AutoHomeSearchboxBindingImpl extends AutoHomeSearchboxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. The root and the two tagged views fill slots 0 to 2, and
        // the two id-only views below fill slots 3 and 4 of the 5-slot array.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vw_searchbox, 3);
        sViewsWithIds.put(R.id.user_head_portrait_icon, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    private OnClickListenerImpl mPresenterOnSearchboxClickAndroidViewViewOnClickListener;
    /**
     * Kept across passes, so a presenter change only swaps the listener's target instead of
     * allocating new objects.
     */
    private OnClickListenerImpl1 mPresenterOnHeadPortraitClickAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 means a presenter was set and 0x2 means a full invalidation; -1 keeps every bit set
     * until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public AutoHomeSearchboxBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AutoHomeSearchboxBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots means nothing is registered for change tracking.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (com.baidu.mapframework.widget.AsyncImageView) bindings[4]
            , (android.view.View) bindings[3]
        );
        // The root view is kept privately, and its binding tag is cleared like those of the two
        // clickable views.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSearchboxHomeText.setTag(null);
        this.userHeadPortrait.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is inside the 0x3 mask, so the next pass reinstalls both listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setPresenter((HomeActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable HomeActions Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 also matches the 0x3 mask, so each presenter change reinstalls both
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false because there are no registered observables, so no field change
        // ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets under the lock, so a presenter set in the middle of a pass is bound
        // on the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener presenterOnSearchboxClickAndroidViewViewOnClickListener = null;
        HomeActions presenter = mPresenter;
        android.view.View.OnClickListener presenterOnHeadPortraitClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a null presenter skips this block, both locals stay null and both views
            // lose their click listener. A non-null presenter gets the two reused listeners.
            if (presenter != null) {
                // listener objects are created once and rebound to the current presenter
                presenterOnSearchboxClickAndroidViewViewOnClickListener = (((mPresenterOnSearchboxClickAndroidViewViewOnClickListener == null) ? (mPresenterOnSearchboxClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnSearchboxClickAndroidViewViewOnClickListener).setValue(presenter));


                presenterOnHeadPortraitClickAndroidViewViewOnClickListener = (((mPresenterOnHeadPortraitClickAndroidViewViewOnClickListener == null) ? (mPresenterOnHeadPortraitClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnHeadPortraitClickAndroidViewViewOnClickListener).setValue(presenter));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvSearchboxHomeText.setOnClickListener(presenterOnSearchboxClickAndroidViewViewOnClickListener);
            this.userHeadPortrait.setOnClickListener(presenterOnHeadPortraitClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private HomeActions value;
        /**
         * Returns null when given null, which would hand setOnClickListener a null; otherwise it
         * returns this for chaining.
         */
        public OnClickListenerImpl setValue(HomeActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tap, with the clicked view, to the presenter's openSearch; value is
            // assigned before this listener is installed.
            this.value.openSearch(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private HomeActions value;
        /**
         * Follows the same null rule as OnClickListenerImpl.setValue.
         */
        public OnClickListenerImpl1 setValue(HomeActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tap, with the clicked view, to the presenter's openUserCenter.
            this.value.openUserCenter(arg0);
        }
    }
}
