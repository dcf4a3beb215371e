/*
 * Binds a HomeStatusViewModel to a pull-down status panel made of text views, a volume SeekBar,
 * volume and Wi-Fi image buttons and weather views. State changes arrive in two ways:
 * setStatusPanelModel swaps the whole model, and onFieldChange fires when one of the fourteen
 * observables read from the model changes. Both paths only set bits in mDirtyFlags under the
 * object's lock and ask for a rebind. executeBindings later takes and clears those bits, re-reads
 * only the observables whose bit (or the model or invalidate bit) is set, re-registers change
 * listeners on them, and pushes the values into the views. User input goes the other way, through
 * small listener classes that hold the current model and forward clicks and SeekBar events to its
 * methods.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.HomeStatusViewModel;
import com.baidu.baiduauto.widget.Status24Clock;
import com.baidu.baiduauto.widget.WeatherAirIndexView;

/**
 * Extends AutoHomePullPanelBinding, which declares the named view fields such as autoHomeVolumeBar
 * and isTheConnection and the mStatusPanelModel field. This class fills those fields in its
 * private constructor and keeps the views that have no name in its own mboundView fields.
 */
public class AutoHomePullPanelBindingLandImpl extends AutoHomePullPanelBinding  {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings resolves only views that
     * belong to this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These two views are located by resource id rather than by binding tag. air_index goes to
        // slot 20 of the bindings array and auto_home_statues_times to slot 21, and the private
        // constructor casts them to TextView and Status24Clock.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.air_index, 20);
        sViewsWithIds.put(R.id.auto_home_statues_times, 21);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Weather layout container. It is VISIBLE when weatherVisible is true and GONE when it is
     * false, null, or there is no model.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * Clickable container whose clicks are forwarded to the model's onTransferClick through
     * OnClickListenerImpl4.
     */
    @NonNull
    private final LinearLayout mboundView15;
    /**
     * Clickable container whose clicks are forwarded to the model's onWifiSettingsClick through
     * OnClickListenerImpl3.
     */
    @NonNull
    private final RelativeLayout mboundView17;
    /**
     * Shows the model's temperature string. It is refreshed on bit 0x1000 or on a model or
     * invalidate bit.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Shows the model's weatherCondition string. It is refreshed on bit 0x80.
     */
    @NonNull
    private final TextView mboundView4;
    /**
     * Receives the air quality index through setPm25. A null index, or a missing model, arrives as
     * 0 because of safeUnbox.
     */
    @NonNull
    private final WeatherAirIndexView mboundView6;
    /**
     * Always shown in the opposite state to mboundView1: VISIBLE when weatherVisible is false or
     * null, GONE when it is true.
     */
    @NonNull
    private final LinearLayout mboundView7;
    /**
     * Second target of HomeStatusViewModel.loadWeatherIcon. It is fed the same weatherIconUrl
     * value as weatherIcon in the same step.
     */
    @NonNull
    private final ImageView mboundView8;
    // variables
    private OnClickListenerImpl4 mStatusPanelModelOnClickConnectionAndroidViewViewOnClickListener;
    /**
     * These listener adapters are cached per binding instance. Each is created on the first rebind
     * that has a non-null model, then retargeted with setValue on later rebinds, so a new model
     * reuses the same objects instead of allocating new ones.
     */
    private OnClickListenerImpl1 mStatusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener;
    private OnClickListenerImpl mStatusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mStatusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mStatusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener;
    private OnProgressChangedImpl mStatusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged;
    private OnStartTrackingTouchImpl mStatusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch;
    private OnStopTrackingTouchImpl mStatusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch;

