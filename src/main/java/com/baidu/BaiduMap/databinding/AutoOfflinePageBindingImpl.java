/*
 * Binds the auto_offline_page views to a click handler and a storage-path presenter. Setters and
 * observable-field callbacks only set bits in mDirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits under a lock and updates just the affected views. Handler
 * changes re-point four reusable listener objects at the new handler and attach them to the back
 * image, the change-path button and two clickable rows. Model changes re-subscribe to the model's
 * hasStoragePath field and show or hide the save-path row from its value.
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

public class AutoOfflinePageBindingImpl extends AutoOfflinePageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, mapping id to slot in the bindings
     * array; only tv_storage_path is listed, at slot 6, filled in by the static block at the
     * bottom.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * One cached listener per click action, created the first time a non-null handler is bound and
     * reused on later rebinds with the new handler swapped in.
     */
    private OnClickListenerImpl1 mHandlerOnBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mHandlerOnChangePathAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerOnLocalMapAndroidViewViewOnClickListener;
    private OnClickListenerImpl mHandlerOnLocalNavAndroidViewViewOnClickListener;
    /**
     * Pending work bits: 1 = hasStoragePath changed, 2 = handler set, 4 = model set, 8 = full
     * rebind. Every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    private final RelativeLayout mboundView3;

    public AutoOfflinePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps seven slots, 0 to 6: 0 root LinearLayout, 1 back image, 2 and 3 the two clickable
        // rows, 4 save-path row, 5 change-path button, 6 storage-path text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AutoOfflinePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the hasStoragePath observable, watched under local id 0.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (Button) bindings[5], (RelativeLayout) bindings[4], (TextView) bindings[6]);
        // invalidateAll at the end of the constructor overwrites this with 8.
        this.mDirtyFlags = -1L;
        // Clears the view tags so the bound views no longer carry the markers mapBindings looked
        // for.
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
        // Schedules the first executeBindings with every block enabled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 8 lies in both masks 10 and 13, so the next bind refreshes
            // listeners and visibility alike.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // True until executeBindings has consumed every dirty bit.
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    /**
     * Variable id 1 is the handler and 2 the model; any other id is rejected with false and
     * nothing changes.
     */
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

    /**
     * Bit 2 hits mask 10 but not 13 (2 & 13 == 0), so the next bind rebuilds the click listeners
     * and leaves visibility alone.
     */
    public void setHandler(@Nullable AutoOfflinePage.ClickHandler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 4 hits mask 13 only (4 & 10 == 0), so the next bind re-subscribes to the new model's
     * field and recomputes visibility, keeping the current listeners.
     */
    public void setModel(@Nullable OfflineStoragePathPresenter Model) {
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Invoked by the base class when a watched observable changes; a true result makes it schedule
     * a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelHasMoreSdcards((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelHasMoreSdcards(ObservableField<Boolean> observableField, int fieldId) {
        // Only field id 0 is acted on; any other id is ignored and triggers no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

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
            // Snapshot and clear in one locked step, so a setter running during this bind sets
            // fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AutoOfflinePage.ClickHandler handler = this.mHandler;
        OfflineStoragePathPresenter model = this.mModel;
        // Mask 10 is bits 2 and 8. With a null handler all four listeners stay null, and the block
        // below then removes the views' listeners rather than leaving ones tied to an old handler.
        if ((10L & dirtyFlags) == 0 || handler == null) {
            handlerOnBackClickAndroidViewViewOnClickListener = null;
            handlerOnLocalNavAndroidViewViewOnClickListener = null;
            handlerOnChangePathAndroidViewViewOnClickListener = null;
            handlerOnLocalMapAndroidViewViewOnClickListener = null;
        } else {
            OnClickListenerImpl localNavListener;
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
        // Mask 13 is bits 1, 4 and 8: the field changed, the model changed, or a full rebind.
        if ((13L & dirtyFlags) == 0) {
            modelHasMoreSdcardsViewVISIBLEViewGONE = 0;
        } else {
            if (model != null) {
                modelHasMoreSdcards = model.hasStoragePath;
            }
            // Moves the local-id-0 observer onto the current model's field, or drops it when there
            // is none, so a replaced model's field stops causing rebinds.
            updateRegistration(0, modelHasMoreSdcards);
            if (modelHasMoreSdcards != null) {
                modelHasMoreSdcardsGet = modelHasMoreSdcards.get();
            } else {
                modelHasMoreSdcardsGet = null;
            }
            // A null model or field value unboxes to false; for example, binding with model null
            // gives false, so the row gets 8 (GONE).
            boolean hasMoreSdcards = ViewDataBinding.safeUnbox(modelHasMoreSdcardsGet);
            if ((13L & dirtyFlags) != 0) {
                dirtyFlags |= hasMoreSdcards ? 32 : 16;
            }
            // 0 and 8 are View.VISIBLE and View.GONE.
            modelHasMoreSdcardsViewVISIBLEViewGONE = hasMoreSdcards ? 0 : 8;
        }
        // Listeners are applied only when computed; after setModel alone (flags 4) this is
        // skipped.
        if ((10 & dirtyFlags) != 0) {
            this.btnBack.setOnClickListener(handlerOnBackClickAndroidViewViewOnClickListener);
            this.btnChangePath.setOnClickListener(handlerOnChangePathAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlerOnLocalMapAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(handlerOnLocalNavAndroidViewViewOnClickListener);
        }
        if ((13 & dirtyFlags) != 0) {
            this.rlSavePath.setVisibility(modelHasMoreSdcardsViewVISIBLEViewGONE);
        }
    }

    /**
     * Bound to mboundView3 and forwards its clicks to onOfflineNaviClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private AutoOfflinePage.ClickHandler value;

        /**
         * Returns null for a null handler so the caller passes null to setOnClickListener and
         * never attaches a listener with no target.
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
     * Bound to btnBack; forwards to onBackClick.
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
     * Bound to mboundView2; forwards to onOfflineMapClick.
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
     * Bound to btnChangePath; forwards to onPathSettingClick.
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
        // Runs before any constructor, so mapBindings always receives the filled map.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_storage_path, 6);
    }
}
