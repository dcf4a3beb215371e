/*
 * Binds a status-panel view model to a row of status views: a weather image, connection text and
 * icon, GPS, mobile, signal-level, no-signal, volume and Wi-Fi indicators, a clickable panel
 * layout and the outer layout around them. Setting the model, or a set call on any of its nine
 * observable fields, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits, reads only the fields whose bits are set, re-registers listeners on them,
 * and pushes the computed values into the views. Bits 0 to 8 track the observable fields, bit 9
 * the model object and bit 10 a full refresh. Every read and write of mDirtyFlags is done while
 * holding the lock on this object.
 */
package com.baidu.BaiduMap.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.BaiduMap.R;

/**
 * Adds the outer LinearLayout and a reusable click listener to the view fields held by the parent
 * binding class. It declares nine observable slots to the parent, matching the nine cases in
 * onFieldChange.
 */
public class AutoHomeStatusPanelBindingLandImpl extends AutoHomeStatusPanelBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables are null, so mapBindings finds the eleven views without any included-layout
        // or id-only lookup table.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root and returns an array of 11 views indexed by binding slot, and the
     * private constructor unpacks that array.
     */
    public AutoHomeStatusPanelBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AutoHomeStatusPanelBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the count of observable local field ids (0 to 8) the parent tracks. The casts
        // must follow the parent constructor's parameter order; for example, index 2 becomes
        // asyncImage and index 1 becomes layoutPannel.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Each view's tag is reset to null once its slot in the bindings array has been resolved.
        this.asyncImage.setTag(null);
        this.autoHomeStatusBounced.setTag(null);
        this.autoHomeStatusGps.setTag(null);
        this.autoHomeStatusLianjie.setTag(null);
        this.autoHomeStatusMobile.setTag(null);
        this.autoHomeStatusNoSignal.setTag(null);
        this.autoHomeStatusRadio1.setTag(null);
        this.autoHomeStatusVol.setTag(null);
        this.autoHomeStatusWifi.setTag(null);
        this.layoutPannel.setTag(null);
        // Index 0 is the outer LinearLayout; executeBindings sets it to GONE while panelOpened is
        // true.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // At this point mDirtyFlags still holds its all-ones initial value. invalidateAll replaces
        // that with the single full-refresh bit, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns instead of ORing because bit 10 (0x400) is part of every view's test mask
        // in executeBindings. That one bit alone forces every view to be recomputed, so any field
        // bits already set add nothing.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // requestRebind schedules executeBindings to consume the new bit.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial full-refresh bit, means executeBindings has not
            // yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the status panel model, the same id passed to notifyPropertyChanged
        // below. Any other id returns false, telling the caller this layout does not use that
        // variable.
        if (5 == variableId) {
            setStatusPanelModel((com.baidu.baiduauto.home.HomeStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatusPanelModel(@Nullable com.baidu.baiduauto.home.HomeStatusViewModel StatusPanelModel) {
        // The reference is stored before bit 9 (0x200) is marked so the next pass reads the new
        // model. Bit 9 is in every view mask, so replacing the model refreshes all views and
        // points every observable slot at the new model's fields.
        this.mStatusPanelModel = StatusPanelModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that property 5 changed, then schedules the pass.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings. Each
        // case casts to the observable type registered in that slot, and an unknown slot returns
        // false so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusPanelModelWeatherIcon((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStatusPanelModelRadioSignalLevel((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeStatusPanelModelGpsLocation((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeStatusPanelModelIsWifiConnected((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeStatusPanelModelConnectionStatus((android.databinding.ObservableField<com.baidu.baiduauto.home.HomeStatusViewModel.ConnectionStatus>) object, fieldId);
            case 5 :
                return onChangeStatusPanelModelIsShowPullStatues((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeStatusPanelModelVol((android.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeStatusPanelModelIsMobileConnected((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeStatusPanelModelConnectionStatusimage((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the all-properties id that ObservableField, ObservableInt and ObservableBoolean
     * report when set is called. Only then is bit 0x1 marked and true returned, so the parent
     * schedules a rebind. Bit 0x1 drives loadWeatherIcon on asyncImage. The handlers below follow
     * the same pattern with bits 0x2 through 0x100.
     */
    private boolean onChangeStatusPanelModelWeatherIcon(android.databinding.ObservableField<java.lang.String> StatusPanelModelWeatherIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the level icon on autoHomeStatusRadio1.
     */
    private boolean onChangeStatusPanelModelRadioSignalLevel(android.databinding.ObservableInt StatusPanelModelRadioSignalLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the GPS icon.
     */
    private boolean onChangeStatusPanelModelGpsLocation(android.databinding.ObservableBoolean StatusPanelModelGpsLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the Wi-Fi view and, through mask 0x688, the no-signal indicator.
     */
    private boolean onChangeStatusPanelModelIsWifiConnected(android.databinding.ObservableBoolean StatusPanelModelIsWifiConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives both the connection status text and the connection icon.
     */
    private boolean onChangeStatusPanelModelConnectionStatus(android.databinding.ObservableField<com.baidu.baiduauto.home.HomeStatusViewModel.ConnectionStatus> StatusPanelModelConnectionStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the visibility of the outer layout.
     */
    private boolean onChangeStatusPanelModelIsShowPullStatues(android.databinding.ObservableBoolean StatusPanelModelIsShowPullStatues, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives the volume drawable.
     */
    private boolean onChangeStatusPanelModelVol(android.databinding.ObservableInt StatusPanelModelVol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives the mobile type icon, the mobile visibility helper and the no-signal
     * indicator.
     */
    private boolean onChangeStatusPanelModelIsMobileConnected(android.databinding.ObservableBoolean StatusPanelModelIsMobileConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives the opposite visibilities of asyncImage and autoHomeStatusLianjie.
     */
    private boolean onChangeStatusPanelModelConnectionStatusimage(android.databinding.ObservableBoolean StatusPanelModelConnectionStatusimage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated then sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at a default (null, 0 or false), and the views receive that default
        // when the model or a field is null. For example, a null model leaves the volume at 0,
        // which selects the vol0 drawable, and leaves panelOpened false, which keeps the outer
        // layout VISIBLE.
        java.lang.String statusPanelModelWeatherIconGet = null;
        android.databinding.ObservableBoolean statusPanelModelIsWifiConnected = null;
        android.databinding.ObservableInt statusPanelModelRadioSignalLevel = null;
        int statusPanelModelRadioSignalLevelGet = 0;
        android.graphics.drawable.Drawable statusPanelModelVolInt0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol1 = null;
        int statusPanelModelVolGet = 0;
        int statusPanelModelIsShowPullStatuesViewGONEViewVISIBLE = 0;
        boolean statusPanelModelGpsLocationGet = false;
        boolean statusPanelModelIsWifiConnectedGet = false;
        boolean statusPanelModelIsMobileConnectedGet = false;
        android.databinding.ObservableBoolean statusPanelModelConnectionStatusimage = null;
        com.baidu.baiduauto.home.HomeStatusViewModel.ConnectionStatus statusPanelModelConnectionStatusGet = null;
        android.databinding.ObservableBoolean statusPanelModelGpsLocation = null;
        boolean statusPanelModelIsShowPullStatuesGet = false;
        boolean StatusPanelModelIsWifiConnected1 = false;
        int statusPanelModelIsMobileConnectedStatusPanelModelIsWifiConnectedBooleanFalseViewVISIBLEViewGONE = 0;
        int statusPanelModelConnectionStatusimageViewVISIBLEViewGONE = 0;
        boolean statusPanelModelIsMobileConnectedStatusPanelModelIsWifiConnectedBooleanFalse = false;
        int statusPanelModelConnectionStatusimageViewGONEViewVISIBLE = 0;
        // The model is read once into a local, so the whole pass works from one model reference.
        com.baidu.baiduauto.home.HomeStatusViewModel StatusPanelModel = mStatusPanelModel;
        android.databinding.ObservableInt statusPanelModelVol = null;
        boolean statusPanelModelConnectionStatusimageGet = false;
        android.view.View.OnClickListener StatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener = null;
        boolean StatusPanelModelIsMobileConnected1 = false;
        android.databinding.ObservableField<java.lang.String> StatusPanelModelWeatherIcon = null;
        boolean statusPanelModelVolInt0 = false;
        android.databinding.ObservableField<com.baidu.baiduauto.home.HomeStatusViewModel.ConnectionStatus> statusPanelModelConnectionStatus = null;
        android.databinding.ObservableBoolean statusPanelModelIsShowPullStatues = null;
        android.databinding.ObservableBoolean statusPanelModelIsMobileConnected = null;

        // 0x7ff covers bits 0 to 10, the only bits the methods above ever set in mDirtyFlags. If
        // none is set, no field is read.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Mask 0x601 is full refresh 0x400, new model 0x200 and weather 0x1 combined. Each
            // field block below uses the same three-part mask with its own field bit.
            if ((dirtyFlags & 0x601L) != 0) {
                    // The field is fetched from the model on every pass rather than cached. The
                    // following updateRegistration moves slot 0 onto it, or onto null when the
                    // model is null, so later set calls reach onFieldChange case 0.
                    if (StatusPanelModel != null) {
                        // read StatusPanelModel.weatherIcon
                        StatusPanelModelWeatherIcon = StatusPanelModel.weatherIconUrl;
                    }
                    // read StatusPanelModel.weatherIcon.get()
                    updateRegistration(0, StatusPanelModelWeatherIcon);
                    if (StatusPanelModelWeatherIcon != null) {
                        statusPanelModelWeatherIconGet = StatusPanelModelWeatherIcon.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    if (StatusPanelModel != null) {
                        // read StatusPanelModel.signalLevel
                        statusPanelModelRadioSignalLevel = StatusPanelModel.signalLevel;
                    }
                    // read StatusPanelModel.signalLevel.get()
                    updateRegistration(1, statusPanelModelRadioSignalLevel);
                    if (statusPanelModelRadioSignalLevel != null) {
                        statusPanelModelRadioSignalLevelGet = statusPanelModelRadioSignalLevel.get();
                    }
            }
            // Only bits 9 and 10 matter here because the listener depends on the model object
            // alone. With a null model this block is skipped and the listener local stays null, so
            // layoutPannel's click listener is cleared further down.
            if ((dirtyFlags & 0x600L) != 0 && StatusPanelModel != null) {
                    OnClickListenerImpl listenerImpl;
                    // One OnClickListenerImpl is created lazily and reused across passes; setValue
                    // repoints it at the current model.
                    if (mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener == null) {
                        listenerImpl = new OnClickListenerImpl();
                        mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener = listenerImpl;
                    }
                    else {
                        listenerImpl = mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener;
                    }
                    StatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener = listenerImpl.setValue(StatusPanelModel);
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (StatusPanelModel != null) {
                        // read StatusPanelModel.gpsLocated
                        statusPanelModelGpsLocation = StatusPanelModel.gpsLocated;
                    }
                    // read StatusPanelModel.gpsLocated.get()
                    updateRegistration(2, statusPanelModelGpsLocation);
                    if (statusPanelModelGpsLocation != null) {
                        statusPanelModelGpsLocationGet = statusPanelModelGpsLocation.get();
                    }
            }
            // Wi-Fi is read here for the Wi-Fi view. The no-signal calculation may read it a
            // second time further down.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (StatusPanelModel != null) {
                        // read StatusPanelModel.wifiEnabled
                        statusPanelModelIsWifiConnected = StatusPanelModel.wifiEnabled;
                    }
                    // read StatusPanelModel.wifiEnabled.get()
                    updateRegistration(3, statusPanelModelIsWifiConnected);
                    if (statusPanelModelIsWifiConnected != null) {
                        statusPanelModelIsWifiConnectedGet = statusPanelModelIsWifiConnected.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (StatusPanelModel != null) {
                        // read StatusPanelModel.connectionStatus
                        statusPanelModelConnectionStatus = StatusPanelModel.connectionStatus;
                    }
                    // read StatusPanelModel.connectionStatus.get()
                    updateRegistration(4, statusPanelModelConnectionStatus);
                    if (statusPanelModelConnectionStatus != null) {
                        statusPanelModelConnectionStatusGet = statusPanelModelConnectionStatus.get();
                    }
            }
            // Example: panelOpened true gives View.GONE for the outer layout, while false or a
            // null field gives View.VISIBLE.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (StatusPanelModel != null) {
                        // read StatusPanelModel.panelOpened
                        statusPanelModelIsShowPullStatues = StatusPanelModel.panelOpened;
                    }
                    // read StatusPanelModel.panelOpened.get()
                    updateRegistration(5, statusPanelModelIsShowPullStatues);
                    if (statusPanelModelIsShowPullStatues != null) {
                        statusPanelModelIsShowPullStatuesGet = statusPanelModelIsShowPullStatues.get();
                    }
                // The 0x40000 and 0x20000 bits record which branch of the panelOpened conditional
                // was taken. They are set only in the local copy and never written back to
                // mDirtyFlags.
                if((dirtyFlags & 0x620L) != 0) {
                    if(statusPanelModelIsShowPullStatuesGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read StatusPanelModel.panelOpened.get() ? View.GONE : View.VISIBLE
                    statusPanelModelIsShowPullStatuesViewGONEViewVISIBLE = ((statusPanelModelIsShowPullStatuesGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Example: volume 0 selects auto_home_status_vol0, while any other value, such as 7 or
            // a negative number, selects auto_home_status_vol1.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (StatusPanelModel != null) {
                        // read StatusPanelModel.systemVolume
                        statusPanelModelVol = StatusPanelModel.systemVolume;
                    }
                    // read StatusPanelModel.systemVolume.get()
                    updateRegistration(6, statusPanelModelVol);
                    if (statusPanelModelVol != null) {
                        statusPanelModelVolGet = statusPanelModelVol.get();
                    }


                    // read StatusPanelModel.systemVolume.get() == 0
                    statusPanelModelVolInt0 = (statusPanelModelVolGet) == (0);
                if((dirtyFlags & 0x640L) != 0) {
                    if(statusPanelModelVolInt0) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read StatusPanelModel.systemVolume.get() == 0 ? @drawable/auto_home_status_vol0 : @drawable/auto_home_status_vol1
                    statusPanelModelVolInt0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol1 = ((statusPanelModelVolInt0) ? (getDrawableFromResource(autoHomeStatusVol, R.drawable.auto_home_status_vol0)) : (getDrawableFromResource(autoHomeStatusVol, R.drawable.auto_home_status_vol1)));
            }
            // Mask 0x688 includes the Wi-Fi bit 0x8 as well as mobile 0x80 because the no-signal
            // indicator depends on both, so a Wi-Fi change also re-reads the mobile field here.
            if ((dirtyFlags & 0x688L) != 0) {

                    if (StatusPanelModel != null) {
                        // read StatusPanelModel.mobileNetworkConnected
                        statusPanelModelIsMobileConnected = StatusPanelModel.mobileNetworkConnected;
                    }
                    // read StatusPanelModel.mobileNetworkConnected.get()
                    updateRegistration(7, statusPanelModelIsMobileConnected);
                    if (statusPanelModelIsMobileConnected != null) {
                        statusPanelModelIsMobileConnectedGet = statusPanelModelIsMobileConnected.get();
                    }

                    // read !StatusPanelModel.mobileNetworkConnected.get()
                    StatusPanelModelIsMobileConnected1 = !statusPanelModelIsMobileConnectedGet;
                // Bit 0x10000 marks that mobile is disconnected. It gates the second Wi-Fi read
                // below, matching the short-circuit of the && in the no-signal condition.
                if((dirtyFlags & 0x688L) != 0) {
                    if(StatusPanelModelIsMobileConnected1) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            // transferConnected feeds two opposite visibilities, one for asyncImage and one for
            // autoHomeStatusLianjie.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (StatusPanelModel != null) {
                        // read StatusPanelModel.transferConnected
                        statusPanelModelConnectionStatusimage = StatusPanelModel.transferConnected;
                    }
                    // read StatusPanelModel.transferConnected.get()
                    updateRegistration(8, statusPanelModelConnectionStatusimage);
                    if (statusPanelModelConnectionStatusimage != null) {
                        statusPanelModelConnectionStatusimageGet = statusPanelModelConnectionStatusimage.get();
                    }
                // Each branch sets two local bits, one for each conditional that uses
                // transferConnected.
                if((dirtyFlags & 0x700L) != 0) {
                    if(statusPanelModelConnectionStatusimageGet) {
                            dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x80000L;
                    }
                }


                    // read StatusPanelModel.transferConnected.get() ? View.VISIBLE : View.GONE
                    statusPanelModelConnectionStatusimageViewVISIBLEViewGONE = ((statusPanelModelConnectionStatusimageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read StatusPanelModel.transferConnected.get() ? View.GONE : View.VISIBLE
                    statusPanelModelConnectionStatusimageViewGONEViewVISIBLE = ((statusPanelModelConnectionStatusimageGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // This runs only when mobile is disconnected. With mobile connected, the && result is
        // false whatever the Wi-Fi state, so StatusPanelModelIsWifiConnected1 keeps its false
        // default. Slot 3 is registered again on the same Wi-Fi field read earlier.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (StatusPanelModel != null) {
                    // read StatusPanelModel.wifiEnabled
                    statusPanelModelIsWifiConnected = StatusPanelModel.wifiEnabled;
                }
                // read StatusPanelModel.wifiEnabled.get()
                updateRegistration(3, statusPanelModelIsWifiConnected);
                if (statusPanelModelIsWifiConnected != null) {
                    statusPanelModelIsWifiConnectedGet = statusPanelModelIsWifiConnected.get();
                }

                // read !StatusPanelModel.wifiEnabled.get()
                StatusPanelModelIsWifiConnected1 = !statusPanelModelIsWifiConnectedGet;
        }
        // Worked cases: mobile false and Wi-Fi false give true, so the no-signal view is VISIBLE.
        // Mobile false and Wi-Fi true give false. Mobile true gives false without Wi-Fi being
        // read. Both false results make the view GONE.
        if ((dirtyFlags & 0x688L) != 0) {

                // read !StatusPanelModel.mobileNetworkConnected.get() && !StatusPanelModel.wifiEnabled.get()
                statusPanelModelIsMobileConnectedStatusPanelModelIsWifiConnectedBooleanFalse = ((StatusPanelModelIsMobileConnected1) ? (StatusPanelModelIsWifiConnected1) : (false));
            if((dirtyFlags & 0x688L) != 0) {
                if(statusPanelModelIsMobileConnectedStatusPanelModelIsWifiConnectedBooleanFalse) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                // read !StatusPanelModel.mobileNetworkConnected.get() && !StatusPanelModel.wifiEnabled.get() ? View.VISIBLE : View.GONE
                statusPanelModelIsMobileConnectedStatusPanelModelIsWifiConnectedBooleanFalseViewVISIBLEViewGONE = ((statusPanelModelIsMobileConnectedStatusPanelModelIsWifiConnectedBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // From here the computed values are applied, each guarded by the same mask used to compute
        // it, so views whose inputs did not change are left untouched. A connected transfer hides
        // asyncImage and shows autoHomeStatusLianjie; a disconnected or null one does the reverse.
        if ((dirtyFlags & 0x700L) != 0) {

            this.asyncImage.setVisibility(statusPanelModelConnectionStatusimageViewGONEViewVISIBLE);
            this.autoHomeStatusLianjie.setVisibility(statusPanelModelConnectionStatusimageViewVISIBLEViewGONE);
        }
        // This runs after the visibility update above, so asyncImage is written twice in the same
        // pass. loadWeatherIcon receives null when the model or the weather field is null.
        if ((dirtyFlags & 0x601L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.loadWeatherIcon(this.asyncImage, statusPanelModelWeatherIconGet);
        }
        // Both helpers receive the same ConnectionStatus value, which is null when the model or
        // field is null. The visibility of autoHomeStatusLianjie is set separately from
        // transferConnected above.
        if ((dirtyFlags & 0x610L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.setConnectionStatusText(this.autoHomeStatusBounced, statusPanelModelConnectionStatusGet);
            com.baidu.baiduauto.home.HomeStatusViewModel.setConnectionStatusIcon(this.autoHomeStatusLianjie, statusPanelModelConnectionStatusGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.setGpsStatusIcon(this.autoHomeStatusGps, statusPanelModelGpsLocationGet);
        }
        // Mask 0x680 leaves out the Wi-Fi bit, so a Wi-Fi change does not reapply these two
        // helpers even though the mobile value was re-read.
        if ((dirtyFlags & 0x680L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.setMobileTypeIcon(this.autoHomeStatusMobile, statusPanelModelIsMobileConnectedGet);
            com.baidu.baiduauto.home.HomeStatusViewModel.setMobileConnectedVisible(this.autoHomeStatusRadio1, statusPanelModelIsMobileConnectedGet);
        }
        if ((dirtyFlags & 0x688L) != 0) {

            this.autoHomeStatusNoSignal.setVisibility(statusPanelModelIsMobileConnectedStatusPanelModelIsWifiConnectedBooleanFalseViewVISIBLEViewGONE);
        }
        // autoHomeStatusRadio1 is also passed to setMobileConnectedVisible above. This call sets
        // its level icon from signalLevel, which is 0 when the model or field is null.
        if ((dirtyFlags & 0x602L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.setRadioLevelIcon(this.autoHomeStatusRadio1, statusPanelModelRadioSignalLevelGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // The library's ImageView adapter applies the drawable chosen by the volume test.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.autoHomeStatusVol, statusPanelModelVolInt0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol1);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.setWifiVisible(this.autoHomeStatusWifi, statusPanelModelIsWifiConnectedGet);
        }
        // The listener is null when there is no model, which removes any listener from
        // layoutPannel.
        if ((dirtyFlags & 0x600L) != 0) {

            this.layoutPannel.setOnClickListener(StatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener);
        }
        // The outer layout, and so the whole row, is hidden while panelOpened is true.
        if ((dirtyFlags & 0x620L) != 0) {

            this.mboundView0.setVisibility(statusPanelModelIsShowPullStatuesViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model that clicks are forwarded to; it is replaced on each pass that sees a
         * new or refreshed model.
         */
        private com.baidu.baiduauto.home.HomeStatusViewModel value;
        /**
         * Returns null for a null model so the caller installs no listener; otherwise it returns
         * this same instance, which is what lets one object be reused.
         */
        public OnClickListenerImpl setValue(com.baidu.baiduauto.home.HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onStatusBarClick. value is non-null
            // whenever this object is installed, because the binding calls setValue only with a
            // non-null model.
            this.value.onStatusBarClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): StatusPanelModel.weatherIcon
        flag 1 (0x2L): StatusPanelModel.signalLevel
        flag 2 (0x4L): StatusPanelModel.gpsLocated
        flag 3 (0x8L): StatusPanelModel.wifiEnabled
        flag 4 (0x10L): StatusPanelModel.connectionStatus
        flag 5 (0x20L): StatusPanelModel.panelOpened
        flag 6 (0x40L): StatusPanelModel.systemVolume
        flag 7 (0x80L): StatusPanelModel.mobileNetworkConnected
        flag 8 (0x100L): StatusPanelModel.transferConnected
        flag 9 (0x200L): StatusPanelModel
        flag 10 (0x400L): null
        flag 11 (0x800L): StatusPanelModel.transferConnected.get() ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): StatusPanelModel.transferConnected.get() ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): StatusPanelModel.systemVolume.get() == 0 ? @drawable/auto_home_status_vol0 : @drawable/auto_home_status_vol1
        flag 14 (0x4000L): StatusPanelModel.systemVolume.get() == 0 ? @drawable/auto_home_status_vol0 : @drawable/auto_home_status_vol1
        flag 15 (0x8000L): !StatusPanelModel.mobileNetworkConnected.get() ? !StatusPanelModel.wifiEnabled.get() : false
        flag 16 (0x10000L): !StatusPanelModel.mobileNetworkConnected.get() ? !StatusPanelModel.wifiEnabled.get() : false
        flag 17 (0x20000L): StatusPanelModel.panelOpened.get() ? View.GONE : View.VISIBLE
        flag 18 (0x40000L): StatusPanelModel.panelOpened.get() ? View.GONE : View.VISIBLE
        flag 19 (0x80000L): StatusPanelModel.transferConnected.get() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): StatusPanelModel.transferConnected.get() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): !StatusPanelModel.mobileNetworkConnected.get() && !StatusPanelModel.wifiEnabled.get() ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): !StatusPanelModel.mobileNetworkConnected.get() && !StatusPanelModel.wifiEnabled.get() ? View.VISIBLE : View.GONE
    flag mapping end
    */
}
