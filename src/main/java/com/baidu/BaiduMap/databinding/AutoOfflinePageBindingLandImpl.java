/*
 * Binds the auto_offline_page views to a click handler and a storage-path presenter, behaving the
 * same as AutoOfflinePageBindingImpl with the same slot layout. Setting the handler or model, or a
 * change in the model's hasStoragePath observable, only marks bits in mDirtyFlags and asks for a
 * rebind. executeBindings then reads and resets those bits under the lock and redoes only the
 * matching work: refreshing four reusable click listeners on the back image, change-path button
 * and two rows, and showing or hiding the save-path row.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoOfflinePage;
import com.baidu.baiduauto.ugc.OfflineStoragePathPresenter;

public class AutoOfflinePageBindingLandImpl extends AutoOfflinePageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map for views that carry an id but no binding expression; the static block at the
     * end puts tv_storage_path at slot 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each click action keeps one listener object, made when a non-null handler is first bound and
     * afterwards re-aimed at whichever handler is current.
     */
    private OnClickListenerImpl1 mHandlerOnBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mHandlerOnChangePathAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerOnLocalMapAndroidViewViewOnClickListener;
    private OnClickListenerImpl mHandlerOnLocalNavAndroidViewViewOnClickListener;
    /**
     * Dirty bits: 1 = the watched field changed, 2 = new handler, 4 = new model, 8 = rebind
     * everything. Accessed only inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    private final RelativeLayout mboundView3;

    public AutoOfflinePageBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are mapped: 0 root, 1 back image, 2 and 3 the clickable rows, 4 save-path
        // row, 5 change-path button, 6 storage-path text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AutoOfflinePageBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observables this binding may watch; slot 0 of that space holds
        // hasStoragePath.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (Button) bindings[5], (RelativeLayout) bindings[4], (TextView) bindings[6]);
        // Replaced with 8 by the invalidateAll call at the end of this constructor.
        this.mDirtyFlags = -1L;
        // Removes the view tags once the views have been located.
        this.btnBack.setTag(null);
        this.btnChangePath.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.rlSavePath.setTag(null);
        setRootTag(root);
        // Queues the initial full bind.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Setting exactly 8 enables both the listener block (mask 10) and the visibility block
            // (mask 13) on the next pass.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // Any remaining dirty bit means executeBindings has work left.
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((AutoOfflinePage.ClickHandler) variable);
        } else if (2 == variableId) {
            setModel((OfflineStoragePathPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // com.baidu.BaiduMap.databinding.AutoOfflinePageBinding
    public void setHandler(@Nullable AutoOfflinePage.ClickHandler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // com.baidu.BaiduMap.databinding.AutoOfflinePageBinding
    public void setModel(@Nullable OfflineStoragePathPresenter Model) {
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelHasMoreSdcards((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelHasMoreSdcards(ObservableField<Boolean> observableField, int fieldId) {
        // Ignores changes reported under any field id other than 0.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        View.OnClickListener handlerOnLocalMapAndroidViewViewOnClickListener;
        Boolean modelHasMoreSdcardsGet;
        View.OnClickListener handlerOnBackClickAndroidViewViewOnClickListener;
        View.OnClickListener handlerOnLocalNavAndroidViewViewOnClickListener;
        View.OnClickListener handlerOnChangePathAndroidViewViewOnClickListener;
        int modelHasMoreSdcardsViewVISIBLEViewGONE;
        long dirtyFlags;
        ObservableField<Boolean> modelHasMoreSdcards = null;
        synchronized(this) {
            // Taking and zeroing the flags together means bits set by a concurrent setter survive
            // for the following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AutoOfflinePage.ClickHandler handler = this.mHandler;
        OfflineStoragePathPresenter model = this.mModel;
        // Listeners are rebuilt for bit 2 or 8. If the handler is null, all four remain null, so
        // the views end up with no listener.
        if ((10L & dirtyFlags) == 0 || handler == null) {
            handlerOnBackClickAndroidViewViewOnClickListener = null;
            handlerOnLocalNavAndroidViewViewOnClickListener = null;
            handlerOnChangePathAndroidViewViewOnClickListener = null;
            handlerOnLocalMapAndroidViewViewOnClickListener = null;
        } else {
            OnClickListenerImpl localNavListener;
            // Reuses the cached instance when present, so repeated handler changes allocate no new
            // listeners.
            if (this.mHandlerOnLocalNavAndroidViewViewOnClickListener == null) {
                localNavListener = new OnClickListenerImpl();
                this.mHandlerOnLocalNavAndroidViewViewOnClickListener = localNavListener;
            } else {
                localNavListener = this.mHandlerOnLocalNavAndroidViewViewOnClickListener;
            }
            handlerOnLocalNavAndroidViewViewOnClickListener = localNavListener.setValue(handler);
            OnClickListenerImpl1 backClickListener;
            if (this.mHandlerOnBackClickAndroidViewViewOnClickListener == null) {
                backClickListener = new OnClickListenerImpl1();
                this.mHandlerOnBackClickAndroidViewViewOnClickListener = backClickListener;
            } else {
                backClickListener = this.mHandlerOnBackClickAndroidViewViewOnClickListener;
            }
            handlerOnBackClickAndroidViewViewOnClickListener = backClickListener.setValue(handler);
            OnClickListenerImpl2 localMapListener;
            if (this.mHandlerOnLocalMapAndroidViewViewOnClickListener == null) {
                localMapListener = new OnClickListenerImpl2();
                this.mHandlerOnLocalMapAndroidViewViewOnClickListener = localMapListener;
            } else {
                localMapListener = this.mHandlerOnLocalMapAndroidViewViewOnClickListener;
            }
            handlerOnLocalMapAndroidViewViewOnClickListener = localMapListener.setValue(handler);
            OnClickListenerImpl3 changePathListener;
            if (this.mHandlerOnChangePathAndroidViewViewOnClickListener == null) {
                changePathListener = new OnClickListenerImpl3();
                this.mHandlerOnChangePathAndroidViewViewOnClickListener = changePathListener;
            } else {
                changePathListener = this.mHandlerOnChangePathAndroidViewViewOnClickListener;
            }
            handlerOnChangePathAndroidViewViewOnClickListener = changePathListener.setValue(handler);
        }
        // Entered for bits 1, 4 or 8; otherwise the visibility value is left at 0 and never
        // applied.
        if ((13L & dirtyFlags) == 0) {
            modelHasMoreSdcardsViewVISIBLEViewGONE = 0;
        } else {
            if (model != null) {
                modelHasMoreSdcards = model.hasStoragePath;
            }
            // Registers the observer on the current model's hasStoragePath, or unregisters when it
            // is null, so an old model's field stops triggering binds.
            updateRegistration(0, modelHasMoreSdcards);
            if (modelHasMoreSdcards != null) {
                modelHasMoreSdcardsGet = modelHasMoreSdcards.get();
            } else {
                modelHasMoreSdcardsGet = null;
            }
            // Null unboxes to false. Example: a model whose field holds true yields 0 (VISIBLE);
            // one holding null yields 8 (GONE).
            boolean hasMoreSdcards = ViewDataBinding.safeUnbox(modelHasMoreSdcardsGet);
            if ((13L & dirtyFlags) != 0) {
                dirtyFlags |= hasMoreSdcards ? 32 : 16;
            }
            // 0 is View.VISIBLE, 8 is View.GONE.
            modelHasMoreSdcardsViewVISIBLEViewGONE = hasMoreSdcards ? 0 : 8;
        }
        // Writes listeners only on passes that recomputed them; a pass with flags 1 or 4 keeps the
        // existing ones.
        if ((10 & dirtyFlags) != 0) {
            this.btnBack.setOnClickListener(handlerOnBackClickAndroidViewViewOnClickListener);
            this.btnChangePath.setOnClickListener(handlerOnChangePathAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlerOnLocalMapAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(handlerOnLocalNavAndroidViewViewOnClickListener);
        }
        if ((13 & dirtyFlags) != 0) {
            // Toggles only the save-path row; the storage-path text has no binding expression and
            // is never written here.
            this.rlSavePath.setVisibility(modelHasMoreSdcardsViewVISIBLEViewGONE);
        }
    }

    /**
     * Attached to mboundView3; a click calls the handler's onOfflineNaviClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private AutoOfflinePage.ClickHandler value;

        /**
         * A null handler yields null, which detaches the view's listener instead of keeping one
         * with no target.
         */
        public OnClickListenerImpl setValue(AutoOfflinePage.ClickHandler value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.value.onOfflineNaviClick(arg0);
        }
    }

    /**
     * Attached to btnBack; a click calls onBackClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private AutoOfflinePage.ClickHandler value;

        public OnClickListenerImpl1 setValue(AutoOfflinePage.ClickHandler value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.value.onBackClick(arg0);
        }
    }

    /**
     * Attached to mboundView2; a click calls onOfflineMapClick.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private AutoOfflinePage.ClickHandler value;

        public OnClickListenerImpl2 setValue(AutoOfflinePage.ClickHandler value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.value.onOfflineMapClick(arg0);
        }
    }

    /**
     * Attached to btnChangePath; a click calls onPathSettingClick.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private AutoOfflinePage.ClickHandler value;

        public OnClickListenerImpl3 setValue(AutoOfflinePage.ClickHandler value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.value.onPathSettingClick(arg0);
        }
    }

    static {
        // Filled during class initialization, before any constructor hands the map to mapBindings.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_storage_path, 6);
    }
}
