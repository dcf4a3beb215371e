/*
 * Keeps a panel of views in step with a HomeStatusViewModel: the model's observable fields drive
 * weather text and icons, an air-quality widget, device name and version text, Wi-Fi and hotspot
 * state, a volume seek bar and the enabled state of the volume buttons. The model's handler
 * methods are wired to the panel's clicks and seek-bar events. One long, mDirtyFlags, is the
 * shared state: setStatusPanelModel, invalidateAll and the onChange methods set bits in it under
 * the object's lock, and executeBindings takes and clears it, then refreshes only the views whose
 * bits were set. Bits 0 to 13 stand for the fourteen observed fields, 0x4000 for a new model and
 * 0x8000 for a full refresh, so every mask in executeBindings contains 0xc000. Small nested
 * classes hold the model and forward view events to it.
 */
package com.baidu.BaiduMap.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.HomeStatusViewModel;

/**
 * The superclass receives the observer slot count and thirteen views by position; this class keeps
 * the other bound views from the same array and all of the update logic.
 */
public class AutoHomePullPanelBindingImpl extends AutoHomePullPanelBinding  {

    /**
     * No layouts are included, so this stays null and is passed unchanged to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get the slots after the twenty bound ones (0 to
        // 19): air_index lands in slot 20 and auto_home_statues_times in slot 21, which is why
        // mapBindings is asked for 22 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.air_index, 20);
        sViewsWithIds.put(R.id.auto_home_statues_times, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shown when weatherVisible is true; mboundView7 is its counterpart and is shown exactly when
     * this one is hidden.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Click target whose handler is the model's onTransferClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    /**
     * Click target whose handler is the model's onWifiSettingsClick.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView17;
    /**
     * Shows the model's temperature text.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shows the model's weatherCondition text.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Receives airQualityIndex through setPm25, as 0 when the index or the model is null.
     */
    @NonNull
    private final com.baidu.baiduauto.widget.WeatherAirIndexView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Loads the weather icon from the same URL string as weatherIcon.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;
    // listener caches
    private OnClickListenerImpl4 mStatusPanelModelOnClickConnectionAndroidViewViewOnClickListener;
    /**
     * Each holder is created the first time a model is bound and then reused on later passes; only
     * the model it points to is swapped through setValue. The number suffixes do not follow
     * handler order, so check the onClick body before editing one.
     */
    private OnClickListenerImpl mStatusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mStatusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mStatusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mStatusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener;
    private OnProgressChangedImpl mStatusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged;
    private OnStartTrackingTouchImpl mStatusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch;
    private OnStopTrackingTouchImpl mStatusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8000 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public AutoHomePullPanelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 22-slot array indexed by each view's
        // binding position, using sViewsWithIds for the two id-only views; the private constructor
        // then takes the views out of that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AutoHomePullPanelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observer slots that onFieldChange and updateRegistration use (ids 0
        // to 13); the views after it are cast from fixed array positions, so each position must
        // match the layout's numbering or the cast fails.
        super(bindingComponent, root, 14
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (com.baidu.baiduauto.widget.Status24Clock) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.SeekBar) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            );
        // Each bound view's tag is reset to null once the view has been taken from the array.
        this.autoHomeStatuesDate.setTag(null);
        this.autoHomeStatuesWeek.setTag(null);
        this.autoHomeVolumeBar.setTag(null);
        this.autoImgHomeWifi.setTag(null);
        this.autoImgVolumJing.setTag(null);
        this.autoImgVolumeIncrease.setTag(null);
        this.autoImgVolumeReduce.setTag(null);
        this.isTheConnection.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.RelativeLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.baidu.baiduauto.widget.WeatherAirIndexView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.textView3.setTag(null);
        this.textWashCar.setTag(null);
        this.weatherIcon.setTag(null);
        // Ties this binding object to the root view.
        setRootTag(root);
        // The first pass therefore writes every view even if no model has been set yet, in which
        // case texts get null, progress 0, the enabled states false and the listeners null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only while holding this object's lock, here and in every
        // other writer and in executeBindings.
        synchronized(this) {
                // Plain assignment rather than OR: any pending bits are dropped, which loses
                // nothing because 0x8000 on its own passes every mask in executeBindings.
                mDirtyFlags = 0x8000L;
        }
        // The pass is deferred, not run here, so several invalidations before it runs lead to one
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even one for a field that was set to the value it
            // already had.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id that setStatusPanelModel also reports through
        // notifyPropertyChanged; any other id is rejected with false. Null passes the cast and
        // unbinds the model; a value of another type throws ClassCastException.
        if (5 == variableId) {
            setStatusPanelModel((HomeStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatusPanelModel(@Nullable HomeStatusViewModel StatusPanelModel) {
        // The field is written before the bit is set, so the pass that sees 0x4000 reads the new
        // model.
        this.mStatusPanelModel = StatusPanelModel;
        synchronized(this) {
            // 0x4000 is in every mask, so a new model, or null, refreshes every view and
            // re-registers all fourteen observers against the new model's fields.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Called when an observable registered through updateRegistration under localFieldId reports a
     * change. The switch casts the object to the type held in that slot, and each handler sets bit
     * 1 << localFieldId; returning true asks for a rebind. Example: slot 12 holds temperature and
     * sets 0x1000.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusPanelModelWeatherIcon((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStatusPanelModelHomeBarCurrent((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeStatusPanelModelHomeWeek((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeStatusPanelModelWeatherWashCar((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeStatusPanelModelHomeDate((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeStatusPanelModelIsWifiConnected((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeStatusPanelModelWeatherAirIndex((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeStatusPanelModelWeatherStatus((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeStatusPanelModelHomeWifiText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeStatusPanelModelWeatherLayoutVisibility((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeStatusPanelModelIsBooleanLess((android.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeStatusPanelModelIsTheConnection((android.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeStatusPanelModelWeatherTemperature((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeStatusPanelModelIsBooleanPlus((android.databinding.ObservableBoolean) object, fieldId);
        }
        // An id outside 0 to 13 leaves the flags alone and asks for no rebind.
        return false;
    }
    /**
     * fieldId 0 is the id an observable reports when its whole value changes, as on set(); any
     * other property id is ignored. Slot 0 holds weatherIconUrl, and bit 0x1 reloads both weather
     * image views.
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
     * Slot 1 holds voiceVolume; bit 0x2 updates the seek-bar progress.
     */
    private boolean onChangeStatusPanelModelHomeBarCurrent(android.databinding.ObservableInt StatusPanelModelHomeBarCurrent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds deviceVersion; bit 0x4 updates autoHomeStatuesWeek's text.
     */
    private boolean onChangeStatusPanelModelHomeWeek(android.databinding.ObservableField<java.lang.String> StatusPanelModelHomeWeek, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds carWashTip; bit 0x8 updates textWashCar.
     */
    private boolean onChangeStatusPanelModelWeatherWashCar(android.databinding.ObservableField<java.lang.String> StatusPanelModelWeatherWashCar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds deviceName; bit 0x10 updates autoHomeStatuesDate's text.
     */
    private boolean onChangeStatusPanelModelHomeDate(android.databinding.ObservableField<java.lang.String> StatusPanelModelHomeDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds wifiEnabled; bit 0x20 picks the Wi-Fi drawable again.
     */
    private boolean onChangeStatusPanelModelIsWifiConnected(android.databinding.ObservableBoolean StatusPanelModelIsWifiConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds airQualityIndex; bit 0x40 calls setPm25 on mboundView6.
     */
    private boolean onChangeStatusPanelModelWeatherAirIndex(android.databinding.ObservableField<java.lang.Integer> StatusPanelModelWeatherAirIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds weatherCondition; bit 0x80 updates mboundView4.
     */
    private boolean onChangeStatusPanelModelWeatherStatus(android.databinding.ObservableField<java.lang.String> StatusPanelModelWeatherStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds wifiSsid; bit 0x100 updates textView3.
     */
    private boolean onChangeStatusPanelModelHomeWifiText(android.databinding.ObservableField<java.lang.String> StatusPanelModelHomeWifiText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds weatherVisible; bit 0x200 swaps the visibility of mboundView1 and mboundView7.
     */
    private boolean onChangeStatusPanelModelWeatherLayoutVisibility(android.databinding.ObservableField<java.lang.Boolean> StatusPanelModelWeatherLayoutVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 holds canVolumeDown; bit 0x400 sets autoImgVolumeReduce's enabled state.
     */
    private boolean onChangeStatusPanelModelIsBooleanLess(android.databinding.ObservableBoolean StatusPanelModelIsBooleanLess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds hotspotConnected; bit 0x800 picks the text of isTheConnection.
     */
    private boolean onChangeStatusPanelModelIsTheConnection(android.databinding.ObservableBoolean StatusPanelModelIsTheConnection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds temperature; bit 0x1000 updates mboundView3.
     */
    private boolean onChangeStatusPanelModelWeatherTemperature(android.databinding.ObservableField<java.lang.String> StatusPanelModelWeatherTemperature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 holds canVolumeUp; bit 0x2000 sets autoImgVolumeIncrease's enabled state.
     */
    private boolean onChangeStatusPanelModelIsBooleanPlus(android.databinding.ObservableBoolean StatusPanelModelIsBooleanPlus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it reads each needed value from the model into locals and
     * re-registers the matching observer, then it writes the values to the views. Each write is
     * guarded by the same mask as the read that produced its value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen together under the lock: a change arriving after this sets
        // bits in the now-cleared mDirtyFlags and leads to a later pass, so no update is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, 0 or false; when the model or one of its fields is null these
        // defaults are what reach the views.
        java.lang.String statusPanelModelWeatherIconGet = null;
        android.databinding.ObservableField<java.lang.String> statusPanelModelWeatherIcon = null;
        int statusPanelModelHomeBarCurrentGet = 0;
        android.databinding.ObservableInt statusPanelModelHomeBarCurrent = null;
        java.lang.String statusPanelModelHomeWeekGet = null;
        android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch statusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = null;
        java.lang.String androidStringAutoHomeConnectionTrueIsTheConnectionAndroidStringAutoHomeConnectionFalse = null;
        android.databinding.ObservableField<java.lang.String> statusPanelModelHomeWeek = null;
        android.view.View.OnClickListener statusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> statusPanelModelWeatherWashCar = null;
        android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch statusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = null;
        java.lang.String statusPanelModelWeatherTemperatureGet = null;
        android.view.View.OnClickListener statusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener statusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener statusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener = null;
        // The model is read once; a setStatusPanelModel during this pass only affects the next
        // pass, which it requests by setting 0x4000 again.
        com.baidu.baiduauto.home.HomeStatusViewModel statusPanelModel = mStatusPanelModel;
        android.databinding.ObservableField<java.lang.Boolean> statusPanelModelWeatherLayoutVisibility = null;
        boolean statusPanelModelIsBooleanLessGet = false;
        android.databinding.ObservableBoolean statusPanelModelIsBooleanLess = null;
        android.databinding.ObservableBoolean statusPanelModelIsTheConnection = null;
        int statusPanelModelWeatherLayoutVisibilityViewGONEViewVISIBLE = 0;
        java.lang.String statusPanelModelHomeDateGet = null;
        android.databinding.ObservableField<java.lang.String> statusPanelModelWeatherTemperature = null;
        boolean statusPanelModelIsBooleanPlusGet = false;
        android.databinding.ObservableBoolean statusPanelModelIsBooleanPlus = null;
        java.lang.String statusPanelModelWeatherStatusGet = null;
        android.databinding.ObservableField<java.lang.String> statusPanelModelHomeDate = null;
        boolean statusPanelModelIsWifiConnectedGet = false;
        android.databinding.ObservableBoolean statusPanelModelIsWifiConnected = null;
        android.graphics.drawable.Drawable statusPanelModelIsWifiConnectedAutoImgHomeWifiAndroidDrawableAutoHomeStatusWifi1AutoImgHomeWifiAndroidDrawableAutoHomeStatusWifiUnconnect = null;
        android.view.View.OnClickListener statusPanelModelOnClickConnectionAndroidViewViewOnClickListener = null;
        int statusPanelModelWeatherLayoutVisibilityViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<java.lang.String> statusPanelModelHomeWifiText = null;
        android.databinding.ObservableField<java.lang.Integer> statusPanelModelWeatherAirIndex = null;
        boolean statusPanelModelIsTheConnectionGet = false;
        boolean statusPanelModelIsTheConnectionBooleanTrue = false;
        android.databinding.ObservableField<java.lang.String> statusPanelModelWeatherStatus = null;
        java.lang.String statusPanelModelWeatherWashCarGet = null;
        android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged statusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = null;
        int androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherAirIndexGet = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherLayoutVisibilityGet = false;
        java.lang.String statusPanelModelHomeWifiTextGet = null;
        java.lang.Integer statusPanelModelWeatherAirIndexGet = null;
        java.lang.Boolean statusPanelModelWeatherLayoutVisibilityGet = null;

        // 0xc001 is full refresh (0x8000), new model (0x4000) or a weatherIconUrl change (0x1).
        // Example: flags of 0x1000 (only temperature changed) give 0x1000 & 0xc001 = 0, so the
        // icon is neither reloaded nor re-registered.
        if ((dirtyFlags & 0xc001L) != 0) {

            if ((dirtyFlags & 0xc001L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.weatherIcon
                        statusPanelModelWeatherIcon = statusPanelModel.weatherIconUrl;
                    }
                    // Slot 0 now watches the field just read and no longer watches a previous
                    // model's field; with a null model the field is null and the slot is cleared,
                    // so an old model can no longer trigger rebinds.
                    updateRegistration(0, statusPanelModelWeatherIcon);


                    if (statusPanelModelWeatherIcon != null) {
                        // read statusPanelModel.weatherIcon.get()
                        statusPanelModelWeatherIconGet = statusPanelModelWeatherIcon.get();
                    }
            }
        }
        // Only 0xc000: the handler holders depend on the model object alone, not on any of its
        // fields, so field changes never rebuild them.
        if ((dirtyFlags & 0xc000L) != 0) {

                // With a null model these locals stay null, and the views below receive null
                // listeners, which detaches the old model's handlers.
                if (statusPanelModel != null) {
                    // read statusPanelModel::onSeekBarStopTrackingTouch
                    statusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = (((mStatusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch == null) ? (mStatusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = new OnStopTrackingTouchImpl()) : mStatusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch).setValue(statusPanelModel));
                    // read statusPanelModel::onVolumeOffClick
                    statusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener = (((mStatusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener == null) ? (mStatusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mStatusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener).setValue(statusPanelModel));
                    // read statusPanelModel::onStartTrackingTouch
                    statusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = (((mStatusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch == null) ? (mStatusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = new OnStartTrackingTouchImpl()) : mStatusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch).setValue(statusPanelModel));
                    // read statusPanelModel::onVolumeUpClick
                    statusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener = (((mStatusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener == null) ? (mStatusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mStatusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener).setValue(statusPanelModel));
                    // read statusPanelModel::onVolumeDownClick
                    statusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener = (((mStatusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener == null) ? (mStatusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mStatusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener).setValue(statusPanelModel));
                    // read statusPanelModel::onWifiSettingsClick
                    statusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener = (((mStatusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener == null) ? (mStatusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mStatusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener).setValue(statusPanelModel));
                    // read statusPanelModel::onProgressChanged
                    statusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = (((mStatusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged == null) ? (mStatusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = new OnProgressChangedImpl()) : mStatusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged).setValue(statusPanelModel));
                    // read statusPanelModel::onTransferClick
                    statusPanelModelOnClickConnectionAndroidViewViewOnClickListener = (((mStatusPanelModelOnClickConnectionAndroidViewViewOnClickListener == null) ? (mStatusPanelModelOnClickConnectionAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mStatusPanelModelOnClickConnectionAndroidViewViewOnClickListener).setValue(statusPanelModel));
                }
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            if ((dirtyFlags & 0xc002L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.voiceVolume
                        statusPanelModelHomeBarCurrent = statusPanelModel.voiceVolume;
                    }
                    // ObservableInt.get() returns a primitive, so no unboxing step is needed; a
                    // null model leaves the progress at 0.
                    updateRegistration(1, statusPanelModelHomeBarCurrent);


                    if (statusPanelModelHomeBarCurrent != null) {
                        // read statusPanelModel.voiceVolume.get()
                        statusPanelModelHomeBarCurrentGet = statusPanelModelHomeBarCurrent.get();
                    }
            }
        }
        // The same read, register and get steps repeat for each remaining slot; only the slot
        // number, the mask and any derived value differ.
        if ((dirtyFlags & 0xc004L) != 0) {

            if ((dirtyFlags & 0xc004L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.deviceVersion
                        statusPanelModelHomeWeek = statusPanelModel.deviceVersion;
                    }
                    updateRegistration(2, statusPanelModelHomeWeek);


                    if (statusPanelModelHomeWeek != null) {
                        // read statusPanelModel.deviceVersion.get()
                        statusPanelModelHomeWeekGet = statusPanelModelHomeWeek.get();
                    }
            }
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            if ((dirtyFlags & 0xc008L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.carWashTip
                        statusPanelModelWeatherWashCar = statusPanelModel.carWashTip;
                    }
                    updateRegistration(3, statusPanelModelWeatherWashCar);


                    if (statusPanelModelWeatherWashCar != null) {
                        // read statusPanelModel.carWashTip.get()
                        statusPanelModelWeatherWashCarGet = statusPanelModelWeatherWashCar.get();
                    }
            }
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            if ((dirtyFlags & 0xc010L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.deviceName
                        statusPanelModelHomeDate = statusPanelModel.deviceName;
                    }
                    updateRegistration(4, statusPanelModelHomeDate);


                    if (statusPanelModelHomeDate != null) {
                        // read statusPanelModel.deviceName.get()
                        statusPanelModelHomeDateGet = statusPanelModelHomeDate.get();
                    }
            }
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            if ((dirtyFlags & 0xc020L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.wifiEnabled
                        statusPanelModelIsWifiConnected = statusPanelModel.wifiEnabled;
                    }
                    // A null model or field leaves the flag false, so the unconnected drawable is
                    // chosen; both drawables are loaded through autoImgHomeWifi's resources.
                    updateRegistration(5, statusPanelModelIsWifiConnected);


                    if (statusPanelModelIsWifiConnected != null) {
                        // read statusPanelModel.wifiEnabled.get()
                        statusPanelModelIsWifiConnectedGet = statusPanelModelIsWifiConnected.get();
                    }
                if((dirtyFlags & 0xc020L) != 0) {
                    if(statusPanelModelIsWifiConnectedGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read statusPanelModel.wifiEnabled.get() ? @drawable/auto_home_status_wifi1 : @drawable/auto_home_status_wifi_unconnect
                    statusPanelModelIsWifiConnectedAutoImgHomeWifiAndroidDrawableAutoHomeStatusWifi1AutoImgHomeWifiAndroidDrawableAutoHomeStatusWifiUnconnect = statusPanelModelIsWifiConnectedGet ? getDrawableFromResource(autoImgHomeWifi, R.drawable.auto_home_status_wifi1) : getDrawableFromResource(autoImgHomeWifi, R.drawable.auto_home_status_wifi_unconnect);
            }
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            if ((dirtyFlags & 0xc040L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.airQualityIndex
                        statusPanelModelWeatherAirIndex = statusPanelModel.airQualityIndex;
                    }
                    // airQualityIndex holds an Integer that may be null; safeUnbox below turns
                    // null into 0, so setPm25 gets 0 for a missing index.
                    updateRegistration(6, statusPanelModelWeatherAirIndex);


                    if (statusPanelModelWeatherAirIndex != null) {
                        // read statusPanelModel.airQualityIndex.get()
                        statusPanelModelWeatherAirIndexGet = statusPanelModelWeatherAirIndex.get();
                    }


                    // read android.databinding.ViewDataBinding.safeUnbox(statusPanelModel.airQualityIndex.get())
                    androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherAirIndexGet = android.databinding.ViewDataBinding.safeUnbox(statusPanelModelWeatherAirIndexGet);
            }
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            if ((dirtyFlags & 0xc080L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.weatherCondition
                        statusPanelModelWeatherStatus = statusPanelModel.weatherCondition;
                    }
                    updateRegistration(7, statusPanelModelWeatherStatus);


                    if (statusPanelModelWeatherStatus != null) {
                        // read statusPanelModel.weatherCondition.get()
                        statusPanelModelWeatherStatusGet = statusPanelModelWeatherStatus.get();
                    }
            }
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            if ((dirtyFlags & 0xc100L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.wifiSsid
                        statusPanelModelHomeWifiText = statusPanelModel.wifiSsid;
                    }
                    updateRegistration(8, statusPanelModelHomeWifiText);


                    if (statusPanelModelHomeWifiText != null) {
                        // read statusPanelModel.wifiSsid.get()
                        statusPanelModelHomeWifiTextGet = statusPanelModelHomeWifiText.get();
                    }
            }
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            if ((dirtyFlags & 0xc200L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.weatherVisible
                        statusPanelModelWeatherLayoutVisibility = statusPanelModel.weatherVisible;
                    }
                    // weatherVisible holds a Boolean; safeUnbox turns null into false. Example:
                    // true gives mboundView1 VISIBLE and mboundView7 GONE; false or null gives
                    // mboundView1 GONE and mboundView7 VISIBLE, so exactly one of them shows.
                    updateRegistration(9, statusPanelModelWeatherLayoutVisibility);


                    if (statusPanelModelWeatherLayoutVisibility != null) {
                        // read statusPanelModel.weatherVisible.get()
                        statusPanelModelWeatherLayoutVisibilityGet = statusPanelModelWeatherLayoutVisibility.get();
                    }


                    // read android.databinding.ViewDataBinding.safeUnbox(statusPanelModel.weatherVisible.get())
                    androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherLayoutVisibilityGet = android.databinding.ViewDataBinding.safeUnbox(statusPanelModelWeatherLayoutVisibilityGet);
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


                    // read android.databinding.ViewDataBinding.safeUnbox(statusPanelModel.weatherVisible.get()) ? View.GONE : View.VISIBLE
                    statusPanelModelWeatherLayoutVisibilityViewGONEViewVISIBLE = ((androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherLayoutVisibilityGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read android.databinding.ViewDataBinding.safeUnbox(statusPanelModel.weatherVisible.get()) ? View.VISIBLE : View.GONE
                    statusPanelModelWeatherLayoutVisibilityViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherLayoutVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            if ((dirtyFlags & 0xc400L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.canVolumeDown
                        statusPanelModelIsBooleanLess = statusPanelModel.canVolumeDown;
                    }
                    updateRegistration(10, statusPanelModelIsBooleanLess);


                    if (statusPanelModelIsBooleanLess != null) {
                        // read statusPanelModel.canVolumeDown.get()
                        statusPanelModelIsBooleanLessGet = statusPanelModelIsBooleanLess.get();
                    }
            }
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            if ((dirtyFlags & 0xc800L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.hotspotConnected
                        statusPanelModelIsTheConnection = statusPanelModel.hotspotConnected;
                    }
                    // The comparison with true on the primitive value equals the value itself; it
                    // chooses between the auto_home_connection_true and auto_home_connection_false
                    // strings from isTheConnection's resources, so a null model shows the false
                    // string.
                    updateRegistration(11, statusPanelModelIsTheConnection);


                    if (statusPanelModelIsTheConnection != null) {
                        // read statusPanelModel.hotspotConnected.get()
                        statusPanelModelIsTheConnectionGet = statusPanelModelIsTheConnection.get();
                    }


                    // read statusPanelModel.hotspotConnected.get() == true
                    statusPanelModelIsTheConnectionBooleanTrue = (statusPanelModelIsTheConnectionGet) == (true);
                if((dirtyFlags & 0xc800L) != 0) {
                    if(statusPanelModelIsTheConnectionBooleanTrue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read @string/auto_home_connection_true or @string/auto_home_connection_false
                    androidStringAutoHomeConnectionTrueIsTheConnectionAndroidStringAutoHomeConnectionFalse = ((statusPanelModelIsTheConnectionBooleanTrue) ? (isTheConnection.getResources().getString(R.string.auto_home_connection_true)) : (isTheConnection.getResources().getString(R.string.auto_home_connection_false)));
            }
        }
        // 0xd000 is 0x8000 | 0x4000 | 0x1000. Example: flags of 0x1000 give 0x1000 & 0xd000 =
        // 0x1000, so temperature is read and mboundView3 is rewritten.
        if ((dirtyFlags & 0xd000L) != 0) {

            if ((dirtyFlags & 0xd000L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.temperature
                        statusPanelModelWeatherTemperature = statusPanelModel.temperature;
                    }
                    updateRegistration(12, statusPanelModelWeatherTemperature);


                    if (statusPanelModelWeatherTemperature != null) {
                        // read statusPanelModel.temperature.get()
                        statusPanelModelWeatherTemperatureGet = statusPanelModelWeatherTemperature.get();
                    }
            }
        }
        // 0xe000 is 0x8000 | 0x4000 | 0x2000, the canVolumeUp bit plus the two refresh bits.
        if ((dirtyFlags & 0xe000L) != 0) {

            if ((dirtyFlags & 0xe000L) != 0) {

                    if (statusPanelModel != null) {
                        // read statusPanelModel.canVolumeUp
                        statusPanelModelIsBooleanPlus = statusPanelModel.canVolumeUp;
                    }
                    updateRegistration(13, statusPanelModelIsBooleanPlus);


                    if (statusPanelModelIsBooleanPlus != null) {
                        // read statusPanelModel.canVolumeUp.get()
                        statusPanelModelIsBooleanPlusGet = statusPanelModelIsBooleanPlus.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc010L) != 0) {

            // The write phase starts here; each view is written under the mask used when its value
            // was read, so a value is never applied without being read in this same pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.autoHomeStatuesDate, statusPanelModelHomeDateGet);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.autoHomeStatuesWeek, statusPanelModelHomeWeekGet);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            // Progress follows voiceVolume; a null model sets it to 0.
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.autoHomeVolumeBar, statusPanelModelHomeBarCurrentGet);
        }
        if ((dirtyFlags & 0xc000L) != 0) {

            // Start, stop and progress callbacks all go to the model; the null
            // InverseBindingListener means the binding itself never copies the bar's progress back
            // into voiceVolume, so the model's onProgressChanged is the only route back.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.autoHomeVolumeBar, statusPanelModelOnSeekBarStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch, statusPanelModelOnSeekBarStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch, statusPanelModelOnSeekBarProgressAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged, (android.databinding.InverseBindingListener)null);
            // Mute icon goes to onVolumeOffClick, increase to onVolumeUpClick, reduce to
            // onVolumeDownClick, mboundView15 to onTransferClick and mboundView17 to
            // onWifiSettingsClick.
            this.autoImgVolumJing.setOnClickListener(statusPanelModelOnClickVolumeMuteAndroidViewViewOnClickListener);
            this.autoImgVolumeIncrease.setOnClickListener(statusPanelModelOnClickVolumeIncreaseAndroidViewViewOnClickListener);
            this.autoImgVolumeReduce.setOnClickListener(statusPanelModelOnClickVolumeReduceAndroidViewViewOnClickListener);
            this.mboundView15.setOnClickListener(statusPanelModelOnClickConnectionAndroidViewViewOnClickListener);
            this.mboundView17.setOnClickListener(statusPanelModelOnClickWifiBtnAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            // The drawable was chosen from wifiEnabled during the read phase.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.autoImgHomeWifi, statusPanelModelIsWifiConnectedAutoImgHomeWifiAndroidDrawableAutoHomeStatusWifi1AutoImgHomeWifiAndroidDrawableAutoHomeStatusWifiUnconnect);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            // Enabled state follows canVolumeUp; with a null model the button is disabled.
            this.autoImgVolumeIncrease.setEnabled(statusPanelModelIsBooleanPlusGet);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            // Enabled state follows canVolumeDown; with a null model the button is disabled.
            this.autoImgVolumeReduce.setEnabled(statusPanelModelIsBooleanLessGet);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.isTheConnection, androidStringAutoHomeConnectionTrueIsTheConnectionAndroidStringAutoHomeConnectionFalse);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            // Both values come from one unboxed flag, so these two layouts always take opposite
            // states.
            this.mboundView1.setVisibility(statusPanelModelWeatherLayoutVisibilityViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(statusPanelModelWeatherLayoutVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, statusPanelModelWeatherTemperatureGet);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, statusPanelModelWeatherStatusGet);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            // Receives the unboxed int, 0 when the index is null.
            this.mboundView6.setPm25(androidDatabindingViewDataBindingSafeUnboxStatusPanelModelWeatherAirIndexGet);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            // Both image views load from the same URL string; when it is null, loadWeatherIcon
            // receives null for each.
            com.baidu.baiduauto.home.HomeStatusViewModel.loadWeatherIcon(this.mboundView8, statusPanelModelWeatherIconGet);
            com.baidu.baiduauto.home.HomeStatusViewModel.loadWeatherIcon(this.weatherIcon, statusPanelModelWeatherIconGet);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            // Shows wifiSsid, or null text with no model.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, statusPanelModelHomeWifiTextGet);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            // Shows carWashTip, or null text with no model.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textWashCar, statusPanelModelWeatherWashCarGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that onClick calls; it is replaced on every pass that sees a 0xc000 bit.
         */
        private HomeStatusViewModel value;
        /**
         * Returns null for a null model so the view gets no listener instead of one with nothing
         * to call; otherwise returns this, so the cached instance goes straight to the view.
         */
        public OnClickListenerImpl setValue(HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a view that received this instance from setValue, which hands
            // it out only for a non-null model; the view is passed through unchanged.
            this.value.onVolumeOffClick(arg0); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl; forwards clicks on autoImgVolumeIncrease to
     * onVolumeUpClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private HomeStatusViewModel value;
        public OnClickListenerImpl1 setValue(HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVolumeUpClick(arg0); 
        }
    }
    /**
     * Same shape; forwards clicks on autoImgVolumeReduce to onVolumeDownClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private HomeStatusViewModel value;
        public OnClickListenerImpl2 setValue(HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVolumeDownClick(arg0); 
        }
    }
    /**
     * Same shape; forwards clicks on mboundView17 to onWifiSettingsClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private HomeStatusViewModel value;
        public OnClickListenerImpl3 setValue(HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onWifiSettingsClick(arg0); 
        }
    }
    /**
     * Same shape; forwards clicks on mboundView15 to onTransferClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private HomeStatusViewModel value;
        public OnClickListenerImpl4 setValue(HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTransferClick(arg0); 
        }
    }
    /**
     * Passes the seek bar, the new progress and the from-user flag to the model's
     * onProgressChanged unchanged.
     */
    public static class OnProgressChangedImpl implements android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private HomeStatusViewModel value;
        public OnProgressChangedImpl setValue(HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            this.value.onProgressChanged(arg0, arg1, arg2); 
        }
    }
    /**
     * Forwards the start of a drag on the volume bar to the model.
     */
    public static class OnStartTrackingTouchImpl implements android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        private HomeStatusViewModel value;
        public OnStartTrackingTouchImpl setValue(HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onStartTrackingTouch(arg0); 
        }
    }
    /**
     * Forwards the end of a drag on the volume bar to the model.
     */
    public static class OnStopTrackingTouchImpl implements android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private HomeStatusViewModel value;
        public OnStopTrackingTouchImpl setValue(HomeStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onStopTrackingTouch(arg0); 
        }
    }
}
