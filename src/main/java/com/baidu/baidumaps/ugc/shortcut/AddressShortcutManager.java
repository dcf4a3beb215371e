/*
 * Stores and reads the user's saved places for route shortcuts. Home, company, their suggested
 * variants, personal info and travel preferences go through UdcCenter. The extra user-added
 * addresses and the shortcut and dialog flags live in a "route_config" Preferences store.
 * User-added entries are kept as two parallel strings, one of names and one of geo strings, with
 * the separator after each entry, so the i-th name pairs with the i-th geo. Each method that edits
 * one of these strings rewrites the other in the same pass. The route-node getters turn either
 * source into RouteNodeInfo objects for route planning.
 */
package com.baidu.baidumaps.ugc.shortcut;

import android.text.TextUtils;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.mertialcenter.UdcCenter;
import com.baidu.mapframework.mertialcenter.model.UdcModel;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;

public class AddressShortcutManager {
    public static final String KEY_USER_ADD_ADDRESS = "shortcut_user_add_address";
    public static final String EMPTY = "";
    public static final String KEY_COMPLETED_PERSONAL_INFO_PREFIX = "completed_personal_info_";
    public static final String KEY_IS_SHOW_ALERT_DIALOG = "is_show_alert_dialog";
    public static final String KEY_DIG_COMMON_ADDRESS_SHOW = "dig_common_address_show";
    public static final String KEY_SHORTCUT_TRAVEL_PREF_VERSION = "shortcut_travel_pref_version";
    public static final String KEY_SHORTCUT_TRAVEL_PREF_DRIVE = "shortcut_travel_pref_drive";

    /**
     * Created eagerly when the class loads, which also builds the preferences store, so AppContext
     * must already hold a context before the first getInstance call.
     */
    private static AddressShortcutManager INSTANCE = new AddressShortcutManager();
    public static final String KEY_SHORTCUT_HOME_ADDRESS = "shortcut_home_address";
    public static final String KEY_SHORTCUT_HOME_GEO = "shortcut_home_geo";
    public static final String KEY_SHORTCUT_HOME_VERSION = "shortcut_home_version";
    public static final String KEY_SHORTCUT_COMPANY_ADDRESS = "shortcut_company_address";
    public static final String KEY_SHORTCUT_COMPANY_GEO = "shortcut_company_geo";
    public static final String KEY_SHORTCUT_COMPANY_VERSION = "shortcut_company_version";
    public static final String KEY_SHORTCUT_PERSONAL_INFO_GENDER = "shortcut_personal_info_gender";
    public static final String KEY_SHORTCUT_PERSONAL_INFO_BIRTH_YEAR = "shortcut_personal_info_brith_year";
    public static final String KEY_SHORTCUT_PERSONAL_INFO_BIRTH_MONTH ="shortcut_personal_info_brith_month";
    public static final String KEY_SHORTCUT_PERSONAL_INFO_BIRTH_DAY = "shortcut_personal_info_brith_day";
    public static final String KEY_SHORTCUT_PERSONAL_INFO_PROFILE = "shortcut_personal_info_profile";
    public static final String KEY_SHORTCUT_PERSONAL_INFO_VERSION = "shortcut_personal_info_version";
    public static final String KEY_HOME_UID = "home_uid";
    public static final String KEY_COMPANY_UID = "company_uid";

    // Joins the stored user-added addresses and their geo strings
    private String addressSeparator = "###";
    /**
     * Holds the user-added lists and the flags, keyed by the constants above and by literal key
     * strings; home and company records themselves are read from and written to UdcCenter.
     */
    private Preferences preferences = Preferences.build(AppContext.getContext(), "route_config");

    private AddressShortcutManager() {}

    public static AddressShortcutManager getInstance() {
        return INSTANCE;
    }

    /**
     * Writes only the preferences key; getHomeUid reads the uid from the UdcCenter home record
     * instead.
     */
    public void setHomeUid(String uid) {
        preferences.putString(KEY_HOME_UID, uid);
    }

    public void setCompanyUid(String uid) {
        preferences.putString(KEY_COMPANY_UID, uid);
    }

    /**
     * Returns an item with empty address and geo when UdcCenter has no home, so callers always get
     * a non-null item; otherwise the name is paired with its x,y point converted to a geo string.
     */
    public AddressItem getHomeShortcut() {
        UdcModel.AddressInfo address = UdcCenter.getData(new String[]{}).getHome();
        if (address == null) {
            return new AddressItem(EMPTY, EMPTY);
        }
        return new AddressItem(address.name,
                CoordinateUtil.pointToGeoString(new Point(address.x, address.y)));
    }

