/*
 * Wires the home page layout to its two variables, the presenter and the status model, using a bit
 * set of dirty flags. Setters and observable changes set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, recomputes only the parts they affect, and
 * then runs the three nested bindings. Bit 0x1 is the observed panelOpened value, 0x2, 0x4 and 0x8
 * are the status, search box and pull bindings, 0x10 the presenter, 0x20 the status model and 0x40
 * a full invalidation.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.baiduauto.home.HomeActions;
import com.baidu.baiduauto.home.HomeStatusViewModel;

/**
 * AUTO 首页布局的绑定实现，内包含了搜索框，状态面板，地图控件等布局。
 */
public class AutoHomePageContentBindingImpl extends AutoHomePageContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots; the included layouts in slots 5, 6 and 7 are hosted inside the
        // views in slots 1, 2 and 3 respectively.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, 
            new String[] {"auto_home_status_panel"},
            new int[] {6},
            new int[] { com.baidu.BaiduMap.R.layout.auto_home_status_panel});
        sIncludes.setIncludes(1, 
            new String[] {"auto_home_searchbox"},
            new int[] {5},
            new int[] { com.baidu.BaiduMap.R.layout.auto_home_searchbox});
        sIncludes.setIncludes(3, 
            new String[] {"auto_home_pull_panel"},
            new int[] {7},
            new int[] { com.baidu.BaiduMap.R.layout.auto_home_pull_panel});
        // Views found by resource id, each with the slot it lands in; slots 0 to 3 are found by
        // tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.baidu.BaiduMap.R.id.home_work_panel, 4);
        sViewsWithIds.put(com.baidu.BaiduMap.R.id.home_right_panel, 8);
        sViewsWithIds.put(com.baidu.BaiduMap.R.id.auto_placeholde_view, 9);
        sViewsWithIds.put(com.baidu.BaiduMap.R.id.map_controls, 10);
    }

    public AutoHomePageContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an 11-entry array by slot; the private
        // constructor then casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AutoHomePageContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching cases 0 to 3 in onFieldChange.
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
        // Tags on the tag-mapped views are cleared once their slots are resolved; setRootTag then
        // links the root view to this binding.
        this.autoHomePageContent.setTag(null);
        this.autoHomeStatusLayout.setTag(null);
        this.homeLeftPanel.setTag(null);
        this.homeRightPullPanel.setTag(null);
        setRootTag(root);
        // Runs the first full bind, so the views reflect the still-null variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits with 0x40. Every mask in
                // executeBindings (0x61, 0x60, 0x50) includes 0x40, so the next pass recomputes
                // everything.
                mDirtyFlags = 0x40L;
        }
        // Nested bindings keep their own dirty state, so they are invalidated separately.
        commonSearchBoxHome.invalidateAll();
        autoHomeStatus.invalidateAll();
        autoHomePullStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this binding or any nested one still has dirty bits.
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
        // Ids 3 and 4 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false and leaves everything unchanged.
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
    public void setPresenter(@Nullable HomeActions Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Only bit 0x10 is set, which matches mask 0x50 alone, so the next pass reapplies the
            // presenter to the search box without touching visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setStatusModel(@Nullable HomeStatusViewModel StatusModel) {
        this.mStatusModel = StatusModel;
        synchronized(this) {
            // 0x20 falls inside masks 0x61 and 0x60, so a new model recomputes the pull panel
            // visibility and is handed to both status panels.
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
        // Local ids follow the registration slots: 0 is panelOpened, registered in
        // executeBindings, and 1 to 3 are the nested bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusModelIsShowPullStatues((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeAutoHomeStatus((com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBinding) object, fieldId);
            case 2 :
                return onChangeCommonSearchBoxHome((com.baidu.BaiduMap.databinding.AutoHomeSearchboxBinding) object, fieldId);
            case 3 :
                return onChangeAutoHomePullStatus((com.baidu.BaiduMap.databinding.AutoHomePullPanelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusModelIsShowPullStatues(ObservableBoolean StatusModelIsShowPullStatues, int fieldId) {
        // Only a field id of 0 marks the flag; any other field id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoHomeStatus(com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBinding AutoHomeStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommonSearchBoxHome(com.baidu.BaiduMap.databinding.AutoHomeSearchboxBinding CommonSearchBoxHome, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoHomePullStatus(com.baidu.BaiduMap.databinding.AutoHomePullPanelBinding AutoHomePullStatus, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter running during this
            // pass sets fresh bits for the next pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int statusModelIsShowPullStatuesViewVISIBLEViewGONE = 0;
        com.baidu.baiduauto.home.HomeActions presenter = mPresenter;
        ObservableBoolean statusModelIsShowPullStatues = null;
        boolean statusModelIsShowPullStatuesGet = false;
        com.baidu.baiduauto.home.HomeStatusViewModel statusModel = mStatusModel;

        if ((dirtyFlags & 0x61L) != 0) {


                // With a null model the observable stays null. Registering null at slot 0 drops
                // any earlier observed value, and the visibility falls to GONE.
                if (statusModel != null) {
                    // read statusModel.panelOpened
                    statusModelIsShowPullStatues = statusModel.panelOpened;
                }
                // Registering the observable at slot 0 means a later change to panelOpened reaches
                // onFieldChange case 0, which sets 0x1 and rebinds.
                updateRegistration(0, statusModelIsShowPullStatues);


                if (statusModelIsShowPullStatues != null) {
                    // read statusModel.panelOpened.get()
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


                // read statusModel.panelOpened.get() ? View.VISIBLE : View.GONE
                statusModelIsShowPullStatuesViewVISIBLEViewGONE = ((statusModelIsShowPullStatuesGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.autoHomePullStatus.setStatusPanelModel(statusModel);
            this.autoHomeStatus.setStatusPanelModel(statusModel);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.commonSearchBoxHome.setPresenter(presenter);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.homeRightPullPanel.setVisibility(statusModelIsShowPullStatuesViewVISIBLEViewGONE);
        }
        // The nested bindings run after the parent has pushed the variables into them, so they
        // bind with the latest values.
        executeBindingsOn(commonSearchBoxHome);
        executeBindingsOn(autoHomeStatus);
        executeBindingsOn(autoHomePullStatus);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
