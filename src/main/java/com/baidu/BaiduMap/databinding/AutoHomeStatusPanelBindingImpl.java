/*
 * Binds a HomeStatusViewModel to a status-panel layout of eleven views, pushing only the values
 * that changed since the last pass. setStatusPanelModel and invalidateAll set bits in mDirtyFlags
 * and request a rebind, and observables registered during executeBindings report their own changes
 * through onFieldChange, which turns local field ids 0–8 into single bits. executeBindings takes
 * and clears the mask under the lock, recomputes each expression whose bits are set, then applies
 * the results to the views through setters and HomeStatusViewModel's static helpers. mDirtyFlags
 * is the shared state, always read and written while synchronized on this, and its bit meanings
 * are listed at the foot of the class.
 */
package com.baidu.BaiduMap.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.BaiduMap.R;

public class AutoHomeStatusPanelBindingImpl extends AutoHomeStatusPanelBinding  {

    /**
     * Both are null, so the layout has no included sub-layouts and no views picked out only by id;
     * mapBindings works from the bound views alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBindingImpl.OnClickListenerImpl mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener;

    /**
     * mapBindings fills an array of 11 view slots, indices 0–10, which the private constructor
     * unpacks into typed fields.
     */
    public AutoHomeStatusPanelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AutoHomeStatusPanelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots this binding can register, matching local field
        // ids 0–8 used by updateRegistration and onFieldChange. The casts map array slots onto
        // superclass fields in order: for example bindings[2] is asyncImage, bindings[10]
        // autoHomeStatusBounced and bindings[1] layoutPannel.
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
        // Each captured view has its tag reset to null once it is stored; the root instead
        // receives the binding's own tag through setRootTag.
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
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only after every view field, including
        // mboundView0, has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The mask is assigned rather than OR-ed, replacing the all-ones start value with just
        // flag 10 (0x400). Every recompute mask in executeBindings includes 0x400, for example
        // 0x601 = weather bit 0x1 | model bit 0x200 | 0x400, so this forces every expression to be
        // rebuilt.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means a pass is due; executeBindings zeroes the field at its start, so
        // this returns false after a pass until another change arrives.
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
        // Only variable id 5 is accepted, the same id later passed to notifyPropertyChanged; any
        // other id leaves the binding untouched and returns false. An object of the wrong type
        // under id 5 fails the cast with ClassCastException.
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
        // The model is stored before the bit is set, so a pass triggered by requestRebind already
        // sees the new model. Bit 0x200 is part of every recompute mask, so a new model, or null,
        // re-reads and re-registers all nine observables; with null, every view gets the default
        // false, 0 or null values.
        this.mStatusPanelModel = StatusPanelModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observable was registered under by updateRegistration in
        // executeBindings, so each case casts to that slot's type; an unknown id sets no bit and
        // returns false.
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
    private boolean onChangeStatusPanelModelWeatherIcon(android.databinding.ObservableField<java.lang.String> StatusPanelModelWeatherIcon, int fieldId) {
        // fieldId 0 is the id an observable field uses to report that its own value changed; any
        // other id is ignored. The handlers below follow the same pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusPanelModelRadioSignalLevel(android.databinding.ObservableInt StatusPanelModelRadioSignalLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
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
     * Bit 0x8 drives the wifi icon and is also part of mask 0x688, so a wifi change recomputes the
     * no-signal view's visibility.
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
     * Bit 0x10 recomputes both the connection text on autoHomeStatusBounced and the icon on
     * autoHomeStatusLianjie.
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
     * Bit 0x20 recomputes the visibility of the root LinearLayout.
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
     * Bit 0x40 recomputes which volume drawable is shown.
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
     * Bit 0x80 sits in masks 0x680 and 0x688, so a mobile change updates the mobile icon,
     * autoHomeStatusRadio1 and the no-signal view.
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
     * Bit 0x100 flips the visibilities of asyncImage and autoHomeStatusLianjie together.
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
        // The mask is copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start at false, 0 or null; when the model or one of its observables is
        // null, views receive these defaults.
        int statusPanelModelIsMobileConnectedStatusPanelModelIsWifiConnectedBooleanFalseInt8 = 0;
        com.baidu.baiduauto.home.HomeStatusViewModel statusPanelModel = mStatusPanelModel;
        boolean statusPanelModelIsShowPullStatuesGet = false;
        android.databinding.ObservableBoolean StatusPanelModelIsMobileConnected1 = null;
        int statusPanelModelConnectionStatusimageBooleanTrueInt8Int0 = 0;
        boolean statusPanelModelVolInt0 = false;
        boolean StatusPanelModelIsWifiConnected1 = false;
        int statusPanelModelIsShowPullStatuesBooleanTrueInt8Int0 = 0;
        boolean statusPanelModelConnectionStatusimageGet = false;
        com.baidu.baiduauto.home.HomeStatusViewModel.ConnectionStatus statusPanelModelConnectionStatusGet = null;
        java.lang.String statusPanelModelWeatherIconGet = null;
        com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBindingImpl.OnClickListenerImpl statusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener = null;
        int statusPanelModelConnectionStatusimageBooleanTrueInt8Int8 = 0;
        android.databinding.ObservableInt statusPanelModelVol = null;
        android.databinding.ObservableField<java.lang.String> statusPanelModelWeatherIcon = null;
        int statusPanelModelVolGet = 0;
        boolean statusPanelModelIsMobileConnectedGet = false;
        int statusPanelModelRadioSignalLevelGet = 0;
        android.databinding.ObservableInt statusPanelModelRadioSignalLevel = null;
        android.databinding.ObservableBoolean statusPanelModelGpsLocation = null;
        android.databinding.ObservableField<com.baidu.baiduauto.home.HomeStatusViewModel.ConnectionStatus> statusPanelModelConnectionStatus = null;
        android.graphics.drawable.Drawable statusPanelModelVolInt0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol1 = null;
        android.databinding.ObservableBoolean statusPanelModelIsWifiConnected = null;
        boolean statusPanelModelIsWifiConnectedGet = false;
        android.databinding.ObservableBoolean statusPanelModelConnectionStatusimage = null;
        boolean statusPanelModelIsMobileConnectedBooleanTrueInt8 = false;
        boolean statusPanelModelGpsLocationGet = false;
        android.databinding.ObservableBoolean statusPanelModelIsShowPullStatues = null;

        // 0x7ff covers flags 0–10; if none is set, the whole recompute phase is skipped.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.weatherIcon
                        statusPanelModelWeatherIcon = statusPanelModel.weatherIconUrl;
                    }
                    // Slot 0 is re-pointed to the current observable, or to null when there is no
                    // model, so onFieldChange case 0 follows whichever weather field is now in
                    // use.
                    updateRegistration(0, statusPanelModelWeatherIcon);


