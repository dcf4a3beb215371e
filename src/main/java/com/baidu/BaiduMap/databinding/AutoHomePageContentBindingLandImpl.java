/*
 * Binds the landscape home page content layout by collecting the root, its panels and the map
 * controls into fields and nesting three included layouts: search box, status panel and pull
 * panel. It then passes a presenter and a status model into those includes. Setters and change
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, sets the right pull panel's visibility from the model's panelOpened flag,
 * hands the model and presenter to the includes and then flushes each include. Every read and
 * write of mDirtyFlags happens under the instance lock, so bits set during a pass carry over to
 * the next one.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.BaiduMap.R;

public class AutoHomePageContentBindingLandImpl extends AutoHomePageContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The 11 slots match the 11 passed to mapBindings. Each setIncludes call places the named
        // layout at the given slot inside the parent view at the first index; for example, the
        // pull panel becomes bindings[7], nested in bindings[3].
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(3, new String[]{"auto_home_pull_panel"}, new int[]{7}, new int[]{R.layout.auto_home_pull_panel});
        sIncludes.setIncludes(1, new String[]{"auto_home_searchbox"}, new int[]{5}, new int[]{R.layout.auto_home_searchbox});
        sIncludes.setIncludes(2, new String[]{"auto_home_status_panel"}, new int[]{6}, new int[]{R.layout.auto_home_status_panel});
        // Views that carry only an id, with no binding tag, are mapped to their slot here so
        // mapBindings can still find them; home_work_panel ends up as bindings[4].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home_work_panel, 4);
        sViewsWithIds.put(R.id.home_right_panel, 8);
        sViewsWithIds.put(R.id.auto_placeholde_view, 9);
        sViewsWithIds.put(R.id.map_controls, 10);
    }

    /**
     * Bit layout: 0x1 means panelOpened changed, 0x2, 0x4 and 0x8 mean an include reported a
     * change, 0x10 means a presenter was set, 0x20 means a status model was set and 0x40 means a
     * full invalidation. Starting at -1 keeps every bit set until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AutoHomePageContentBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 11-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AutoHomePageContentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable slots, which matches the four cases handled in
        // onFieldChange.
        super(bindingComponent, root, 4
                , (com.baidu.baiduauto.home.AutoHomePageContent) bindings[0]
                , (com.baidu.BaiduMap.databinding.AutoHomePullPanelBinding) bindings[7]
                , (com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBinding) bindings[6]
                , (android.widget.FrameLayout) bindings[2]
                , (android.view.View) bindings[9]
                , (com.baidu.BaiduMap.databinding.AutoHomeSearchboxBinding) bindings[5]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.view.View) bindings[4]
                , (com.baidu.baiduauto.map.AutoMapControls) bindings[10]
        );
        // Clears the tags that mapBindings used to locate these views; setRootTag then stores this
        // binding on the root view.
        this.autoHomePageContent.setTag(null);
        this.autoHomeStatusLayout.setTag(null);
        this.homeLeftPanel.setTag(null);
        this.homeRightPullPanel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x40L;
        }
        commonSearchBoxHome.invalidateAll();
        autoHomeStatus.invalidateAll();
        autoHomePullStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commonSearchBoxHome.hasPendingBindings()) {
            return true;
        }
        if (autoHomeStatus.hasPendingBindings()) {
            return true;
        }
        if (autoHomePullStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setPresenter((com.baidu.baiduauto.home.HomeActions) variable);
        }
        else if (4 == variableId) {
            setStatusModel((com.baidu.baiduauto.home.HomeStatusViewModel) variable);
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
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setStatusModel(@Nullable com.baidu.baiduauto.home.HomeStatusViewModel StatusModel) {
        this.mStatusModel = StatusModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        commonSearchBoxHome.setLifecycleOwner(lifecycleOwner);
        autoHomeStatus.setLifecycleOwner(lifecycleOwner);
        autoHomePullStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusModelIsShowPullStatues((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeAutoHomeStatus((com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBinding) object, fieldId);
            case 2 :
                return onChangeCommonSearchBoxHome((com.baidu.BaiduMap.databinding.AutoHomeSearchboxBinding) object, fieldId);
            case 3 :
                return onChangeAutoHomePullStatus((com.baidu.BaiduMap.databinding.AutoHomePullPanelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusModelIsShowPullStatues(android.databinding.ObservableBoolean StatusModelIsShowPullStatues, int fieldId) {
        // Only a BR._all notification counts and any other field id is ignored. Bit 0x1 is inside
        // the 0x61 mask, so toggling panelOpened reruns only the visibility branch.
        if (fieldId == com.baidu.BaiduMap.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoHomeStatus(com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBinding AutoHomeStatus, int fieldId) {
        // Bits 0x2, 0x4 and 0x8, set here and in the next two handlers, are in none of the
        // executeBindings masks. They only keep hasPendingBindings true until the next pass clears
        // them.
        if (fieldId == com.baidu.BaiduMap.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommonSearchBoxHome(com.baidu.BaiduMap.databinding.AutoHomeSearchboxBinding CommonSearchBoxHome, int fieldId) {
        if (fieldId == com.baidu.BaiduMap.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoHomePullStatus(com.baidu.BaiduMap.databinding.AutoHomePullPanelBinding AutoHomePullStatus, int fieldId) {
        if (fieldId == com.baidu.BaiduMap.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and zeroes the shared flags under the lock, so bits set by another
        // thread during this pass survive for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.baidu.baiduauto.home.HomeActions presenter = mPresenter;
        int statusModelIsShowPullStatuesViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean statusModelIsShowPullStatues = null;
        com.baidu.baiduauto.home.HomeStatusViewModel statusModel = mStatusModel;
        boolean statusModelIsShowPullStatuesGet = false;

        // Example: after setStatusModel the snapshot holds 0x20, and 0x20 & 0x61 is nonzero, so
        // panelOpened is read. A null model or a null observable leaves the value false, which
        // gives GONE.
        if ((dirtyFlags & 0x61L) != 0) {

                if (statusModel != null) {
                    statusModelIsShowPullStatues = statusModel.panelOpened;
                }
                // Re-points slot 0 at the current model's observable, or unregisters it for null,
                // so replacing the model stops listening to the old flag.
                updateRegistration(0, statusModelIsShowPullStatues);

                if (statusModelIsShowPullStatues != null) {
                    statusModelIsShowPullStatuesGet = statusModelIsShowPullStatues.get();
                }
            if((dirtyFlags & 0x61L) != 0) {
                if(statusModelIsShowPullStatuesGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // the pull panel is shown only while the status model's flag is set
                statusModelIsShowPullStatuesViewVISIBLEViewGONE = ((statusModelIsShowPullStatuesGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Both includes receive the same model object, including null.
        if ((dirtyFlags & 0x60L) != 0) {

                this.autoHomePullStatus.setStatusPanelModel(statusModel);
                this.autoHomeStatus.setStatusPanelModel(statusModel);
        }
        // With only 0x20 set, 0x20 & 0x50 is zero, so the presenter is not re-pushed.
        if ((dirtyFlags & 0x50L) != 0) {

                this.commonSearchBoxHome.setPresenter(presenter);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.homeRightPullPanel.setVisibility(statusModelIsShowPullStatuesViewVISIBLEViewGONE);
        }
        // Flushes each include now, in this order, so their views show the values just handed to
        // them within the same pass.
        executeBindingsOn(commonSearchBoxHome);
        executeBindingsOn(autoHomeStatus);
        executeBindingsOn(autoHomePullStatus);
    }
}
