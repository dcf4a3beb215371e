package com.baidu.hicar.poi;

import android.databinding.ObservableField;
import android.text.Spanned;

import com.baidu.baiduauto.poi.PoiModel;
import com.baidu.entity.pb.Inf;

/**
 * The HiCar POI card's model: the car POI model, whose observables it offers under the names the
 * HiCar card binds.
 */
public class PoiPageModel extends PoiModel {
    public final ObservableField<Spanned> fullName = title;
    public final ObservableField<String> description = subtitle;
    public final ObservableField<Boolean> isFavorite = favorite;
    public final ObservableField<Inf> poiInf = poiInfo;
    public final ObservableField<Boolean> isLoading = loading;
    public final ObservableField<String> currentUid = uid;
}