                    if (statusPanelModelWeatherIcon != null) {
                        // read statusPanelModel.weatherIcon.get()
                        statusPanelModelWeatherIconGet = statusPanelModelWeatherIcon.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.signalLevel
                        statusPanelModelRadioSignalLevel = statusPanelModel.signalLevel;
                    }
                    updateRegistration(1, statusPanelModelRadioSignalLevel);


                    if (statusPanelModelRadioSignalLevel != null) {
                        // read statusPanelModel.signalLevel.get()
                        statusPanelModelRadioSignalLevelGet = statusPanelModelRadioSignalLevel.get();
                    }
            }
            // Mask 0x600 has no observable bit: the click listener depends only on which model is
            // set.
            if ((dirtyFlags & 0x600L) != 0) {



                    // One listener instance is created lazily and kept; setValue swaps its target
                    // model, so each rebind reuses the same object.
                    if (statusPanelModel != null) {
                        // read (statusPanelModel)::onStatusBarClick
                        statusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener = ((mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener == null) ? (mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener = new com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBindingImpl.OnClickListenerImpl()) : mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener).setValue(statusPanelModel);
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.gpsLocated
                        statusPanelModelGpsLocation = statusPanelModel.gpsLocated;
                    }
                    updateRegistration(2, statusPanelModelGpsLocation);


                    if (statusPanelModelGpsLocation != null) {
                        // read statusPanelModel.gpsLocated.get()
                        statusPanelModelGpsLocationGet = statusPanelModelGpsLocation.get();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.wifiEnabled
                        statusPanelModelIsWifiConnected = statusPanelModel.wifiEnabled;
                    }
                    updateRegistration(3, statusPanelModelIsWifiConnected);


                    if (statusPanelModelIsWifiConnected != null) {
                        // read statusPanelModel.wifiEnabled.get()
                        statusPanelModelIsWifiConnectedGet = statusPanelModelIsWifiConnected.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.connectionStatus
                        statusPanelModelConnectionStatus = statusPanelModel.connectionStatus;
                    }
                    updateRegistration(4, statusPanelModelConnectionStatus);


                    if (statusPanelModelConnectionStatus != null) {
                        // read statusPanelModel.connectionStatus.get()
                        statusPanelModelConnectionStatusGet = statusPanelModelConnectionStatus.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.panelOpened
                        statusPanelModelIsShowPullStatues = statusPanelModel.panelOpened;
                    }
                    updateRegistration(5, statusPanelModelIsShowPullStatues);


                    if (statusPanelModelIsShowPullStatues != null) {
                        // read statusPanelModel.panelOpened.get()
                        statusPanelModelIsShowPullStatuesGet = statusPanelModelIsShowPullStatues.get();
                    }
                // Bits 0x40000 and 0x20000 record which arm of the conditional was taken; they are
                // added to the local copy only and never reach mDirtyFlags. An opened panel (true)
                // gives View.GONE, so the whole layout hides.
                if((dirtyFlags & 0x620L) != 0) {
                    if(statusPanelModelIsShowPullStatuesGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read statusPanelModel.panelOpened.get() ? View.GONE : View.VISIBLE
                    statusPanelModelIsShowPullStatuesBooleanTrueInt8Int0 = ((statusPanelModelIsShowPullStatuesGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Only a volume of exactly 0 selects auto_home_status_vol0; any other value, for
            // example 7 or a negative number, selects auto_home_status_vol1.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.systemVolume
                        statusPanelModelVol = statusPanelModel.systemVolume;
                    }
                    updateRegistration(6, statusPanelModelVol);


                    if (statusPanelModelVol != null) {
                        // read statusPanelModel.systemVolume.get()
                        statusPanelModelVolGet = statusPanelModelVol.get();
                    }


                    // read statusPanelModel.systemVolume.get() == 0
                    statusPanelModelVolInt0 = (statusPanelModelVolGet) == (0);
                if((dirtyFlags & 0x640L) != 0) {
                    if(statusPanelModelVolInt0) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read statusPanelModel.systemVolume.get() == 0 ? @drawable/auto_home_status_vol0 : @drawable/auto_home_status_vol1
                    statusPanelModelVolInt0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol1 = ((statusPanelModelVolInt0) ? (getDrawableFromResource(autoHomeStatusVol, R.drawable.auto_home_status_vol0)) : (getDrawableFromResource(autoHomeStatusVol, R.drawable.auto_home_status_vol1)));
            }
            // The mask includes the wifi bit 0x8 because the no-signal result computed further
            // down depends on wifi as well as mobile.
            if ((dirtyFlags & 0x688L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.mobileNetworkConnected
                        StatusPanelModelIsMobileConnected1 = statusPanelModel.mobileNetworkConnected;
                    }
                    updateRegistration(7, StatusPanelModelIsMobileConnected1);


                    if (StatusPanelModelIsMobileConnected1 != null) {
                        // read statusPanelModel.mobileNetworkConnected.get()
                        statusPanelModelIsMobileConnectedGet = StatusPanelModelIsMobileConnected1.get();
                    }


                    // read !statusPanelModel.mobileNetworkConnected.get()
                    statusPanelModelIsMobileConnectedBooleanTrueInt8 = !statusPanelModelIsMobileConnectedGet;
                // 0x10000 is set when mobile is disconnected and 0x8000 when it is connected;
                // 0x10000 decides below whether wifi has to be read.
                if((dirtyFlags & 0x688L) != 0) {
                    if(statusPanelModelIsMobileConnectedBooleanTrueInt8) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            // transferConnected yields two opposite visibilities: true makes autoHomeStatusLianjie
            // VISIBLE and asyncImage GONE, and false does the reverse.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.transferConnected
                        statusPanelModelConnectionStatusimage = statusPanelModel.transferConnected;
                    }
                    updateRegistration(8, statusPanelModelConnectionStatusimage);


                    if (statusPanelModelConnectionStatusimage != null) {
                        // read statusPanelModel.transferConnected.get()
                        statusPanelModelConnectionStatusimageGet = statusPanelModelConnectionStatusimage.get();
                    }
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


                    // read statusPanelModel.transferConnected.get() ? View.VISIBLE : View.GONE
                    statusPanelModelConnectionStatusimageBooleanTrueInt8Int0 = ((statusPanelModelConnectionStatusimageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read statusPanelModel.transferConnected.get() ? View.GONE : View.VISIBLE
                    statusPanelModelConnectionStatusimageBooleanTrueInt8Int8 = ((statusPanelModelConnectionStatusimageGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        // The wifi state is read again here only when mobile is disconnected. If only the mobile
        // bit 0x80 changed, the 0x608 block above did not run, so without this read the wifi value
        // would stay at its false default.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (statusPanelModel != null) {
                    // read statusPanelModel.wifiEnabled
                    statusPanelModelIsWifiConnected = statusPanelModel.wifiEnabled;
                }
                updateRegistration(3, statusPanelModelIsWifiConnected);


                if (statusPanelModelIsWifiConnected != null) {
                    // read statusPanelModel.wifiEnabled.get()
                    statusPanelModelIsWifiConnectedGet = statusPanelModelIsWifiConnected.get();
                }


                // read !statusPanelModel.wifiEnabled.get()
                StatusPanelModelIsWifiConnected1 = !statusPanelModelIsWifiConnectedGet;
        }
        // No-signal is true only when both mobile and wifi are off: mobile false and wifi false
        // give VISIBLE, mobile false and wifi true give GONE, and mobile true gives GONE whatever
        // wifi is.
        if ((dirtyFlags & 0x688L) != 0) {

                // read !statusPanelModel.mobileNetworkConnected.get() ? !statusPanelModel.wifiEnabled.get() : false
                StatusPanelModelIsWifiConnected1 = ((statusPanelModelIsMobileConnectedBooleanTrueInt8) ? (StatusPanelModelIsWifiConnected1) : (false));
            if((dirtyFlags & 0x688L) != 0) {
                if(StatusPanelModelIsWifiConnected1) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                // read (!statusPanelModel.mobileNetworkConnected.get() ? !statusPanelModel.wifiEnabled.get() : false) ? View.VISIBLE : View.GONE
                statusPanelModelIsMobileConnectedStatusPanelModelIsWifiConnectedBooleanFalseInt8 = ((StatusPanelModelIsWifiConnected1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // asyncImage is shown while the transfer link is down and autoHomeStatusLianjie while it
        // is up.
        if ((dirtyFlags & 0x700L) != 0) {

            this.asyncImage.setVisibility(statusPanelModelConnectionStatusimageBooleanTrueInt8Int8);
            this.autoHomeStatusLianjie.setVisibility(statusPanelModelConnectionStatusimageBooleanTrueInt8Int0);
        }
        // asyncImage also shows the weather icon; the URL passed is null when the model or its
        // weather field is absent.
        if ((dirtyFlags & 0x601L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.loadWeatherIcon(this.asyncImage, statusPanelModelWeatherIconGet);
        }
        // Text and icon come from the same status value, which is null when there is no model.
        if ((dirtyFlags & 0x610L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.setConnectionStatusText(this.autoHomeStatusBounced, statusPanelModelConnectionStatusGet);
            com.baidu.baiduauto.home.HomeStatusViewModel.setConnectionStatusIcon(this.autoHomeStatusLianjie, statusPanelModelConnectionStatusGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.setGpsStatusIcon(this.autoHomeStatusGps, statusPanelModelGpsLocationGet);
        }
        // Mask 0x680 leaves out the wifi bit: the mobile icon and autoHomeStatusRadio1 visibility
        // depend only on the mobile flag.
        if ((dirtyFlags & 0x680L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.setMobileTypeIcon(this.autoHomeStatusMobile, statusPanelModelIsMobileConnectedGet);
            com.baidu.baiduauto.home.HomeStatusViewModel.setMobileConnectedVisible(this.autoHomeStatusRadio1, statusPanelModelIsMobileConnectedGet);
        }
        if ((dirtyFlags & 0x688L) != 0) {

            this.autoHomeStatusNoSignal.setVisibility(statusPanelModelIsMobileConnectedStatusPanelModelIsWifiConnectedBooleanFalseInt8);
        }
        // autoHomeStatusRadio1 also had its visibility set from the mobile flag above; here its
        // icon follows the signal level.
        if ((dirtyFlags & 0x602L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.setRadioLevelIcon(this.autoHomeStatusRadio1, statusPanelModelRadioSignalLevelGet);
        }
        // Applies the drawable chosen in the volume block, which is null only when that block did
        // not run.
        if ((dirtyFlags & 0x640L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.autoHomeStatusVol, statusPanelModelVolInt0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol1);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            com.baidu.baiduauto.home.HomeStatusViewModel.setWifiVisible(this.autoHomeStatusWifi, statusPanelModelIsWifiConnectedGet);
        }
        // The listener is null when the model is null, because setValue is never called, so
        // layoutPannel ends up with no click listener.
        if ((dirtyFlags & 0x600L) != 0) {

            this.layoutPannel.setOnClickListener(statusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener);
        }
        // The root's visibility comes from panelOpened, so opening the panel hides this whole
        // layout.
        if ((dirtyFlags & 0x620L) != 0) {

            this.mboundView0.setVisibility(statusPanelModelIsShowPullStatuesBooleanTrueInt8Int0);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.home.HomeStatusViewModel value;
        /**
         * Returns this only for a non-null model, so the result can be passed straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.baidu.baiduauto.home.HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings calls setValue only with a non-null model, so value is set whenever
            // this listener is attached to a view.
            this.value.onStatusBarClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusPanelModel.weatherIcon
        flag 1 (0x2L): statusPanelModel.signalLevel
        flag 2 (0x4L): statusPanelModel.gpsLocated
        flag 3 (0x8L): statusPanelModel.wifiEnabled
        flag 4 (0x10L): statusPanelModel.connectionStatus
        flag 5 (0x20L): statusPanelModel.panelOpened
        flag 6 (0x40L): statusPanelModel.systemVolume
        flag 7 (0x80L): statusPanelModel.mobileNetworkConnected
        flag 8 (0x100L): statusPanelModel.transferConnected
        flag 9 (0x200L): statusPanelModel
        flag 10 (0x400L): invalidate all
        higher flags record which branch of a conditional expression was taken
    flag mapping end*/
}
