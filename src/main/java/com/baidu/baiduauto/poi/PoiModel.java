/*
 * Holds the observable state of the POI page, which the layout binds and the page's callbacks
 * watch. loadPoi first sets the values known from the tap or the arguments and clears the previous
 * detail. When there is a uid, it also starts a detail fetch and a timeout. Results are applied
 * only while the model still shows the same uid and is still loading, so late answers for an
 * earlier POI are dropped. The title is the name enlarged by a span plus the type; the subtitle
 * joins the formatted distance from the current location with the address.
 */
package com.baidu.baiduauto.poi;

import android.databinding.ObservableField;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.place.PlaceUtils;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comjni.tools.AppTools;

public class PoiModel {
    private static final String TAG = PoiModel.class.getName();
    /**
     * Loading is cleared this many milliseconds after a fetch starts if no detail has arrived.
     */
    private static final int TIMEOUT_MS = 5000;

    /**
     * All fields start null; favorite and loading hold no value until the first loadPoi runs past
     * its uid check.
     */
    public ObservableField<String> uid;
    public ObservableField<String> puid;
    public ObservableField<String> name;
    public ObservableField<Spanned> title;
    public ObservableField<Point> location;
    public ObservableField<String> subtitle;
    public ObservableField<Boolean> favorite;
    public ObservableField<PoiDetailInfo> poiDetail;
    public ObservableField<Inf> poiInfo;
    public ObservableField<Boolean> loading;

    private PoiDetailFetcher detailFetcher;

    public PoiModel() {
        uid = new ObservableField<>();
        puid = new ObservableField<>();
        name = new ObservableField<>();
        title = new ObservableField<>();
        location = new ObservableField<>();
        subtitle = new ObservableField<>();
        favorite = new ObservableField<>();
        poiDetail = new ObservableField<>();
        poiInfo = new ObservableField<>();
        loading = new ObservableField<>();
        detailFetcher = new PoiDetailFetcher();
    }

    private static Spanned buildTitle(String poiname, String poitype) {
        Spanned spanText = Html.fromHtml(poiname + " " + poitype);
        SpannableString spannableString = new SpannableString(spanText);
        // The span covers the name as Html.fromHtml shows it, which may be shorter than the raw
        // name, e.g. "A&amp;B" becomes "A&B".
        spannableString.setSpan(new RelativeSizeSpan(1.555f), 0, Html.fromHtml(poiname).length(), 0);
        return spannableString;
    }

    /**
     * For example, "350m" and "Main St" give "350m | Main St". When either part is empty, the two
     * are joined without a separator, so an unknown distance gives just the address.
     */
    private static String buildSubtitle(double distance, String address) {
        String distText = formatDistance(distance);
        if (TextUtils.isEmpty(distText) || TextUtils.isEmpty(address)) {
            return distText + address;
        } else {
            return distText + " | " + address;
        }
    }

    /**
     * Examples: 1234 becomes (int)12.34 = 12, then 1200 / 1000.0, giving "1.2km"; 100000 is not
     * above the limit and gives "100.0km"; 1000 gives "1000m". Anything above 100 km, or 0 and
     * below, gives "".
     */
    private static String formatDistance(double distance) {
        if (distance > 100000) {
            return "";
        } else if (distance > 1000) {
            double d = (int)(distance / 100) * 100 / 1000.0;
            return String.valueOf(d) + "km";
        } else if (distance > 0) {
            return String.valueOf((int)distance) + "m";
        } else {
            return "";
        }
    }

    /**
     * Returns 0 when there is no valid location, which formatDistance turns into an empty
     * distance.
     */
    private static double distanceFromMe(Point poiLoc) {
        double distance = 0;
        if (LocationManager.getInstance().isLocationValid()) {
            Point myPoint = new Point();
            myPoint.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            myPoint.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
            distance = AppTools.getDistanceByMc(poiLoc, myPoint);
        }
        return distance;
    }

    public void loadPoi(final String uid, String puid, String name,
                        Boolean isFav, int x, int y) {
        // Loading the uid already shown does nothing. Two nulls also count as equal, so a null uid
        // is skipped while the current uid is null, the very first load included.
        if (TextUtils.equals(this.uid.get(), uid)) {
            return;
        }

        // update model with known values
        this.uid.set(uid);
        this.puid.set(puid);
        this.name.set(name);
        this.title.set(buildTitle(name, ""));
        this.location.set(new Point(x, y));
        this.subtitle.set(buildSubtitle(distanceFromMe(this.location.get()), ""));
        this.favorite.set(isFav);

        // clear values from last ones
        this.poiDetail.set(null);
        this.poiInfo.set(null);

        // An empty uid has no detail to fetch, so loading ends at once and no timeout is
        // scheduled.
        if (TextUtils.isEmpty(uid)) {
            this.loading.set(false);
            return;
        }

        this.loading.set(true);
        detailFetcher.fetchPoiDetail(uid, name, x, y,
                new PoiDetailFetcher.DetailCallback() {
            @Override
            public void onSuccess(Inf inf, PoiDetailInfo poiDetail) {
                // The uid was captured at call time, so a reply for an earlier POI, or one
                // arriving after the timeout, is ignored.
                if (TextUtils.equals(uid, PoiModel.this.uid.get())
                        && PoiModel.this.loading.get()) {
                    applyDetail(inf, poiDetail);
                }
            }

            @Override
            public void onFailure() {
                if (TextUtils.equals(uid, PoiModel.this.uid.get())
                        && PoiModel.this.loading.get()) {
                    PoiModel.this.loading.set(false);
                }
            }
        });

        // stop loading after a timeout
        LooperTask task = new LooperTask() {
            @Override
            public void run() {
                if (TextUtils.equals(uid, PoiModel.this.uid.get())
                        && PoiModel.this.loading.get()) {
                    PoiModel.this.loading.set(false);
                }
            }
        };
        // The timeout clears loading only if this uid is still shown and still loading.
        task.setDelay(TIMEOUT_MS);
        LooperManager.executeTask(Module.POI_DETAIL_MODULE,
                task, ScheduleConfig.forData());
    }

    /**
     * The fetched name replaces the tapped one, the title gains the POI type, and the subtitle
     * gains the address. Favorite is recomputed from the stored favorites, which overrides the
     * value passed to loadPoi.
     */
    private void applyDetail(Inf inf, PoiDetailInfo poiDetail) {
        name.set(poiDetail.name);
        title.set(buildTitle(poiDetail.name, poiDetail.poi_type_text));
        subtitle.set(buildSubtitle(distanceFromMe(location.get()),
                poiDetail.addr));
        poiInfo.set(inf);
        this.poiDetail.set(poiDetail);

        loading.set(false);
        favorite.set(PlaceUtils.isHaveFav(poiDetail));
    }
}