    public AutoHomePullPanelBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 22-slot array from the view tree under root, with the two id-mapped
        // views at slots 20 and 21. The private constructor reads slots 0 to 21 by fixed index, so
        // the layout and these indices must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AutoHomePullPanelBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the count of observable local field ids the base class tracks. It matches cases 0
        // to 13 in onFieldChange and the ids passed to updateRegistration in executeBindings.
        super(bindingComponent, root, 14
            , (TextView) bindings[20]
            , (TextView) bindings[9]
            , (Status24Clock) bindings[21]
            , (TextView) bindings[10]
            , (SeekBar) bindings[14]
            , (ImageView) bindings[18]
            , (ImageView) bindings[11]
            , (ImageView) bindings[13]
            , (ImageView) bindings[12]
            , (TextView) bindings[16]
            , (TextView) bindings[19]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            );
        // Clears the tag each bound view carried in the layout, which mapBindings used to locate
        // it; this is done for every view taken from the array.
        this.autoHomeStatuesDate.setTag(null);
        this.autoHomeStatuesWeek.setTag(null);
        this.autoHomeVolumeBar.setTag(null);
        this.autoImgHomeWifi.setTag(null);
        this.autoImgVolumJing.setTag(null);
        this.autoImgVolumeIncrease.setTag(null);
        this.autoImgVolumeReduce.setTag(null);
        this.isTheConnection.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (RelativeLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (WeatherAirIndexView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.textView3.setTag(null);
        this.textWashCar.setTag(null);
        this.weatherIcon.setTag(null);
        // Associates root with this binding object so the binding can later be found from the
        // view.
        setRootTag(root);
        // Must run after every view field is assigned, since the rebind it schedules writes to all
        // of them. It also replaces the all-ones initial value of mDirtyFlags with the single
        // invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by 0x8000. Every
                // section mask in executeBindings contains 0x8000, so an invalidate re-reads every
                // observable and rewrites every view.
                mDirtyFlags = 0x8000L;
        }
        // Only schedules the work; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change, model swap or invalidate until the next executeBindings, which
            // resets mDirtyFlags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 5 is the variable id for the status panel model, the same id sent to
            // notifyPropertyChanged in setStatusPanelModel. Any other id returns false and changes
            // nothing.
            if (5 == variableId) {
                // A variable of another type makes this cast throw ClassCastException. Null is
                // accepted and clears the model.
                setStatusPanelModel((HomeStatusViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setStatusPanelModel(@Nullable HomeStatusViewModel StatusPanelModel) {
        // The field is written before the dirty bit is set. executeBindings reads it outside the
        // lock into a local, so the pass that sees 0x4000 also sees this model.
        this.mStatusPanelModel = StatusPanelModel;
        synchronized(this) {
            // 0x4000 is the model bit. Since every section mask contains it, a new model, or null,
            // makes the next pass re-read all fourteen observables and move the change listeners
            // to the new model's fields.
            mDirtyFlags |= 0x4000L;
        }
        // Notifies observers of this binding that variable 5 changed, before the rebind request.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id the observable was registered under in executeBindings, so these
        // cases must keep the same numbering: 0 weatherIconUrl, 1 voiceVolume, 2 deviceVersion, 3
        // carWashTip, 4 deviceName, 5 wifiEnabled, 6 airQualityIndex, 7 weatherCondition, 8
        // wifiSsid, 9 weatherVisible, 10 canVolumeDown, 11 hotspotConnected, 12 temperature, 13
        // canVolumeUp.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusPanelModelWeatherIcon((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeStatusPanelModelHomeBarCurrent((ObservableInt) object, fieldId);
            case 2 :
                return onChangeStatusPanelModelHomeWeek((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeStatusPanelModelWeatherWashCar((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeStatusPanelModelHomeDate((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeStatusPanelModelIsWifiConnected((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeStatusPanelModelWeatherAirIndex((ObservableField<Integer>) object, fieldId);
            case 7 :
                return onChangeStatusPanelModelWeatherStatus((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeStatusPanelModelHomeWifiText((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeStatusPanelModelWeatherLayoutVisibility((ObservableField<Boolean>) object, fieldId);
            case 10 :
                return onChangeStatusPanelModelIsBooleanLess((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeStatusPanelModelIsTheConnection((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeStatusPanelModelWeatherTemperature((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeStatusPanelModelIsBooleanPlus((ObservableBoolean) object, fieldId);
        }
        // An id outside 0 to 13 reports no change, so no rebind is requested for it.
        return false;
    }
    /**
     * Every handler below sets bit 1 shifted left by its local id; this one, id 0, sets 0x1, which
     * only the weather icon section in executeBindings tests, besides the model and invalidate
     * bits.
     */
    private boolean onChangeStatusPanelModelWeatherIcon(ObservableField<String> StatusPanelModelWeatherIcon, int fieldId) {
        // fieldId 0 signals that the observable's value as a whole changed. Any other property id
        // is ignored and returns false, so it triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1 sets 0x2, which refreshes only the SeekBar progress.
     */
    private boolean onChangeStatusPanelModelHomeBarCurrent(ObservableInt StatusPanelModelHomeBarCurrent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2 sets 0x4, which refreshes autoHomeStatuesWeek with deviceVersion.
     */
    private boolean onChangeStatusPanelModelHomeWeek(ObservableField<String> StatusPanelModelHomeWeek, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3 sets 0x8, which refreshes textWashCar with carWashTip.
     */
    private boolean onChangeStatusPanelModelWeatherWashCar(ObservableField<String> StatusPanelModelWeatherWashCar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4 sets 0x10, which refreshes autoHomeStatuesDate with deviceName.
     */
    private boolean onChangeStatusPanelModelHomeDate(ObservableField<String> StatusPanelModelHomeDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5 sets 0x20, which reselects the Wi-Fi drawable on autoImgHomeWifi.
     */
    private boolean onChangeStatusPanelModelIsWifiConnected(ObservableBoolean StatusPanelModelIsWifiConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 6 sets 0x40, which refreshes mboundView6 through setPm25.
     */
    private boolean onChangeStatusPanelModelWeatherAirIndex(ObservableField<Integer> StatusPanelModelWeatherAirIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 7 sets 0x80, which refreshes mboundView4.
     */
    private boolean onChangeStatusPanelModelWeatherStatus(ObservableField<String> StatusPanelModelWeatherStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 8 sets 0x100, which refreshes textView3 with wifiSsid.
     */
    private boolean onChangeStatusPanelModelHomeWifiText(ObservableField<String> StatusPanelModelHomeWifiText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9 sets 0x200, which toggles mboundView1 and mboundView7 together.
     */
    private boolean onChangeStatusPanelModelWeatherLayoutVisibility(ObservableField<Boolean> StatusPanelModelWeatherLayoutVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 10 sets 0x400, which updates the enabled state of autoImgVolumeReduce.
     */
    private boolean onChangeStatusPanelModelIsBooleanLess(ObservableBoolean StatusPanelModelIsBooleanLess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 11 sets 0x800, which rewrites the connection text on isTheConnection.
     */
    private boolean onChangeStatusPanelModelIsTheConnection(ObservableBoolean StatusPanelModelIsTheConnection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 12 sets 0x1000, which refreshes mboundView3.
     */
    private boolean onChangeStatusPanelModelWeatherTemperature(ObservableField<String> StatusPanelModelWeatherTemperature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 13 sets 0x2000, which updates the enabled state of autoImgVolumeIncrease.
     */
    private boolean onChangeStatusPanelModelIsBooleanPlus(ObservableBoolean StatusPanelModelIsBooleanPlus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass takes a snapshot of the dirty bits and clears them in one locked step. A change
        // that fires while views are being written then sets a fresh bit and leads to another pass
        // instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These starting values (null, 0, false) are what the views receive when the model or one
        // of its observables is null.
        ObservableField<String> statusPanelModelWeatherIcon = null;
        java.lang.String statusPanelModelWeatherStatusGet = null;
        SeekBarBindingAdapter.OnStopTrackingTouch statusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = null;
        int statusPanelModelWeatherLayoutVisibilityViewGONEViewVISIBLE = 0;
        boolean statusPanelModelIsBooleanLessGet = false;
        // Read once, so the whole pass works against a single model even if setStatusPanelModel
        // runs meanwhile.
        com.baidu.baiduauto.home.HomeStatusViewModel statusPanelModel = mStatusPanelModel;
        ObservableInt statusPanelModelHomeBarCurrent = null;
        ObservableField<java.lang.String> statusPanelModelHomeWeek = null;
        ObservableField<java.lang.String> statusPanelModelWeatherWashCar = null;
        java.lang.String statusPanelModelIsTheConnectionBooleanTrueIsTheConnectionAndroidStringAutoHomeConnectionTrueIsTheConnectionAndroidStringAutoHomeConnectionFalse = null;
        int statusPanelModelWeatherLayoutVisibilityViewVISIBLEViewGONE = 0;
        int androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherAirIndexGet = 0;
        ObservableField<java.lang.String> statusPanelModelHomeDate = null;
        java.lang.Boolean statusPanelModelWeatherLayoutVisibilityGet = null;
        java.lang.String statusPanelModelHomeDateGet = null;
        java.lang.String statusPanelModelWeatherTemperatureGet = null;
        ObservableBoolean statusPanelModelIsWifiConnected = null;
        java.lang.String statusPanelModelHomeWifiTextGet = null;
        android.graphics.drawable.Drawable statusPanelModelIsWifiConnectedAutoImgHomeWifiAndroidDrawableAutoHomeStatusWifi1AutoImgHomeWifiAndroidDrawableAutoHomeStatusWifiUnconnect = null;
        boolean statusPanelModelIsWifiConnectedGet = false;
        java.lang.String statusPanelModelWeatherWashCarGet = null;
        android.view.View.OnClickListener statusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener = null;
        java.lang.String statusPanelModelWeatherIconGet = null;
        SeekBarBindingAdapter.OnStartTrackingTouch statusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = null;
        java.lang.String statusPanelModelHomeWeekGet = null;
        java.lang.Integer statusPanelModelWeatherAirIndexGet = null;
        ObservableField<java.lang.Integer> statusPanelModelWeatherAirIndex = null;
        android.view.View.OnClickListener statusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener = null;
        ObservableField<java.lang.String> statusPanelModelWeatherStatus = null;
        android.view.View.OnClickListener statusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener = null;
        ObservableField<java.lang.String> statusPanelModelHomeWifiText = null;
        android.view.View.OnClickListener statusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener = null;
        ObservableField<java.lang.Boolean> statusPanelModelWeatherLayoutVisibility = null;
        ObservableBoolean statusPanelModelIsBooleanLess = null;
        ObservableBoolean statusPanelModelIsTheConnection = null;
        boolean statusPanelModelIsTheConnectionGet = false;
        ObservableField<java.lang.String> statusPanelModelWeatherTemperature = null;
        int statusPanelModelHomeBarCurrentGet = 0;
        boolean statusPanelModelIsBooleanPlusGet = false;
        ObservableBoolean statusPanelModelIsBooleanPlus = null;
        SeekBarBindingAdapter.OnProgressChanged statusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = null;
        android.view.View.OnClickListener statusPanelModelOnClickConnectionAndroidViewViewOnClickListener = null;

        // Bits 0x1 to 0x2000 mark the fourteen observables in local-id order, 0x4000 a new model
        // and 0x8000 invalidateAll. 0xffff covers all sixteen, so a snapshot with none of them
        // skips every read.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Each section mask is 0xc000 plus one observable bit. Example: if only weatherIconUrl
            // fired, the snapshot is 0x1; 0x1 & 0xc001 is nonzero, so this block runs, while 0x1 &
            // 0xc002 is 0, so the volume block is skipped.
            if ((dirtyFlags & 0xc001L) != 0) {

                    // With no model the observable stays null, and passing null to
                    // updateRegistration drops any listener still held on the previous model's
                    // field under id 0.
                    if (statusPanelModel != null) {
                        // read statusPanelModel.weatherIcon
                        statusPanelModelWeatherIcon = statusPanelModel.weatherIconUrl;
                    }
                    // Registering before reading means later changes to this observable reach
                    // onFieldChange as id 0. Passing a different observable moves the listener
                    // from the old one to it.
                    updateRegistration(0, statusPanelModelWeatherIcon);


                    if (statusPanelModelWeatherIcon != null) {
                        // read statusPanelModel.weatherIcon.get()
                        statusPanelModelWeatherIconGet = statusPanelModelWeatherIcon.get();
                    }
            }
            // The listeners depend only on the model itself, so they are rebuilt on the model bit
            // 0x4000 or the invalidate bit 0x8000, never on an observable change alone.
            if ((dirtyFlags & 0xc000L) != 0) {



                    // Each cached adapter is created on first use, pointed at the current model by
                    // setValue, and stored back into its field. With a null model this block is
                    // skipped and the locals stay null, so the views get null listeners.
                    if (statusPanelModel != null) {
                        // read statusPanelModel::onStopTrackingTouch
                        statusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = (((mStatusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch == null) ? (mStatusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = new com.baidu.BaiduMap.databinding.AutoHomePullPanelBindingLandImpl.OnStopTrackingTouchImpl()) : mStatusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch).setValue(statusPanelModel));
                        // read statusPanelModel::onVolumeOffClick
                        statusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener = (((mStatusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener == null) ? (mStatusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener = new com.baidu.BaiduMap.databinding.AutoHomePullPanelBindingLandImpl.OnClickListenerImpl()) : mStatusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener).setValue(statusPanelModel));
                        // read statusPanelModel::onStartTrackingTouch
                        statusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = (((mStatusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch == null) ? (mStatusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = new com.baidu.BaiduMap.databinding.AutoHomePullPanelBindingLandImpl.OnStartTrackingTouchImpl()) : mStatusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch).setValue(statusPanelModel));
                        // read statusPanelModel::onVolumeUpClick
                        statusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener = (((mStatusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener == null) ? (mStatusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener = new com.baidu.BaiduMap.databinding.AutoHomePullPanelBindingLandImpl.OnClickListenerImpl1()) : mStatusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener).setValue(statusPanelModel));
                        // read statusPanelModel::onVolumeDownClick
                        statusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener = (((mStatusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener == null) ? (mStatusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener = new com.baidu.BaiduMap.databinding.AutoHomePullPanelBindingLandImpl.OnClickListenerImpl2()) : mStatusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener).setValue(statusPanelModel));
                        // read statusPanelModel::onWifiSettingsClick
                        statusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener = (((mStatusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener == null) ? (mStatusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener = new com.baidu.BaiduMap.databinding.AutoHomePullPanelBindingLandImpl.OnClickListenerImpl3()) : mStatusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener).setValue(statusPanelModel));
                        // read statusPanelModel::onProgressChanged
                        statusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = (((mStatusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged == null) ? (mStatusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = new com.baidu.BaiduMap.databinding.AutoHomePullPanelBindingLandImpl.OnProgressChangedImpl()) : mStatusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged).setValue(statusPanelModel));
                        // read statusPanelModel::onTransferClick
                        statusPanelModelOnClickConnectionAndroidViewViewOnClickListener = (((mStatusPanelModelOnClickConnectionAndroidViewViewOnClickListener == null) ? (mStatusPanelModelOnClickConnectionAndroidViewViewOnClickListener = new com.baidu.BaiduMap.databinding.AutoHomePullPanelBindingLandImpl.OnClickListenerImpl4()) : mStatusPanelModelOnClickConnectionAndroidViewViewOnClickListener).setValue(statusPanelModel));
                    }
            }
            // voiceVolume is an ObservableInt. When it or the model is absent, the progress
            // written below is 0.
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.homeBarCurrent
                        statusPanelModelHomeBarCurrent = statusPanelModel.voiceVolume;
                    }
                    updateRegistration(1, statusPanelModelHomeBarCurrent);


                    if (statusPanelModelHomeBarCurrent != null) {
                        // read statusPanelModel.homeBarCurrent.get()
                        statusPanelModelHomeBarCurrentGet = statusPanelModelHomeBarCurrent.get();
                    }
            }
            // Reads deviceVersion; its string is written to autoHomeStatuesWeek.
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.homeWeek
                        statusPanelModelHomeWeek = statusPanelModel.deviceVersion;
                    }
                    updateRegistration(2, statusPanelModelHomeWeek);


                    if (statusPanelModelHomeWeek != null) {
                        // read statusPanelModel.homeWeek.get()
                        statusPanelModelHomeWeekGet = statusPanelModelHomeWeek.get();
                    }
            }
            // Reads carWashTip; its string is written to textWashCar.
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.weatherWashCar
                        statusPanelModelWeatherWashCar = statusPanelModel.carWashTip;
                    }
                    updateRegistration(3, statusPanelModelWeatherWashCar);


                    if (statusPanelModelWeatherWashCar != null) {
                        // read statusPanelModel.weatherWashCar.get()
                        statusPanelModelWeatherWashCarGet = statusPanelModelWeatherWashCar.get();
                    }
            }
            // Reads deviceName; its string is written to autoHomeStatuesDate.
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.homeDate
                        statusPanelModelHomeDate = statusPanelModel.deviceName;
                    }
                    updateRegistration(4, statusPanelModelHomeDate);


                    if (statusPanelModelHomeDate != null) {
                        // read statusPanelModel.homeDate.get()
                        statusPanelModelHomeDateGet = statusPanelModelHomeDate.get();
                    }
            }
            // wifiEnabled picks the Wi-Fi drawable. A null model or observable counts as false and
            // selects auto_home_status_wifi_unconnect.
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.isWifiConnected
                        statusPanelModelIsWifiConnected = statusPanelModel.wifiEnabled;
                    }
                    updateRegistration(5, statusPanelModelIsWifiConnected);


                    if (statusPanelModelIsWifiConnected != null) {
                        // read statusPanelModel.isWifiConnected.get()
                        statusPanelModelIsWifiConnectedGet = statusPanelModelIsWifiConnected.get();
                    }
                // The chosen branch is recorded as bit 0x800000 (true) or 0x400000 (false) in the
                // local snapshot only; mDirtyFlags is not written again in this pass.
                if((dirtyFlags & 0xc020L) != 0) {
                    if(statusPanelModelIsWifiConnectedGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read statusPanelModel.isWifiConnected.get() ? @drawable/auto_home_status_wifi1 : @drawable/auto_home_status_wifi_unconnect
                    statusPanelModelIsWifiConnectedAutoImgHomeWifiAndroidDrawableAutoHomeStatusWifi1AutoImgHomeWifiAndroidDrawableAutoHomeStatusWifiUnconnect = statusPanelModelIsWifiConnectedGet ? getDrawableFromResource(autoImgHomeWifi, R.drawable.auto_home_status_wifi1) : getDrawableFromResource(autoImgHomeWifi, R.drawable.auto_home_status_wifi_unconnect);
            }
            // airQualityIndex holds an Integer. safeUnbox turns a null value into 0 before setPm25
            // receives it.
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.weatherAirIndex
                        statusPanelModelWeatherAirIndex = statusPanelModel.airQualityIndex;
                    }
                    updateRegistration(6, statusPanelModelWeatherAirIndex);


                    if (statusPanelModelWeatherAirIndex != null) {
                        // read statusPanelModel.weatherAirIndex.get()
                        statusPanelModelWeatherAirIndexGet = statusPanelModelWeatherAirIndex.get();
                    }


                    // read safeUnbox(statusPanelModel.weatherAirIndex.get())
                    androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherAirIndexGet = android.databinding.ViewDataBinding.safeUnbox(statusPanelModelWeatherAirIndexGet);
            }
            // Reads weatherCondition; its string is written to mboundView4.
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.weatherStatus
                        statusPanelModelWeatherStatus = statusPanelModel.weatherCondition;
                    }
                    updateRegistration(7, statusPanelModelWeatherStatus);


                    if (statusPanelModelWeatherStatus != null) {
                        // read statusPanelModel.weatherStatus.get()
                        statusPanelModelWeatherStatusGet = statusPanelModelWeatherStatus.get();
                    }
            }
            // Reads wifiSsid; its string is written to textView3.
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.homeWifiText
                        statusPanelModelHomeWifiText = statusPanelModel.wifiSsid;
                    }
                    updateRegistration(8, statusPanelModelHomeWifiText);


                    if (statusPanelModelHomeWifiText != null) {
                        // read statusPanelModel.homeWifiText.get()
                        statusPanelModelHomeWifiTextGet = statusPanelModelHomeWifiText.get();
                    }
            }
            // weatherVisible holds a Boolean. safeUnbox treats null as false, so a missing value
            // behaves like an explicit false.
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.weatherLayoutVisibility
                        statusPanelModelWeatherLayoutVisibility = statusPanelModel.weatherVisible;
                    }
                    updateRegistration(9, statusPanelModelWeatherLayoutVisibility);


                    if (statusPanelModelWeatherLayoutVisibility != null) {
                        // read statusPanelModel.weatherLayoutVisibility.get()
                        statusPanelModelWeatherLayoutVisibilityGet = statusPanelModelWeatherLayoutVisibility.get();
                    }


                    // read safeUnbox(statusPanelModel.weatherLayoutVisibility.get())
                    boolean androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherLayoutVisibilityGet = android.databinding.ViewDataBinding.safeUnbox(statusPanelModelWeatherLayoutVisibilityGet);
                // Records the branch in the local copy: 0x20000 and 0x200000 for true, 0x10000 and
                // 0x100000 for false.
                if((dirtyFlags & 0xc200L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherLayoutVisibilityGet) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read safeUnbox(statusPanelModel.weatherLayoutVisibility.get()) ? View.GONE : View.VISIBLE
                    statusPanelModelWeatherLayoutVisibilityViewGONEViewVISIBLE = ((androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherLayoutVisibilityGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read safeUnbox(statusPanelModel.weatherLayoutVisibility.get()) ? View.VISIBLE : View.GONE
                    statusPanelModelWeatherLayoutVisibilityViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherLayoutVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Reads canVolumeDown, which only controls whether autoImgVolumeReduce is enabled.
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.isBooleanLess
                        statusPanelModelIsBooleanLess = statusPanelModel.canVolumeDown;
                    }
                    updateRegistration(10, statusPanelModelIsBooleanLess);


                    if (statusPanelModelIsBooleanLess != null) {
                        // read statusPanelModel.isBooleanLess.get()
                        statusPanelModelIsBooleanLessGet = statusPanelModelIsBooleanLess.get();
                    }
            }
            // Reads hotspotConnected, which chooses between two string resources for
            // isTheConnection.
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.isTheConnection
                        statusPanelModelIsTheConnection = statusPanelModel.hotspotConnected;
                    }
                    updateRegistration(11, statusPanelModelIsTheConnection);


                    if (statusPanelModelIsTheConnection != null) {
                        // read statusPanelModel.isTheConnection.get()
                        statusPanelModelIsTheConnectionGet = statusPanelModelIsTheConnection.get();
                    }


                    // read statusPanelModel.isTheConnection.get() ? true : false
                    boolean statusPanelModelIsTheConnectionBooleanTrue = ((statusPanelModelIsTheConnectionGet) ? (true) : (false));
                // Records the branch as 0x80000 when connected and 0x40000 otherwise, in the local
                // snapshot only.
                if((dirtyFlags & 0xc800L) != 0) {
                    if(statusPanelModelIsTheConnectionBooleanTrue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read statusPanelModel.isTheConnection.get() ? @string/auto_home_connection_true : @string/auto_home_connection_false
                    statusPanelModelIsTheConnectionBooleanTrueIsTheConnectionAndroidStringAutoHomeConnectionTrueIsTheConnectionAndroidStringAutoHomeConnectionFalse = ((statusPanelModelIsTheConnectionBooleanTrue) ? (isTheConnection.getResources().getString(R.string.auto_home_connection_true)) : (isTheConnection.getResources().getString(R.string.auto_home_connection_false)));
            }
            // 0xd000 is 0xc000 plus temperature's bit 0x1000, the same pattern as the other masks.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.weatherTemperature
                        statusPanelModelWeatherTemperature = statusPanelModel.temperature;
                    }
                    updateRegistration(12, statusPanelModelWeatherTemperature);


                    if (statusPanelModelWeatherTemperature != null) {
                        // read statusPanelModel.weatherTemperature.get()
                        statusPanelModelWeatherTemperatureGet = statusPanelModelWeatherTemperature.get();
                    }
            }
            // 0xe000 is 0xc000 plus canVolumeUp's bit 0x2000.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.isBooleanPlus
                        statusPanelModelIsBooleanPlus = statusPanelModel.canVolumeUp;
                    }
                    updateRegistration(13, statusPanelModelIsBooleanPlus);


                    if (statusPanelModelIsBooleanPlus != null) {
                        // read statusPanelModel.isBooleanPlus.get()
                        statusPanelModelIsBooleanPlusGet = statusPanelModelIsBooleanPlus.get();
                    }
            }
        }
        // Second phase. Each view is written only when the same mask that guarded its read
        // matches, so a view never receives a value that was not read in this pass.
        if ((dirtyFlags & 0xc010L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one. A null value clears the text.
            TextViewBindingAdapter.setText(this.autoHomeStatuesDate, statusPanelModelHomeDateGet);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            TextViewBindingAdapter.setText(this.autoHomeStatuesWeek, statusPanelModelHomeWeekGet);
        }
        // Progress comes from voiceVolume; with no model or observable it is set to 0.
        if ((dirtyFlags & 0xc002L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.autoHomeVolumeBar, statusPanelModelHomeBarCurrentGet);
        }
        if ((dirtyFlags & 0xc000L) != 0) {

            // Passing a null InverseBindingListener means the binding never writes the bar's
            // position back into voiceVolume. The model learns of user drags only through its
            // onProgressChanged, onStartTrackingTouch and onStopTrackingTouch callbacks.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.autoHomeVolumeBar, statusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch, statusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch, statusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged, (android.databinding.InverseBindingListener)null);
            // Mute, increase and reduce buttons call the model's onVolumeOffClick, onVolumeUpClick
            // and onVolumeDownClick.
            this.autoImgVolumJing.setOnClickListener(statusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener);
            this.autoImgVolumeIncrease.setOnClickListener(statusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener);
            this.autoImgVolumeReduce.setOnClickListener(statusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener);
            // With a null model all five click locals here are null, which removes the previous
            // handlers from these views.
            this.mboundView15.setOnClickListener(statusPanelModelOnClickConnectionAndroidViewViewOnClickListener);
            this.mboundView17.setOnClickListener(statusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener);
        }
        // Applies the drawable chosen from wifiEnabled: auto_home_status_wifi1 when true,
        // auto_home_status_wifi_unconnect otherwise.
        if ((dirtyFlags & 0xc020L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.autoImgHomeWifi, statusPanelModelIsWifiConnectedAutoImgHomeWifiAndroidDrawableAutoHomeStatusWifi1AutoImgHomeWifiAndroidDrawableAutoHomeStatusWifiUnconnect);
        }
        // The increase button is enabled only while canVolumeUp is true, and disabled when it is
        // absent.
        if ((dirtyFlags & 0xe000L) != 0) {

            this.autoImgVolumeIncrease.setEnabled(statusPanelModelIsBooleanPlusGet);
        }
        // The reduce button is enabled only while canVolumeDown is true, and disabled when it is
        // absent.
        if ((dirtyFlags & 0xc400L) != 0) {

            this.autoImgVolumeReduce.setEnabled(statusPanelModelIsBooleanLessGet);
        }
        // Shows auto_home_connection_true or auto_home_connection_false depending on
        // hotspotConnected.
        if ((dirtyFlags & 0xc800L) != 0) {

            TextViewBindingAdapter.setText(this.isTheConnection, statusPanelModelIsTheConnectionBooleanTrueIsTheConnectionAndroidStringAutoHomeConnectionTrueIsTheConnectionAndroidStringAutoHomeConnectionFalse);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            // Example: weatherVisible true gives mboundView1 VISIBLE and mboundView7 GONE; false
            // or null gives the reverse, so exactly one of the two is shown.
            this.mboundView1.setVisibility(statusPanelModelWeatherLayoutVisibilityViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(statusPanelModelWeatherLayoutVisibilityViewGONEViewVISIBLE);
        }
        // Writes the temperature string, or clears the text when it is null.
        if ((dirtyFlags & 0xd000L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, statusPanelModelWeatherTemperatureGet);
        }
        // Writes the weatherCondition string, or clears the text when it is null.
        if ((dirtyFlags & 0xc080L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, statusPanelModelWeatherStatusGet);
        }
        // Uses the unboxed index, so null arrives as 0.
        if ((dirtyFlags & 0xc040L) != 0) {

            this.mboundView6.setPm25(androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherAirIndexGet);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            // A static helper on HomeStatusViewModel loads the same icon value into both image
            // views. It receives null when there is no model or value.
            com.baidu.baiduauto.home.HomeStatusViewModel.loadWeatherIcon(this.mboundView8, statusPanelModelWeatherIconGet);
            com.baidu.baiduauto.home.HomeStatusViewModel.loadWeatherIcon(this.weatherIcon, statusPanelModelWeatherIconGet);
        }
        // Writes wifiSsid, or clears textView3 when it is null.
        if ((dirtyFlags & 0xc100L) != 0) {

            TextViewBindingAdapter.setText(this.textView3, statusPanelModelHomeWifiTextGet);
        }
        // Writes carWashTip, or clears textWashCar when it is null.
        if ((dirtyFlags & 0xc008L) != 0) {

            TextViewBindingAdapter.setText(this.textWashCar, statusPanelModelWeatherWashCarGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to. It is replaced on every setValue while the same
         * listener object stays attached to the view.
         */
        private com.baidu.baiduauto.home.HomeStatusViewModel value;
        public OnClickListenerImpl setValue(com.baidu.baiduauto.home.HomeStatusViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller stores null as the listener; otherwise
            // it returns itself, which lets executeBindings create, retarget and assign in one
            // expression.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Dereferences value directly, so it relies on setValue having received a non-null
            // model. executeBindings only calls setValue inside its model null check.
            this.value.onVolumeOffClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks on mboundView15 to the model's onTransferClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.home.HomeStatusViewModel value;
        public OnClickListenerImpl4 setValue(com.baidu.baiduauto.home.HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTransferClick(arg0); 
        }
    }
    /**
     * Forwards every progress change on autoHomeVolumeBar to the model, including the progress
     * value arg1 and the fromUser flag arg2.
     */
    public static class OnProgressChangedImpl implements android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private com.baidu.baiduauto.home.HomeStatusViewModel value;
        public OnProgressChangedImpl setValue(com.baidu.baiduauto.home.HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            this.value.onProgressChanged(arg0, arg1, arg2); 
        }
    }
    /**
     * Same pattern, forwarding clicks on mboundView17 to onWifiSettingsClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.home.HomeStatusViewModel value;
        public OnClickListenerImpl3 setValue(com.baidu.baiduauto.home.HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onWifiSettingsClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks on autoImgVolumeReduce to onVolumeDownClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.home.HomeStatusViewModel value;
        public OnClickListenerImpl2 setValue(com.baidu.baiduauto.home.HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVolumeDownClick(arg0); 
        }
    }
    /**
     * Forwards the start of a drag on autoHomeVolumeBar to the model.
     */
    public static class OnStartTrackingTouchImpl implements android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        private com.baidu.baiduauto.home.HomeStatusViewModel value;
        public OnStartTrackingTouchImpl setValue(com.baidu.baiduauto.home.HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onStartTrackingTouch(arg0); 
        }
    }
    /**
     * Forwards the end of a drag on autoHomeVolumeBar to the model.
     */
    public static class OnStopTrackingTouchImpl implements android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private com.baidu.baiduauto.home.HomeStatusViewModel value;
        public OnStopTrackingTouchImpl setValue(com.baidu.baiduauto.home.HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onStopTrackingTouch(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks on autoImgVolumeIncrease to onVolumeUpClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.baiduauto.home.HomeStatusViewModel value;
        public OnClickListenerImpl1 setValue(com.baidu.baiduauto.home.HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVolumeUpClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