    public UdcModel.AddressInfo getHomeAddressInfo() {
        return UdcCenter.getData(new String[]{}).getHome();
    }

    /**
     * Copies the drive, bus, bike and taxi values of the UdcCenter travel record into a new
     * TravelPrefs.
     */
    public TravelPrefs getTravelPrefs() {
        UdcModel.TravelPref travelpref = UdcCenter.getData(new String[]{}).getTravelPref();
        return new TravelPrefs(travelpref.drive, travelpref.bus, travelpref.bike, travelpref.taxi);
    }

    /**
     * Same empty fallback and point-to-geo conversion as getHomeShortcut, applied to the company
     * record.
     */
    public AddressItem getCompanyShortcut() {
        UdcModel.AddressInfo address = UdcCenter.getData(new String[]{}).getCompany();
        if (address == null) {
            return new AddressItem(EMPTY, EMPTY);
        }
        return new AddressItem(address.name,
                CoordinateUtil.pointToGeoString(new Point(address.x, address.y)));
    }

    public UdcModel.AddressInfo getCompanyAddressInfo() {
        return UdcCenter.getData(new String[]{}).getCompany();
    }

    /**
     * Splits both stored strings on the separator and pairs entries by index, stopping at the
     * shorter array so unequal counts cannot index past either. Split drops trailing empty pieces,
     * so "A###B###" gives two names. With nothing stored, splitting an empty string yields one
     * empty piece, so the result holds one item whose address and geo are both empty.
     */
    public AddressItem[] getUserAddresses() {
        String addrs = preferences.getString(KEY_USER_ADD_ADDRESS, EMPTY);
        String geos = preferences.getString("shortcut_user_add_geo", EMPTY);

        String[] addr = addrs.split(addressSeparator);
        String[] geo = geos.split(addressSeparator);

        int len;
        if (addr.length > geo.length) {
            len = geo.length;
        } else {
            len = addr.length;
        }
        AddressItem[] items = new AddressItem[len];

        for (int i = 0; i < len; i++) {
            items[i] = new AddressItem(addr[i], geo[i]);
        }
        return items;
    }

    /**
     * Delegates with an empty uid; a null item throws on the field access.
     */
    public void setHomeAddress(AddressItem item) {
        setHomeAddress(item.address, item.geo);
    }

    public void setHomeAddress(String addr, String geo) {
        setHomeAddress(addr, geo, "");
    }

    /**
     * Does nothing unless both name and geo are non-empty. The geo string is converted to integer
     * coordinates and sent to UdcCenter.update in a model that holds only the home record.
     */
    public void setHomeAddress(String addr, String geo, String uid) {
        if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(geo)) {
            return;
        }
        UdcModel udcModel = new UdcModel();
        Point point = CoordinateUtil.geoStringToPoint(geo);
        udcModel.setHome(new UdcModel.AddressInfo(addr, point.getIntX(), point.getIntY(), uid));
        UdcCenter.update(udcModel);
    }

    /**
     * Empty string when no home record is stored.
     */
    public String getHomeUid() {
        UdcModel.AddressInfo address = getHomeAddressInfo();
        return address == null ? "" : address.uid;
    }

    public String getCompanyUid() {
        UdcModel.AddressInfo address = getCompanyAddressInfo();
        return address == null ? "" : address.uid;
    }

    public void setCompanyAddress(AddressItem item) {
        setCompanyAddress(item.address, item.geo);
    }

    public void setCompanyAddress(String addr, String geo) {
        setCompanyAddress(addr, geo, "");
    }

    /**
     * Mirrors the three-argument setHomeAddress for the company record, with the same empty-input
     * guard.
     */
    public void setCompanyAddress(String addr, String geo, String uid) {
        if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(geo)) {
            return;
        }
        UdcModel udcModel = new UdcModel();
        Point point = CoordinateUtil.geoStringToPoint(geo);
        udcModel.setCompany(new UdcModel.AddressInfo(addr, point.getIntX(), point.getIntY(), uid));
        UdcCenter.update(udcModel);
    }

    /**
     * Only the name string is checked, not the geo string.
     */
    public boolean hasUserAddresses() {
        String addrs = preferences.getString(KEY_USER_ADD_ADDRESS, EMPTY);
        return !TextUtils.isEmpty(addrs);
    }

    /**
     * Restores first-run shortcut state. Click and sent flags are cleared, the three shortcut
     * dialogs and the tip are enabled again, and both user-added strings are emptied together so
     * they stay paired.
     */
    public void resetShortcuts() {
        preferences.putBoolean("home_addr_click", false);
        preferences.putBoolean("company_addr_click", false);
        preferences.putBoolean("user_add_addr_click", false);

        preferences.putBoolean("show_home_shortcut_dlg", true);
        preferences.putBoolean("show_company_shortcut_dlg", true);
        preferences.putBoolean("show_user_add_shortcut_dlg", true);

        preferences.putBoolean("home_shortcut_send", false);
        preferences.putBoolean("company_shortcut_send", false);
        preferences.putBoolean("user_add_shortcut_send", false);

        preferences.putBoolean("shortcut_tip_visible", true);

        preferences.putString(KEY_USER_ADD_ADDRESS, EMPTY);
        preferences.putString("shortcut_user_add_geo", EMPTY);
    }

    /**
     * Rebuilds both strings, keeping only entries whose name differs from addr, so every entry
     * with that name is removed along with the geo at the same index. Example: names "A###B###"
     * and geos "g1###g2###" with addr "A" become "B###" and "g2###". The geo split uses limit -1,
     * which keeps a trailing empty piece, but only indexes of the name array are read.
     */
    public void removeUserAddress(String addr) {
        if (TextUtils.isEmpty(addr)) {
            return;
        }
        String oldGeo = preferences.getString("shortcut_user_add_geo", EMPTY);
        String oldAddr = preferences.getString(KEY_USER_ADD_ADDRESS, EMPTY);
        String[] addrs = oldAddr.split(addressSeparator);
        String[] geos = oldGeo.split(addressSeparator, -1);
        String newAddrs = "";
        String newGeos = "";
        for (int i = 0; i < addrs.length; i++) {
            if (!TextUtils.equals(addrs[i], addr)) {
                newAddrs += addrs[i] + addressSeparator;
                newGeos += geos[i] + addressSeparator;
            }
        }
        preferences.putString(KEY_USER_ADD_ADDRESS, newAddrs);
        preferences.putString("shortcut_user_add_geo", newGeos);
    }

    /**
     * Replaces, in place, every entry named oldaddr with the new name and geo, leaving the order
     * and the other pairs unchanged. Only the two names are checked for emptiness, so the geo is
     * stored as given.
     */
    public void updateUserAddress(String oldaddr, String addr, String geo) {
        if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(oldaddr)) {
            return;
        }
        String oldGeo = preferences.getString("shortcut_user_add_geo", EMPTY);
        String oldAddr = preferences.getString(KEY_USER_ADD_ADDRESS, EMPTY);
        String[] addrs = oldAddr.split(addressSeparator);
        String[] geos = oldGeo.split(addressSeparator, -1);
        String newAddrs = "";
        String newGeos = "";
        for (int i = 0; i < addrs.length; i++) {
            if(!TextUtils.equals(addrs[i], oldaddr)) {
                newAddrs += addrs[i] + addressSeparator;
                newGeos += geos[i] + addressSeparator;
            } else {
                newAddrs += addr + addressSeparator;
                newGeos += geo + addressSeparator;
            }
        }

        preferences.putString(KEY_USER_ADD_ADDRESS, newAddrs);
        preferences.putString("shortcut_user_add_geo", newGeos);
    }

    /**
     * Null when no home is stored; otherwise the node takes name, point and uid straight from the
     * UdcCenter record.
     */
    public RouteNodeInfo getHomeRouteNode() {
        RouteNodeInfo mHomeNode = null;

        UdcModel.AddressInfo home = UdcCenter.getData(new String[]{}).getHome();

        if (null != home) {
            mHomeNode = new RouteNodeInfo();
            mHomeNode.setKeyword(home.name);
            mHomeNode.setLocation(new Point(home.x, home.y));
            mHomeNode.setUid(home.uid);
        }

        return mHomeNode;
    }

    /**
     * Returns null only when either user-added string is missing or empty. A substring check on
     * the joined names comes first, then an exact-match loop picks the geo at the same index. When
     * the joined names do not contain the address, the node returned has nothing set.
     */
    public RouteNodeInfo getUserAddressRouteNode(String address) {
        RouteNodeInfo mCompanyNode = null;
        if (!preferences.contains(KEY_USER_ADD_ADDRESS)
                || !preferences.contains("shortcut_user_add_geo")) {
            return mCompanyNode;
        }
        if (TextUtils.isEmpty(
                preferences.getString(KEY_USER_ADD_ADDRESS, EMPTY))
                || TextUtils.isEmpty(
                preferences.getString("shortcut_user_add_geo", EMPTY))) {
            return mCompanyNode;
        }
        mCompanyNode = new RouteNodeInfo();

        String addrs = preferences.getString(KEY_USER_ADD_ADDRESS, EMPTY);
        String geos = preferences.getString("shortcut_user_add_geo", EMPTY);

        if (addrs.contains(address)) {
            String[] addrss = addrs.split(addressSeparator);
            String[] geoss = geos.split(addressSeparator, -1);
            String geo = "";
            for (int i = 0; i < addrss.length; i++) {
                if (TextUtils.equals(addrss[i], address)) {
                    geo = geoss[i];
                    break;
                }
            }
            mCompanyNode.setKeyword(address);
            mCompanyNode.setLocation(CoordinateUtil.geoStringToPoint(geo));
            return mCompanyNode;
        }

        return mCompanyNode;
    }

    /**
     * Company counterpart of getHomeRouteNode, also null when no record is stored.
     */
    public RouteNodeInfo getCompanyRouteNode() {
        RouteNodeInfo mCompanyNode = null;

        UdcModel.AddressInfo company = UdcCenter.getData(new String[]{}).getCompany();

        if (null != company) {
            mCompanyNode = new RouteNodeInfo();

            mCompanyNode.setKeyword(company.name);
            mCompanyNode.setLocation(new Point(company.x, company.y));
            mCompanyNode.setUid(company.uid);
        }

        return mCompanyNode;
    }

    /**
     * A suggested home is offered only while the dig-common-address flag is on, which defaults to
     * true. Null is returned when the flag is off or when UdcCenter has no suggestion.
     */
    public RouteNodeInfo getDigHomeRouteNode() {
        RouteNodeInfo mDigHomeNode = null;

        if (!isDigCommonAddressShown()) {
            return null;
        }

        UdcModel.AddressInfo sugHome = UdcCenter.getData(new String[]{}).getSuggestHome();

        if (null != sugHome) {
            mDigHomeNode = new RouteNodeInfo();

            mDigHomeNode.setKeyword(sugHome.name);
            mDigHomeNode.setLocation(new Point(sugHome.x, sugHome.y));
            mDigHomeNode.setUid(sugHome.uid);
        }

        return mDigHomeNode;
    }

    /**
     * Same flag gating as getDigHomeRouteNode, applied to the suggested company.
     */
    public RouteNodeInfo getDigCompanyRouteNode() {
        RouteNodeInfo mDigCompanyNode = null;

        if (!isDigCommonAddressShown()) {
            return null;
        }

        UdcModel.AddressInfo sugCompany = UdcCenter.getData(new String[]{}).getSuggestCompany();

        if (null != sugCompany) {
            mDigCompanyNode = new RouteNodeInfo();

            mDigCompanyNode.setKeyword(sugCompany.name);
            mDigCompanyNode.setLocation(new Point(sugCompany.x, sugCompany.y));
            mDigCompanyNode.setUid(sugCompany.uid);
        }

        return mDigCompanyNode;
    }

    /**
     * Looks for an exact name match only when searchType is "user_add". Any other type returns
     * false, so AddressUtils never reports home or company saves as duplicates.
     */
    public boolean hasUserAddress(String addr, String searchType) {
        boolean hasUserAddr = false;
        if (TextUtils.equals(searchType, "user_add")) {
            String addrs = preferences.getString(KEY_USER_ADD_ADDRESS, EMPTY);
            String[] addrss = addrs.split(addressSeparator);
            AddressItem[] addressItems = new AddressItem[addrss.length];

            for (int i = 0; i < addrss.length; i++) {
                if (TextUtils.equals(addrss[i], addr)) {
                    hasUserAddr = true;
                }
            }
        }
        return hasUserAddr;
    }

    /**
     * Parses the geo string once up front for logging; x and y stay 0 when mGeo is null or yields
     * no point. It then dispatches on searchFromType. Home and company go to UdcCenter through the
     * setters, whose own guard drops empty values, and user_add appends to the preference lists.
     */
    public void saveSearchedAddress(String maddr, String mGeo, String searchFromType){
        int x = 0;
        int y = 0;
        if (mGeo != null) {
            Point pt = CoordinateUtil.geoStringToPoint(mGeo);
            if (pt != null) {
                x = pt.getIntX();
                y = pt.getIntY();
            }
        }
        if (searchFromType != null && searchFromType.length() > 0) {
            if (searchFromType.equals("home")) {
                if (maddr != null || mGeo != null) {
                    setHomeAddress(maddr, mGeo);
                }
                // Statistics are sent only when both values are non-null, carrying the name and
                // the parsed coordinates.
                if (maddr != null && mGeo != null) {
                    ControlLogStatistics.getInstance().addArg("name", maddr);
                    ControlLogStatistics.getInstance().addArg("", x);
                    ControlLogStatistics.getInstance().addArg("", y);
                    ControlLogStatistics.getInstance().addLog("setting_home_suss");
                }
            }
            if (searchFromType.equals("company")) {
                if (maddr != null || mGeo != null) {
                    setCompanyAddress(maddr, mGeo);
                }
                if (maddr != null && mGeo != null) {
                    ControlLogStatistics.getInstance().addArg("name", maddr);
                    ControlLogStatistics.getInstance().addArg("", x);
                    ControlLogStatistics.getInstance().addArg("", y);
                    ControlLogStatistics.getInstance().addLog("setting_company_suss");
                }
            }
            if (searchFromType.equals("user_add")) {
                if (!TextUtils.isEmpty(maddr) || !TextUtils.isEmpty(mGeo)) {
                    // Nulls become empty strings so the appended pair still adds one piece to each
                    // list.
                    maddr = maddr == null ? "" : maddr;
                    mGeo  = mGeo  == null ? "" : mGeo;
                    String oldAddrs = preferences.getString(KEY_USER_ADD_ADDRESS, EMPTY);
                    String oldGeos = preferences.getString("shortcut_user_add_geo", EMPTY);

                    // Both new values test the name list. When it is empty, the geo list starts
                    // over too, dropping any leftover geos so index pairing holds. Example: empty
                    // lists plus "A" and "g1" give "A###" and "g1###".
                    String newAddrs = TextUtils.isEmpty(oldAddrs) ?
                            maddr + addressSeparator :
                            oldAddrs + maddr + addressSeparator;
                    String newGeos  = TextUtils.isEmpty(oldAddrs) ?
                            mGeo + addressSeparator :
                            oldGeos + mGeo + addressSeparator;

                    preferences.putString(KEY_USER_ADD_ADDRESS, newAddrs);
                    preferences.putString("shortcut_user_add_geo", newGeos);
                }
                if (maddr != null && mGeo != null) {
                    ControlLogStatistics.getInstance().addArg("name", maddr);
                    ControlLogStatistics.getInstance().addArg("", x);
                    ControlLogStatistics.getInstance().addArg("", y);
                    ControlLogStatistics.getInstance().addLog("setting_user_add_suss");
                }
            }
        }
    }

    /**
     * Keyed by the current account uuid, so each account keeps its own flag; for uuid "u1" the key
     * is "completed_personal_info_u1".
     */
    public void setPersonalInfoCompleted(boolean completed) {
        preferences.putBoolean(KEY_COMPLETED_PERSONAL_INFO_PREFIX +
                AccountManager.getInstance().getUuid(), completed);
    }

    public boolean isPersonalInfoCompleted() {
        return preferences.getBoolean(KEY_COMPLETED_PERSONAL_INFO_PREFIX +
                AccountManager.getInstance().getUuid(), false);
    }

    public void setAlertDialogShown(boolean completed) {
        preferences.putBoolean(KEY_IS_SHOW_ALERT_DIALOG, completed);
    }

    /**
     * False until setAlertDialogShown has stored a value.
     */
    public boolean isAlertDialogShown() {
        return preferences.getBoolean(KEY_IS_SHOW_ALERT_DIALOG, false);
    }

    public UdcModel.PersonalInfo getPersonalInfo() {
        return UdcCenter.getData(new String[]{}).getPersonalInfo();
    }

    public boolean isDigCommonAddressShown() {
        return preferences.getBoolean(KEY_DIG_COMMON_ADDRESS_SHOW, true);
    }

    public void setDigCommonAddressShown(boolean enable) {
        preferences.putBoolean(KEY_DIG_COMMON_ADDRESS_SHOW, enable);
    }

    /**
     * Integer codes for the four travel modes, listed in the same order as the TravelPrefs fields.
     */
    public static class TravelType {
        public static final int DRIVE = 0;
        public static final int BUS = 1;
        public static final int BIKE = 2;
        public static final int TAXI = 3;
    }

    public static class AddressItem {
        public String address;
        public String geo;

        public AddressItem(String addr, String geo) {
            this.address = addr;
            this.geo = geo;
        }
    }

    /**
     * Holder for the per-mode preference values copied in getTravelPrefs.
     */
    public static class TravelPrefs {
        public int drive;
        public int bus;
        public int bike;
        public int taxi;

        public TravelPrefs(int drive, int bus, int bike, int taxi) {
            this.drive = drive;
            this.bus = bus;
            this.bike = bike;
            this.taxi = taxi;
        }
    }
}
